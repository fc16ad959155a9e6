/*
 * Item click listener for a list on the classes page; it takes no action for any click, so tapping
 * a row changes nothing.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.ClassesPage;

public class ClassesItemClickListener implements AdapterView.OnItemClickListener {

    public final ClassesPage page;

    public ClassesItemClickListener(ClassesPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // item clicks are ignored
    }

}
