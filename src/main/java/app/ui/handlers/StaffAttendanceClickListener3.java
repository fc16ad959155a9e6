package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaffAttendanceStatPage;

// Staff attendance stat page click listener
public class StaffAttendanceClickListener3 implements View.OnClickListener {

    // listener instance
    public final StaffAttendanceStatPage page;

    // listener constructor
    public StaffAttendanceClickListener3(StaffAttendanceStatPage in) {
        this.page = in;
    }

    /**
     * Applies the filter parameters to the page; no other work is done on click.
     */
    @Override
    public void onClick(View v) {

        // apply filter parameters
        StaffAttendanceStatPage.applyFilter(page);
    }

}
