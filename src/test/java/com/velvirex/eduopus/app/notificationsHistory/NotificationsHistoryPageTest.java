/*
 * Checks, under Robolectric, the notifications history a student sees. The test signs in, opens
 * the history from the drawer and waits for two notifications. The newer one must be first and
 * flagged new. Tapping the second row must open the news page for that notification. A second
 * visit from the same dashboard must show the first notification no longer flagged new.
 */
package com.velvirex.eduopus.app.notificationsHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.DashboardPage;
import com.velvirex.eduopus.app.NewsViewPage;
import com.velvirex.eduopus.run.AppDriver;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsHistoryPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** Opens the history from the dashboard's drawer. */
    private static NotificationsHistoryPage open(DashboardPage dashboard) throws Exception {
        NotificationsHistoryPage page = AppDriver.openDrawerRow(dashboard, "Notifications", NotificationsHistoryPage.class);
        // Waits for exactly two entries, so any notification added to the server's data breaks
        // both visits.
        assertTrue(AppDriver.idleUntil(() -> page.notifications.size() == 2));
        return page;
    }

    @Test
    public void studentSeesNewestFirstMarkedNewOnceAndOpensTheNewsANotificationNames() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("student", "student123");
        NotificationsHistoryPage page = open(dashboard);
        // The new flag is read from the model list, not from the row's views.
        assertTrue(page.notifications.get(0).isNew);
        ListView list = page.findViewById(R.id.view_list);
        assertEquals("New homework", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.super_title)).getText().toString());
        // Rows are built through the adapter with no view to reuse, so no layout pass is needed
        // before reading or tapping them.
        View welcome = list.getAdapter().getView(1, null, list);
        assertEquals("Welcome", ((TextView) welcome.findViewById(R.id.super_title)).getText().toString());
        welcome.findViewById(R.id.card).performClick();
        NewsViewPage news = AppDriver.follow(page, NewsViewPage.class);
        // The news page shows its own title, "Welcome back", not the notification's "Welcome". The
        // wait lasts until that title has loaded.
        assertTrue(AppDriver.idleUntil(() -> "Welcome back".contentEquals(((TextView) news.findViewById(R.id.title)).getText())));
        // This is a new history page from the same dashboard, so the flag it shows comes from a
        // fresh load.
        assertFalse(open(dashboard).notifications.get(0).isNew);
    }
}
