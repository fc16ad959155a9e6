/*
 * Robolectric end-to-end test in which a student votes in the news page poll. It waits for the
 * pager to create the news fragment's view, checks the vote total, and clicks a choice. It then
 * checks that the vote list gives way to a results list with the new total.
 */
package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.DashboardPage;
import com.velvirex.eduopus.run.AppDriver;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void studentVotesInThePollAndSeesTheResultsWithTheirVote() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("student", "student123");
        // Page 1 of the pager holds the DashboardFragment that shows the poll.
        dashboard.viewPager.setCurrentItem(1);
        DashboardFragment[] news = new DashboardFragment[1];
        // The fragment and its view are created asynchronously, so the fragments are polled until
        // one of them has a view.
        assertTrue(AppDriver.idleUntil(() -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                if (f instanceof DashboardFragment && f.getView() != null) news[0] = (DashboardFragment) f;
            }
            return news[0] != null;
        }));
        View polls = news[0].rootView.findViewById(R.id.polls_con);
        // Three votes exist before this student votes.
        assertEquals("3 Total votes", ((TextView) polls.findViewById(R.id.polls_count_text)).getText().toString());
        View yes = AppDriver.findText(polls.findViewById(R.id.poll_vote_items_container), "Yes");
        while (!yes.hasOnClickListeners()) yes = (View) yes.getParent();
        yes.performClick();
        // The results container only exists after the vote has been sent and answered.
        assertTrue(AppDriver.idleUntil(() -> polls.findViewById(R.id.poll_results_items_container) != null));
        // The total rises by one, and the voting choices are hidden.
        assertEquals("4 Total votes", ((TextView) polls.findViewById(R.id.polls_count_text)).getText().toString());
        assertEquals(View.GONE, polls.findViewById(R.id.poll_vote_items_container).getVisibility());
        ViewGroup results = polls.findViewById(R.id.poll_results_items_container);
        View yesRow = results.getChildAt(0);
        assertNotNull(AppDriver.findText(yesRow, "Yes"));
        // The first results row is the chosen option, and its count is shown in the same "Total
        // votes" format.
        assertEquals("3 Total votes", ((TextView) yesRow.findViewById(R.id.votes_count)).getText().toString());
    }
}
