/*
 * Refresh handler for the library: it sets the current page to 1 and calls loadPage with the value
 * read back, the same steps as the load listener.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.LibraryPage;

public class LibraryRefreshClickListener2 implements View.OnClickListener {
    public final LibraryPage page;
    public LibraryRefreshClickListener2(final LibraryPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onClick(View view) {
        LibraryPage.setCurrentPage(this.page, 1);
        this.page.loadPage(LibraryPage.getCurrentPage(this.page));
    }
}
