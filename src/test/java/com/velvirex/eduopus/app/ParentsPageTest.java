/*
 * Opens the parents list as admin, waits for the two seeded parents and checks how the first row
 * is shown.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentsPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void adminOpensTheParentsList() throws Exception {
        ParentsPage page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Parents", ParentsPage.class);
        // Waits on the page's data list first, so the adapter has rows to build.
        assertTrue(AppDriver.idleUntil(() -> page.parents.size() == 2));
        ListView list = page.findViewById(R.id.parents_view_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Hassan Ali", ((TextView) row.findViewById(R.id.people_row_name)).getText().toString());
        // The subtitle joins the role and the email with a spaced dash.
        assertEquals("parent - hassan@school.test", ((TextView) row.findViewById(R.id.people_row_sub)).getText().toString());
    }
}
