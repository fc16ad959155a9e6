package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendanceStatPage;

/**
 * Click listener that passes the clicked view and "0" to {@link AttendanceStatPage#selectTab}.
 */
public class AttendanceTabClickListener implements View.OnClickListener {
    public final AttendanceStatPage page;

    public AttendanceTabClickListener(AttendanceStatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view itself, so the page can tell which tab was tapped; the second
        // argument is always "0" here.
        page.selectTab(view, "0");
    }
}
