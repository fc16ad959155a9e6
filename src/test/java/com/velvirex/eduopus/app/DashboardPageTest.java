/*
 * Checks two dashboard tabs for a student. The leaderboard tab must show both leaders with their
 * titles. The news tab's today section must fill with events when today's date is handed over from
 * a thread other than the main one.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import app.ui.handlers.DashboardFragment;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void leaderboardTabListsBothLeadersWithTheirMessages() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("student", "student123");
        // Robolectric's TabHost keeps its tabs without views: a tap on a tab is setCurrentTab
        dashboard.tabLayout.setCurrentTab(2);
        View page = dashboard.viewPager;
        // The tab change must move the pager to item 2 before the leader texts are looked for.
        assertTrue(AppDriver.idleUntil(() -> dashboard.viewPager.getCurrentItem() == 2 && AppDriver.findText(page, "Best reader") != null));
        assertNotNull(AppDriver.findText(page, "Lina Hassan"));
        assertNotNull(AppDriver.findText(page, "Omar Nabil"));
        assertNotNull(AppDriver.findText(page, "Teacher of the month"));
    }

    @Test
    public void todaysCalendarFillsWhenTheDateArrivesOffTheMainThread() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("student", "student123");
        dashboard.tabLayout.setCurrentTab(1);
        // Finds the news fragment among the manager's fragments; get() fails the test if none is
        // present.
        DashboardFragment news = (DashboardFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DashboardFragment).findFirst().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the second tab is laid out
        // the calendar page's script hands today's date over on the WebView's own thread
        Thread script = new Thread(() -> news.calendarWebView.processDateResult(LocalDate.now().toString()));
        script.start();
        // join makes sure the background call has returned before the wait, so the today section
        // can only appear through work done on the main thread.
        script.join();
        View today = news.rootView.findViewById(R.id.today_dates_con);
        // Passes only when the section is actually shown and contains today's event.
        assertTrue(AppDriver.idleUntil(() -> today.isShown() && AppDriver.findText(today, "Science fair") != null));
    }
}
