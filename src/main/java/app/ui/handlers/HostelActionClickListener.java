package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HostelPage;

/**
 * Action button on the hostel page; it does the same as the reload listener.
 */
public class HostelActionClickListener implements View.OnClickListener {

    public final HostelPage page;

    /**
     * Hostel page action listener
     * @param page attach action to hostel page
     */
    public HostelActionClickListener(HostelPage page) {
        this.page = page;
    }

    /**
     * Reload hostels on click
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        // Re-runs the hostel request.
        page.loadHostels();
    }
}
