/*
 * Shows the staff attendance date picker dialog, tagged staff_attendance and using
 * AppUtils.dateFormat.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velvirex.eduopus.app.StaffAttendancePage;

import app.navigation.AppUtils;
import d.x.f.ui.DatePickerDialogFragment;

public class StaffAttendanceFragmentClickListener implements View.OnClickListener {
    public final StaffAttendancePage page;

    public StaffAttendanceFragmentClickListener(StaffAttendancePage page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        FragmentTransaction ft = this.page.getSupportFragmentManager().beginTransaction();
        // Any dialog already shown under the same tag is removed in this same transaction, so a
        // second tap does not stack two pickers.
        Fragment prev = this.page.getSupportFragmentManager().findFragmentByTag("staff_attendance");
        if (prev != null) {
            ft.remove(prev);
        }
        // The transaction goes on the back stack, so pressing Back reverses it.
        ft.addToBackStack(null);
        new DatePickerDialogFragment().newInstance(this.page.getBaseContext(), "staff_attendance", AppUtils.dateFormat).show(ft, "staff_attendance");
    }
}
