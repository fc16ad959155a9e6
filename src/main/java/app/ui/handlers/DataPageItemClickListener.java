/*
 * Item-click listener for a data page list; it keeps the page reference but ignores every
 * selection, so tapping a row triggers nothing.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

public class DataPageItemClickListener implements AdapterView.OnItemClickListener {
    public final DataPage target;
    public DataPageItemClickListener(final DataPage _tar) {
        target = _tar;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // No action on item click.
    }
}
