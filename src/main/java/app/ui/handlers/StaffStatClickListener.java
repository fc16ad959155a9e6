/*
 * A tap on the attached view reloads the staff attendance statistics page held from the
 * constructor.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaffAttendanceStatPage;

public class StaffStatClickListener implements View.OnClickListener {
    public final StaffAttendanceStatPage page;
    public StaffStatClickListener(final StaffAttendanceStatPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onClick(View view) {
        page.reload();
    }
}
