/*
 * Click handler that makes the library page reload its content by calling reload.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.LibraryPage;

public class LibraryRefreshClickListener implements View.OnClickListener {

	public final LibraryPage page;

	public LibraryRefreshClickListener(LibraryPage page){
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.reload();
	}
}
