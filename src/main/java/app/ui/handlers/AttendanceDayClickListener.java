/*
 * Opens a DatePickerDialogFragment tagged "attendance" in the page's support fragment manager. The
 * same transaction first removes any earlier fragment with that tag and is added to the back
 * stack.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velvirex.eduopus.app.AttendancePage;

import app.navigation.AppUtils;
import d.x.f.ui.DatePickerDialogFragment;

/**
 * Shows the date picker for the attendance day; the page gets the date as its DateSelectListener.
 */
public class AttendanceDayClickListener implements View.OnClickListener {
    public final AttendancePage page;

    public AttendanceDayClickListener(AttendancePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = page.getSupportFragmentManager().beginTransaction();
        // Removing the earlier dialog keeps a second tap from stacking two date pickers.
        Fragment prev = page.getSupportFragmentManager().findFragmentByTag("attendance");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        new DatePickerDialogFragment().newInstance(page.getBaseContext(), "attendance", AppUtils.dateFormat).show(ft, "attendance");
    }
}
