/*
 * Click listener that refreshes the held DuePaymentsPage; every click calls refresh regardless of
 * the clicked view.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.DuePaymentsPage;

public class DuePaymentsRefreshClickListener implements View.OnClickListener {
    public final DuePaymentsPage page;

    public DuePaymentsRefreshClickListener(DuePaymentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.refresh();
    }
}
