/*
 * Passes the clicked view and the fixed value "4" to the attendance page's updateStatus; the
 * listener holds no state beyond the page.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendanceStatPage;

public class AttendanceStatClickListener implements View.OnClickListener {

    public final AttendanceStatPage page;

    public AttendanceStatClickListener(AttendanceStatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.updateStatus(v, "4");
    }

}
