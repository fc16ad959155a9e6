/*
 * Click listener that reloads the calendar item page it was built with, whichever view was
 * clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.CalenderItemPage;

public class CalenderClickListener implements View.OnClickListener {

	/*
	 * Fields
	 */
	final CalenderItemPage page;

	public CalenderClickListener(CalenderItemPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.reload();
	}
}
