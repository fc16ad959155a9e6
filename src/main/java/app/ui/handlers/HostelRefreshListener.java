/*
 * Handles a click by calling loadHostels on its HostelPage, whichever view was clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HostelPage;

public class HostelRefreshListener implements View.OnClickListener {
    public final HostelPage page;

    public HostelRefreshListener(HostelPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.loadHostels();
    }
}
