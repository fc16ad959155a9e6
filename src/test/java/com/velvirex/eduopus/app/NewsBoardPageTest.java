/*
 * Checks that the news board filters by role: the student sees one article and opens it in
 * NewsViewPage. The teacher also sees a staff item listed first, and once driver.stop() is called
 * a refresh shows the error view.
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
public class NewsBoardPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void studentSeesOnlyNewsForStudentsAndOpensAnArticle() throws Exception {
        NewsBoardPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "News board", NewsBoardPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.newsList.size() > 0 && !page.loading));
        ListView list = page.findViewById(R.id.news_view_list);
        // The adapter count includes footer views, so they are subtracted to count only news rows;
        // here that leaves one.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome back", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        NewsViewPage article = AppDriver.follow(page, NewsViewPage.class);
        TextView title = article.findViewById(R.id.title);
        // The title is waited for rather than read at once, since the article page fills it in
        // after it opens.
        assertTrue(AppDriver.idleUntil(() -> "Welcome back".contentEquals(title.getText())));
        assertEquals(View.VISIBLE, article.findViewById(R.id.fragment_content).getVisibility());
    }

    @Test
    public void teacherAlsoSeesStaffNewsAndADownServerShowsTheErrorView() throws Exception {
        NewsBoardPage page = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "News board", NewsBoardPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.newsList.size() == 2 && !page.loading));
        assertEquals("Staff meeting", page.newsList.get(0).title);
        // Stops the server the driver runs, so the refresh below fails and must surface the error
        // view.
        driver.stop();
        page.findViewById(R.id.refresh).performClick();
        assertTrue(AppDriver.idleUntil(() -> page.findViewById(R.id.error_view).getVisibility() == View.VISIBLE));
    }
}
