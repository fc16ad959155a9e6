/*
 * Reload handler for the due payments page: it empties the payments list, resets paging to page 1,
 * then asks the page to load that page again.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.DuePaymentsPage;

public class DuePaymentsReloadListener implements View.OnClickListener {
    public final DuePaymentsPage page;

    public DuePaymentsReloadListener(DuePaymentsPage duePaymentsPage) {
        this.page = duePaymentsPage;
    }

    public void onClick(View view) {
        DuePaymentsPage.getPayments(this.page).clear();
        // The counter is reset before loadPayments reads it, so the request is for page 1.
        DuePaymentsPage.setCurrentPage(this.page, 1);
        DuePaymentsPage duePaymentsPage = this.page;
        duePaymentsPage.loadPayments(Integer.valueOf(DuePaymentsPage.getCurrentPage(duePaymentsPage)));
    }
}
