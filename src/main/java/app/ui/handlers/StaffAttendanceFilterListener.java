package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaffAttendanceStatPage;

// Filter Click Event Handler
public class StaffAttendanceFilterListener implements View.OnClickListener {

    // listener instance
    public final StaffAttendanceStatPage page;

    // listener constructor
    public StaffAttendanceFilterListener(StaffAttendanceStatPage in) {
        this.page = in;
    }

    /**
     * The "1" argument is passed through to showFilter unchanged; the clicked view is passed along
     * with it.
     */
    @Override
    public void onClick(View v) {

        // show filters view
        page.showFilter(v, "1");

    }

}
