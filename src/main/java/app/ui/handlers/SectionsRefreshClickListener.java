package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.SectionsPage;

/**
 * Refresh button on the sections page; it calls reload, not fetchSections like the reload
 * listener.
 */
public class SectionsRefreshClickListener implements View.OnClickListener {

    public final SectionsPage page;

    /**
     * Section reload listener
     * @param page sections page to reload
     */
    public SectionsRefreshClickListener(SectionsPage page) {
        this.page = page;
    }

    /**
     * Pass click events to the sections page
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        // Reloads the sections page.
        page.reload();
    }
}
