/*
 * Click handler that passes the clicked view to AttendanceStatPage.markAttendance with the value
 * "1"; the absent listener sends "0" instead.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendanceStatPage;

public class AttendanceStatusClickListener implements View.OnClickListener{

    public final AttendanceStatPage page;
    public AttendanceStatusClickListener(AttendanceStatPage page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        page.markAttendance(view, "1");
    }
}
