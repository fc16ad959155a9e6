/*
 * Opens a date picker dialog over the host TripAbsentApplyActivity when clicked, tagged
 * "staff_attendance" and using the app's shared date format.
 */
package app.pickup.attendance;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import app.navigation.AppUtils;
import d.x.f.ui.DatePickerDialogFragment;
import com.velvirex.eduopus.app.pickup.controllers.TripAbsentApplyActivity;

public class StaffAttendanceClickListener implements View.OnClickListener {

    public final TripAbsentApplyActivity activity;

    public StaffAttendanceClickListener(
            TripAbsentApplyActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Any dialog already shown under the same tag is removed in the same transaction, so
        // repeated taps leave only one picker; the back-stack entry lets Back undo the
        // transaction.
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("staff_attendance");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack((String) null);

        DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment().newInstance(activity.getBaseContext(), "staff_attendance", AppUtils.dateFormat);
        datePickerDialog.show(ft, "staff_attendance");

    }
}
