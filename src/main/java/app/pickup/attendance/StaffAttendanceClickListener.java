package app.pickup.attendance;

import android.view.View;

import androidx.fragment.app.Fragment;

import b.l.a.y;

import app.navigation.AppUtils;
import d.x.f.ui.DatePickerDialogFragment;
import com.velvirex.eduopus.app.pickup.controllers.TripAbsentApplyActivity;

/**
 * Opens the date picker dialog under the "staff_attendance" tag.
 */
public class StaffAttendanceClickListener implements View.OnClickListener {

    public final TripAbsentApplyActivity activity;

    public StaffAttendanceClickListener(
            TripAbsentApplyActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        y ft = activity.f().a();
        Fragment prev = activity.f().a("staff_attendance");
        // An already shown picker with the same tag is removed first, so repeated taps never stack
        // dialogs.
        if (prev != null) {
            ft.d(prev);
        }
        // Adds the transaction to the back stack so Back dismisses the picker.
        ft.a((String) null);

        DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment().newInstance(activity.getBaseContext(), "staff_attendance", AppUtils.dateFormat);
        datePickerDialog.a(ft, "staff_attendance");

    }
}
