/*
 * Item-click listener bound to an AttendanceStatPage; tapping a list item takes no action in
 * onItemClick.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.AttendanceStatPage;

public class AttendanceItemClickListener implements AdapterView.OnItemClickListener {
    public final AttendanceStatPage page;

    public AttendanceItemClickListener(AttendanceStatPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
