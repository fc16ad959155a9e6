package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.MediaCenterPage;

/**
 * Share button on the media center page.
 */
public class MediaCenterShareClickListener implements View.OnClickListener {
    public final MediaCenterPage page;

    /**
     * Media center share button
     * @param page attach share button click to media center page
     */
    public MediaCenterShareClickListener(MediaCenterPage page) {
        this.page = page;
    }

    /**
     * Trigger clicks on sharebutton in media center page
     * @param v share button obj
     */
    @Override
    public void onClick(View v) {
        // Shares the URL the page currently holds; its value is read at click time.
        page.share(MediaCenterPage.getShareUrl(page));
    }
}
