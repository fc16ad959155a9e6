/*
 * Checks which static pages each role sees and that opening one shows its content. A parent sees
 * only the one published page and opens it; a teacher also sees the unpublished one. Both tests go
 * through open, which waits until the list has loaded.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticPagesPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Waits until loading has ended and at least one item has arrived. A count check right after
     * the tile opens could otherwise read an empty list.
     */
    private static StaticPagesPage open(String user, String password) throws Exception {
        StaticPagesPage page = AppDriver.openTile(AppDriver.signIn(user, password), "Static pages", StaticPagesPage.class);
        assertTrue(AppDriver.idleUntil(() -> !page.loading && page.items.size() > 0));
        return page;
    }

    @Test
    public void parentSeesPublishedPagesAndOpensOne() throws Exception {
        StaticPagesPage page = open("parent", "parent123");
        assertEquals(1, page.items.size());
        ListView list = page.findViewById(R.id.pages_view_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("About us", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Tapping the row itself, not a child button, starts StaticViewPage.
        row.performClick();
        StaticViewPage view = AppDriver.follow(page, StaticViewPage.class);
        assertEquals("About us", ((TextView) view.findViewById(R.id.head_drawer_title)).getText().toString());
        WebView content = view.findViewById(R.id.content_view);
        // The page body reaches the WebView through loadDataWithBaseURL, so that call's data is
        // searched for the text.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Hillside School, since 1990."));
    }

    @Test
    public void teacherAlsoSeesUnpublishedPages() throws Exception {
        // The same list shows two pages for a teacher against one for a parent.
        assertEquals(2, open("teacher", "teacher123").items.size());
    }
}
