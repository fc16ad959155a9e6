/*
 * Item click handler tied to an AttendanceStaticHolder; onItemClick has an empty body, so the
 * handler only holds that reference.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

public class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    public final AttendanceStaticHolder owner;

    public EmptyItemClickListener(AttendanceStaticHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {

    }

}
