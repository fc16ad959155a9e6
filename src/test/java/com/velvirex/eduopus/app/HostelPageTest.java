/*
 * Drives the hostel screen end to end as the admin account: it waits for the seeded list to load
 * and checks the first title. It then searches through the header's search button, whose
 * ControlActivity form submits to a fresh HostelPage holding only the matches.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostelPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Reads a row's title by asking the adapter for a new row view (null convertView), so it works
     * from the adapter's data whether or not the ListView has laid that row out.
     */
    private static String title(HostelPage page, int row) {
        ListView list = page.findViewById(R.id.hostel_view_list);
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.hostelTitle)).getText().toString();
    }

    @Test
    public void hostelListIsSearchedThroughTheHeader() throws Exception {
        HostelPage page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Hostel", HostelPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.hostelList.size() == 2));
        assertEquals("North House", title(page, 0));
        page.findViewById(R.id.search).performClick();
        ControlActivity search = AppDriver.follow(page, ControlActivity.class);
        ((FloatingLabelEditText) search.findViewById(R.id.search_input)).setInputWidgetText("girls");
        search.findViewById(R.id.search_btn).performClick();
        HostelPage found = AppDriver.follow(search, HostelPage.class);
        assertEquals(1, found.hostelList.size());
        assertEquals("South House", title(found, 0));
    }
}
