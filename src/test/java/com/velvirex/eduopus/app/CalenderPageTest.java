/*
 * Checks the student calendar. The test hands the loader a JSON array of every date in the current
 * month, as the page's script would, then expects one list row per day. Today's row must show
 * "Science fair", and tapping it must open CalenderItemPage listing that event.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;
import com.velvirex.eduopus.utils.CalListView;


import java.time.LocalDate;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalenderPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void monthListFilesTodaysEventAndADayOpensItsEvents() throws Exception {
        CalenderPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Calendar", CalenderPage.class);
        LocalDate today = LocalDate.now();
        JSONArray month = new JSONArray();
        // Builds ISO date strings from the 1st until the month changes, so June gives 30 strings
        // and February 28 or 29.
        for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1)) month.put(d.toString());
        // what the page's script hands to its JavaScript interface
        page.calList.loader.processDaysResult(month.toString());
        // Waits until at least one entry in the load-status map reports LOADED.
        assertTrue(AppDriver.idleUntil(() -> CalListView.getLoadStatus(page.calList).containsValue(CalListView.LoadStatus.LOADED)));
        ListView list = page.calList.list;
        assertEquals(month.length(), page.calList.dayList.size());
        // Rows are zero-based, so the 17th of the month is row 16.
        View day = list.getAdapter().getView(today.getDayOfMonth() - 1, null, list);
        assertNotNull(AppDriver.findText(day, "Science fair"));
        day.performClick();
        CalenderItemPage item = AppDriver.follow(page, CalenderItemPage.class);
        assertTrue(AppDriver.idleUntil(() -> item.eventsList.size() > 0));
        ListView events = item.findViewById(R.id.view_list);
        assertEquals(View.VISIBLE, events.getVisibility());
        assertEquals("Science fair", ((TextView) events.getAdapter().getView(0, null, events).findViewById(R.id.title)).getText().toString());
    }
}
