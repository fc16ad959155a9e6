package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.PaymentsPage;

/**
 * Drawer toggle: opens or closes the page's sliding menu.
 */
public class PaymentsMoreClick implements View.OnClickListener {

	final PaymentsPage page;

	public PaymentsMoreClick(PaymentsPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.toggle();
	}
}
