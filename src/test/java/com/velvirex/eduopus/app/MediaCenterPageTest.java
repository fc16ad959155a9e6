/*
 * Walks the media center as the student. On the top page albums are clickable cards, and tapping
 * one opens a second MediaCenterPage for that album. Its photos tab lists photo cards, and a photo
 * opens MediaViewerPage with the image link passed in the intent. The card helper finds a card by
 * its visible title and climbs to the clickable pager page around it.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaCenterPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The card (the clickable pager page) showing this title, once the tab has drawn it. */
    private static View card(MediaCenterPage page, String title) throws Exception {
        // A one-slot array lets the lambda store the found view, since it can only capture
        // effectively final locals; if the wait times out the slot stays null and the
        // AssertionError below is thrown.
        View[] found = new View[1];
        AppDriver.idleUntil(() -> (found[0] = AppDriver.findText(page.findViewById(R.id.fragment_content), title)) != null);
        View v = found[0];
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no card " + title);
        return v;
    }

    @Test
    public void studentOpensAnAlbumItsPhotosTabAndThePhotoViewer() throws Exception {
        MediaCenterPage top = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Media center", MediaCenterPage.class);
        View trip = card(top, "School trip");
        assertTrue(AppDriver.idleUntil(() -> ((ImageView) trip.findViewById(R.id.media_image)).getDrawable() != null));
        assertEquals("Media center", ((TextView) top.findViewById(R.id.head_drawer_title)).getText().toString());
        // On the top level the share button is hidden.
        assertEquals(View.GONE, top.findViewById(R.id.share).getVisibility());
        trip.performClick();
        MediaCenterPage album = AppDriver.follow(top, MediaCenterPage.class);
        assertTrue(AppDriver.idleUntil(() -> "School trip".contentEquals(((TextView) album.findViewById(R.id.head_drawer_title)).getText())));
        album.findViewById(R.id.tab_photos).performClick();
        card(album, "At the museum").performClick();
        MediaViewerPage viewer = AppDriver.follow(album, MediaViewerPage.class);
        assertTrue(viewer.getIntent().getStringExtra("Image_Link").endsWith("/photo1.png"));
        ImageView image = viewer.findViewById(R.id.media_image);
        assertTrue(AppDriver.idleUntil(() -> image.getDrawable() != null));
        // Back on the first page, its own photos tab must still load, and its first media list
        // must still hold one entry after the album page loaded its data.
        top.findViewById(R.id.tab_photos).performClick();
        card(top, "Our school");
        assertEquals(1, top.media.get(0).size());
    }
}
