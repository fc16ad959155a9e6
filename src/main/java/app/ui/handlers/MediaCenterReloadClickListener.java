package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.MediaCenterPage;

/**
 * Retry button on the media center page.
 */
public class MediaCenterReloadClickListener implements View.OnClickListener {

    public final MediaCenterPage page;

    /**
     * Media center page reload listener
     * @param page media center page to reload
     */
    public MediaCenterReloadClickListener(MediaCenterPage page) {
        this.page = page;
    }

    /**
     * Reloads the media center page
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        // Re-runs the media center load.
        page.reload();
    }
}
