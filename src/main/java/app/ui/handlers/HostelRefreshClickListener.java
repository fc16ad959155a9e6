/*
 * Asks the held hostel page to load its hostels again whenever the bound view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HostelPage;

public class HostelRefreshClickListener implements View.OnClickListener {
    public final HostelPage page;

    public HostelRefreshClickListener(HostelPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.loadHostels();
    }
}
