/*
 * Refresh click: empties the payment items, resets the page counter to 1 and loads that first page
 * again.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.PaymentsPage;

public class PaymentsRefreshClick implements View.OnClickListener {

	final PaymentsPage page;

	public PaymentsRefreshClick(PaymentsPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		PaymentsPage.getItems(page).clear();
		PaymentsPage.setPage(page, 1);
		page.loadPage(PaymentsPage.getPage(page));
	}
}
