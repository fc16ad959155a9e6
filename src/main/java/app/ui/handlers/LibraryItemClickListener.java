/*
 * Item-click listener attached to the library list; it stores the page reference but ignores every
 * selection, so row taps do nothing.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.LibraryPage;

public class LibraryItemClickListener implements AdapterView.OnItemClickListener {
    public final LibraryPage page;
    public LibraryItemClickListener(final LibraryPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // No action on item click.
    }
}
