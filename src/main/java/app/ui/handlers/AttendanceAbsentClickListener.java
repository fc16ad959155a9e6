/*
 * Click handler that passes the clicked view to AttendanceStatPage.markAttendance with the value
 * "0", where AttendanceStatusClickListener passes "1".
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendanceStatPage;

public class AttendanceAbsentClickListener implements View.OnClickListener{
    public final AttendanceStatPage page;
    public AttendanceAbsentClickListener(AttendanceStatPage page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        page.markAttendance(view, "0");
    }
}
