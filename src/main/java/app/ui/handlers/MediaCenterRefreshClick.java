/*
 * Click listener that reloads the media center by passing the page's current item back to
 * loadItems, so the same item is loaded again.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.MediaCenterPage;

public class MediaCenterRefreshClick implements View.OnClickListener {

    public final MediaCenterPage page;

    public MediaCenterRefreshClick(MediaCenterPage page) {

        this.page = page;

    }

    @Override
    public void onClick(View v) {

        page.loadItems(MediaCenterPage.getCurrentItem(page));

    }

}
