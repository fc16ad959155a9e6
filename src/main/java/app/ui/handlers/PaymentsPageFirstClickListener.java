/*
 * Click handler that resets the payments page number to 1 and loads that page, reading the number
 * back through getPage.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.PaymentsPage;

public class PaymentsPageFirstClickListener implements View.OnClickListener {

	public final PaymentsPage page;

	public PaymentsPageFirstClickListener(PaymentsPage page){
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		PaymentsPage.setPage(page, 1);
		page.loadPage(PaymentsPage.getPage(page));
	}
}
