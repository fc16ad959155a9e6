/*
 * Forwards each click to the attendance page's toggleStatus, passing the clicked view and the
 * fixed value "1"; the listener keeps only the page reference.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendanceStatPage;

public class AttendanceStatAltClickListener implements View.OnClickListener {

    public final AttendanceStatPage page;

    public AttendanceStatAltClickListener(AttendanceStatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.toggleStatus(v, "1");
    }

}
