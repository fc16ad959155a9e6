/*
 * Click handler that reloads the attendance stats page by calling its refresh method, whatever
 * view was clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendanceStatPage;

/**
 * Click listener that refreshes the attendance stats page.
 */
public class AttendanceRefreshListener implements View.OnClickListener {
    public final AttendanceStatPage page;

    public AttendanceRefreshListener(AttendanceStatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.refresh();
    }
}
