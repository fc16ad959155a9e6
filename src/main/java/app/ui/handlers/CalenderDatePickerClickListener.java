/*
 * Opens a date picker dialog when the attached view is clicked, replacing any dialog already shown
 * under the "calendar" tag. The removal, the back-stack entry and the new dialog share one
 * transaction, which show() commits together.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.velvirex.eduopus.app.CalenderPage;

import d.x.f.ui.DatePickerDialogFragment;

public class CalenderDatePickerClickListener implements View.OnClickListener {

    public final CalenderPage page;

    public CalenderDatePickerClickListener(CalenderPage page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        FragmentTransaction fragmentTransaction = page.getSupportFragmentManager().beginTransaction();
        // The lookup uses the same tag that show() uses below, so it finds a dialog left by an
        // earlier click.
        Fragment prev = page.getSupportFragmentManager().findFragmentByTag("calendar");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack((String) null);

        new DatePickerDialogFragment().newInstance(page.getBaseContext(), "calendar", "dd-mm-yyyy").show(fragmentTransaction, "calendar");
    }
}
