/*
 * Student events flow. The test waits for two events and checks the first row's side title. It
 * opens "Sports day" and subscribes, then reopens it to see that the subscribed notice persists.
 * Finally it subscribes to "Science fair" by choosing a plan in its dialog. The helper open finds
 * a row by its title, taps it, and follows to EventsViewPage.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Builds each row from the adapter and compares its title text; after the tap it waits until
     * the detail page shows that title, which means the event has loaded. It throws AssertionError
     * when no row matches.
     */
    private EventsViewPage open(EventsPage page, String title) throws Exception {
        ListView list = page.findViewById(R.id.events_view_list);
        for (int i = 0; i < page.events.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                row.performClick();
                EventsViewPage view = AppDriver.follow(page, EventsViewPage.class);
                TextView shown = view.findViewById(R.id.eventTitle);
                assertTrue(AppDriver.idleUntil(() -> title.contentEquals(shown.getText())));
                return view;
            }
        }
        throw new AssertionError("no event " + title);
    }

    @Test
    public void studentSubscribesToAFreeEventAndToAPaidOneWithAPlan() throws Exception {
        EventsPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Events", EventsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.events.size() == 2));
        ListView list = page.findViewById(R.id.events_view_list);
        assertEquals("School playground", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.side_title)).getText().toString());
        EventsViewPage event = open(page, "Sports day");
        event.findViewById(R.id.subscribe_to_event).performClick();
        TextView notice = event.findViewById(R.id.subscribe_to_event_text);
        // The notice changes only after the subscribe request returns, hence the wait.
        assertTrue(AppDriver.idleUntil(() -> notice.getText().toString().startsWith("You already subscribed")));
        TextView again = open(page, "Sports day").findViewById(R.id.subscribe_to_event_text);
        // A fresh EventsViewPage must show the notice as soon as open has seen the title, with no
        // further wait.
        assertTrue(again.getText().toString().startsWith("You already subscribed to this event on"));
        EventsViewPage paid = open(page, "Science fair");
        paid.findViewById(R.id.subscribe_to_event).performClick();
        // The dialog's content root holds a group whose second child, at index 1, is the plan
        // list.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView plans = (ListView) dialog.getChildAt(1);
        // Clicks position 1, the second plan, with id 1; the paid event must then show the
        // subscribed notice.
        plans.performItemClick(null, 1, 1);
        TextView paidNotice = paid.findViewById(R.id.subscribe_to_event_text);
        assertTrue(AppDriver.idleUntil(() -> paidNotice.getText().toString().startsWith("You already subscribed")));
    }
}
