/*
 * Item-click listener for the staff attendance statistics list; it keeps the page reference yet
 * ignores every selection, so tapping a row does nothing.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.StaffAttendanceStatPage;

public class StaffStatItemClickListener implements AdapterView.OnItemClickListener {
    public final StaffAttendanceStatPage page;
    public StaffStatItemClickListener(final StaffAttendanceStatPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // No action on item click.
    }
}
