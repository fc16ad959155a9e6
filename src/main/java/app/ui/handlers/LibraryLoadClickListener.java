/*
 * On a tap, sets the library page's counter to 1 and loads the number read back, so loading starts
 * over from page 1.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.LibraryPage;

public class LibraryLoadClickListener implements View.OnClickListener {
    public final LibraryPage page;
    public LibraryLoadClickListener(final LibraryPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onClick(View view) {
        LibraryPage.setCurrentPage(this.page, 1);
        this.page.loadPage(LibraryPage.getCurrentPage(this.page));
    }
}
