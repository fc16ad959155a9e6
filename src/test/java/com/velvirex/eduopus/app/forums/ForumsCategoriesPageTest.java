/*
 * Checks, under Robolectric, that a signed-in teacher can go from the forum category list through
 * the posts page to a post's details and add a comment that the server keeps. The AppDriver rule
 * gives each test a new server and a signed-out app. The test works in steps: open Forums from the
 * drawer, check the single category row and tap it, then open the post through openPost. Then it
 * waits for an existing comment, sends a new one, and opens the post a second time from the same
 * posts page. The second details page must show both comments.
 */
package com.velvirex.eduopus.app.forums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForumsCategoriesPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Builds row 0 through the adapter with no view to reuse, so the row exists even if the list
     * has not been laid out. Clicking its card must still open the details page. After that it
     * waits until the page has both its post details and their posts. It runs twice from one posts
     * page, and each call starts a new details page.
     */
    private static ForumsPostDetailsPage openPost(ForumsPostsPage posts) throws Exception {
        ListView list = posts.findViewById(R.id.view_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Library hours", ((TextView) row.findViewById(R.id.post_title)).getText().toString());
        row.findViewById(R.id.card).performClick();
        ForumsPostDetailsPage post = AppDriver.follow(posts, ForumsPostDetailsPage.class);
        // idleUntil gives false after ten seconds without the condition, so a details page that
        // never loads fails here.
        assertTrue(AppDriver.idleUntil(() -> post.postDetails != null && post.postDetails.posts != null));
        return post;
    }

    /** Whether a text view under root shows this comment (HTML bodies end in blank lines). */
    private static boolean shows(View root, String text) {
        // Trims before an exact compare, unlike AppDriver.findText, which needs the whole text to
        // match untrimmed; a search goes depth first and stops at the first match.
        if (root instanceof TextView) return ((TextView) root).getText().toString().trim().equals(text);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void teacherGoesFromACategoryToAPostAndAddsAComment() throws Exception {
        ForumsCategoriesPage cats = AppDriver.openDrawerRow(AppDriver.signIn("teacher", "teacher123"), "Forums", ForumsCategoriesPage.class);
        // The category is read only after the model list holds exactly one entry; reading the row
        // sooner could find an empty adapter.
        assertTrue(AppDriver.idleUntil(() -> cats.categories.size() == 1));
        ListView catList = cats.findViewById(R.id.view_list);
        View cat = catList.getAdapter().getView(0, null, catList);
        assertEquals("General", ((TextView) cat.findViewById(R.id.cat_title)).getText().toString());
        // The count label is the number followed by a fixed " Posts", so one post reads "1 Posts".
        assertEquals("1 Posts", ((TextView) cat.findViewById(R.id.cat_posts_count)).getText().toString());
        cat.findViewById(R.id.card).performClick();
        ForumsPostsPage posts = AppDriver.follow(cats, ForumsPostsPage.class);
        assertTrue(AppDriver.idleUntil(() -> posts.posts.size() == 1));
        ForumsPostDetailsPage post = openPost(posts);
        assertEquals("Library hours", ((TextView) post.findViewById(R.id.post_title)).getText().toString());
        RecyclerView comments = post.findViewById(R.id.recyclerView);
        // Waiting for an existing comment first makes sure the list is loaded before the new
        // comment is typed.
        assertTrue(AppDriver.idleUntil(() -> shows(comments, "Yes, from 9 to 12.")));
        post.commentSender.editText.input.setText("Thank you, I will come at ten.");
        post.commentSender.sendIcon.performClick();
        assertTrue(AppDriver.idleUntil(() -> shows(comments, "Thank you, I will come at ten.")));
        // A successful send clears the sender's text to the empty string.
        assertEquals("", post.commentSender.getText());
        // Opening a fresh details page makes the new comment come from the server, not from the
        // first page's local list.
        RecyclerView again = openPost(posts).findViewById(R.id.recyclerView);
        assertTrue(AppDriver.idleUntil(() -> shows(again, "Thank you, I will come at ten.")));
        assertTrue(shows(again, "Yes, from 9 to 12."));
    }
}
