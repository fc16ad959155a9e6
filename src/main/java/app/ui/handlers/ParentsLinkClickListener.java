package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ParentsPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

/**
 * Opens a server link whose last path segment comes from the clicked view's tag.
 */
public class ParentsLinkClickListener implements View.OnClickListener {

    public final ParentsPage page;

    /**
     * Parents page link clicks
     * @param page parents page that opens the link
     */
    public ParentsLinkClickListener(ParentsPage page) {
        this.page = page;
    }

    /**
     * Opens the link built from the clicked view's tag
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // The tag is added with string concatenation, so a null tag becomes the text "null" in the
        // URL.
        AppUtils.openUrl(page, App.getApiUrl() + ApiConfig.apiPath + "/" + v.getTag());
    }
}
