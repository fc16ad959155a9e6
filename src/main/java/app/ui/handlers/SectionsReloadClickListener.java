package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.SectionsPage;

/**
 * Retry button on the sections page.
 */
public class SectionsReloadClickListener implements View.OnClickListener {

    public final SectionsPage page;

    /**
     * Section page refresh
     * @param page attach refresh to section page
     */
    public SectionsReloadClickListener(SectionsPage page) {
        this.page = page;
    }

    /**
     * Pass clicks to section page
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        // Re-runs the sections request.
        page.fetchSections();
    }
}
