/*
 * Click listener that asks the attendance statistics page to load tab "2", passing along the view
 * that was clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendanceStatPage;

public class AttendanceStatClick implements View.OnClickListener {
    public final AttendanceStatPage page;

    public AttendanceStatClick(AttendanceStatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.loadTab(v, "2");
    }
}
