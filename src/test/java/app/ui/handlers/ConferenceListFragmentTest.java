/*
 * Robolectric end-to-end test in which a student opens today's live conference from the
 * dashboard's stats card. statsCards builds the card cell straight from the grid's adapter. settle
 * advances the main looper and ends the pager's scroll by hand, so that a tab switch completes.
 * The test ends when the app fires a VIEW intent for the room.
 */
package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.DashboardPage;
import com.velvirex.eduopus.run.AppDriver;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConferenceListFragmentTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static View statsCards(DashboardPage dashboard) {
        GridViewWithHeaderAndFooter grid = dashboard.findViewById(R.id.stats_grid);
        // A null convertView makes the adapter build a fresh cell; position 0 holds the conference
        // cards.
        return grid.getAdapter().getView(0, null, grid);
    }

    /** Robolectric draws no frames, so the pager's scroll is ended here as the last two frames would end it. */
    private static void settle(DashboardPage dashboard) {
        // One second of idle time lets the tab change start its scroll. The two computeScroll
        // calls bring it to rest, and the final 100 ms runs any work posted when it settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dashboard.viewPager.computeScroll();
        dashboard.viewPager.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void studentJoinsTodaysConferenceFromTheDashboardCard() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("student", "student123");
        // the leaderboard tab is two pages away, so the dashboard page's view is built again on return
        dashboard.tabLayout.setCurrentTab(2);
        settle(dashboard);
        // The stats grid is gone while the far tab is shown, so finding it again after returning
        // proves that the view was rebuilt.
        assertNull(dashboard.findViewById(R.id.stats_grid));
        dashboard.tabLayout.setCurrentTab(0);
        settle(dashboard);
        View cards = statsCards(dashboard);
        // The student has one active conference and one upcoming conference.
        assertEquals("1 Current active", ((TextView) cards.findViewById(R.id.active_conf_text)).getText().toString());
        assertEquals("1 Upcoming conferences", ((TextView) cards.findViewById(R.id.upcoming_conf_text)).getText().toString());

        cards.findViewById(R.id.conf_con).performClick();
        ControlActivity page = AppDriver.follow(dashboard, ControlActivity.class);
        RecyclerView rows = page.findViewById(R.id.lead_student_teach);
        // The list fills asynchronously, so the test waits for a known row before using it.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.findText(rows, "Science club") != null));
        // The click handler sits on the row, which is the parent of the title text.
        View live = (View) AppDriver.findText(rows, "Parents meeting").getParent();
        live.performClick();
        Intent[] room = new Intent[1];
        // Reads started activities until one has ACTION_VIEW, skipping any others that were
        // started first.
        assertTrue(AppDriver.idleUntil(() -> {
            Intent started = shadowOf(page).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) room[0] = started;
            return room[0] != null;
        }));
        // The live conference opens the room with id 1.
        assertTrue(room[0].getData().toString().endsWith("/room/1"));
    }
}
