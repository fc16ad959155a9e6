/*
 * Handles a click by calling refresh on its StudentAttendancePage.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudentAttendancePage;

public class StudentAttendanceClickListener implements View.OnClickListener {
    public final StudentAttendancePage page;

    public StudentAttendanceClickListener(StudentAttendancePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.refresh();
    }
}
