/*
 * Retry click listener: any click reloads the calendar item page passed to the constructor.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.CalenderItemPage;

public class CalenderRetryClick implements View.OnClickListener {

	/*
	 * Fields
	 */
	final CalenderItemPage page;

	public CalenderRetryClick(CalenderItemPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.reload();
	}
}
