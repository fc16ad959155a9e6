/*
 * Click handler that passes the clicked view and the fixed string "3" to the staff attendance
 * statistics page's onStatClick.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaffAttendanceStatPage;

public class StaffAttendanceClickListener4 implements View.OnClickListener {
    public final StaffAttendanceStatPage page;

    public StaffAttendanceClickListener4(StaffAttendanceStatPage staffAttendanceStatPage) {
        this.page = staffAttendanceStatPage;
    }

    public void onClick(View view) {
        this.page.onStatClick(view, "3");
    }
}
