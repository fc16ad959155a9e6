/*
 * Item-click listener for the homework list; it holds the page but does nothing on selection, so
 * tapping a row has no effect.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.HomeworkPage;

public class HomeworkItemClickListener2 implements AdapterView.OnItemClickListener {
    public final HomeworkPage page;
    public HomeworkItemClickListener2(final HomeworkPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // No action on item click.
    }
}
