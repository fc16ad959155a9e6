package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HostelPage;

/**
 * Retry button on the hostel page.
 */
public class HostelReloadClickListener implements View.OnClickListener {

    public final HostelPage page;

    /**
     * Click listener that reloads the hostel page
     * @param page hostel page to reload
     */
    public HostelReloadClickListener(HostelPage page) {
        this.page = page;
    }

    /**
     * Reload hostels on click
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // Re-runs the hostel request.
        page.loadHostels();
    }
}
