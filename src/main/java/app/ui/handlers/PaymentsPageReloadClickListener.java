/*
 * Reload handler that sets the payments page number to 1 and loads it, the same steps the
 * first-page handler takes.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.PaymentsPage;

public class PaymentsPageReloadClickListener implements View.OnClickListener {

	public final PaymentsPage page;

	public PaymentsPageReloadClickListener(PaymentsPage page){
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		PaymentsPage.setPage(page, 1);
		page.loadPage(PaymentsPage.getPage(page));
	}
}
