/*
 * Passes each click to selectStat on its StaffAttendanceStatPage with the clicked view and the
 * fixed code "0", and the page applies the selection.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaffAttendanceStatPage;

public class StaffAttendanceStatZeroClickListener implements View.OnClickListener {
    public final StaffAttendanceStatPage fStaffAttendanceStatPage;

    public StaffAttendanceStatZeroClickListener(StaffAttendanceStatPage staffAttendanceStatPage) {
        this.fStaffAttendanceStatPage = staffAttendanceStatPage;
    }

    @Override
    public void onClick(View v) {
        fStaffAttendanceStatPage.selectStat(v, "0");
    }
}
