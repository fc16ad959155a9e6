/*
 * Signs in as admin, opens the Classes tile, waits for two classes, and checks that the first
 * row's header reads "Grade 1".
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassesPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void adminOpensTheClassesListFromTheDashboard() throws Exception {
        ClassesPage page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Classes", ClassesPage.class);
        // The list is read only after both classes have arrived, because rows built earlier would
        // not exist yet.
        assertTrue(AppDriver.idleUntil(() -> page.classes.size() == 2));
        ListView list = page.findViewById(R.id.classes_view_list);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.header_title);
        assertEquals("Grade 1", title.getText().toString());
    }
}
