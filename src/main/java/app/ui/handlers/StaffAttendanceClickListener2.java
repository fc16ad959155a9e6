/*
 * Click handler that makes the staff attendance statistics page refresh its statistics through the
 * page's static refreshStats.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaffAttendanceStatPage;

public class StaffAttendanceClickListener2 implements View.OnClickListener {

    public final StaffAttendanceStatPage page;

    public StaffAttendanceClickListener2(StaffAttendanceStatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        StaffAttendanceStatPage.refreshStats(this.page);
    }
}
