/*
 * Item click listener for the class schedule list, holding the fragment that owns the list.
 */
package app.navigation;

import android.view.View;
import android.widget.AdapterView;

public class ClassesItemClickListener implements AdapterView.OnItemClickListener {
    public final ClassesSchFragment fragment;

    public ClassesItemClickListener(ClassesSchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
