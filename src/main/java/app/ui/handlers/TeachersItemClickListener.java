/*
 * Item click listener for the teachers page list; it keeps the page reference, but a row click has
 * no effect.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.TeachersPage;

public class TeachersItemClickListener implements
		AdapterView.OnItemClickListener {

	final TeachersPage page;

	public TeachersItemClickListener(TeachersPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Item clicks are not handled.
	}
}
