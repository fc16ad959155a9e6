/*
 * Checks that the admin's sections list shows classes first and expands a class's sections inline
 * when its row is tapped. The rows below the tapped class then shift down.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionsPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Builds a fresh row view from the adapter instead of reading the on-screen child, so it works
     * for any position.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAClassRowOpensItsSections() throws Exception {
        SectionsPage page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Sections", SectionsPage.class);
        ListView list = page.findViewById(R.id.sections_view_list);
        // Only the two class rows exist before any tap.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertEquals("Grade 1", text(list, 0, R.id.parent_title));
        assertEquals("Grade 2", text(list, 1, R.id.parent_title));
        shadowOf(list).performItemClick(0);
        // Tapping row 0 inserts its two sections after it, so the count goes from 2 to 4: Grade 1,
        // A, B, Grade 2.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 4));
        assertEquals("A", text(list, 1, R.id.section_name));
        assertEquals("B", text(list, 2, R.id.section_name));
        // Grade 2 moves from position 1 to position 3 after the expansion.
        assertEquals("Grade 2", text(list, 3, R.id.parent_title));
    }
}
