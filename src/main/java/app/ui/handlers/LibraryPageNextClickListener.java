/*
 * Click handler that sets the library page's page number to 1 and loads that page, reading the
 * number back through getPage.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.LibraryPage;

public class LibraryPageNextClickListener implements View.OnClickListener {

	public final LibraryPage page;

	public LibraryPageNextClickListener(LibraryPage page){
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		LibraryPage.setPage(page, 1);
		page.loadPage(LibraryPage.getPage(page));
	}
}
