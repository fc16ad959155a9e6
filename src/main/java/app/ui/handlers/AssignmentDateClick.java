/*
 * Opens the shared date picker dialog for the add-assignment screen when the bound view is
 * clicked. Any picker still registered under the "assignments" tag is replaced, so only one stays
 * in the fragment manager.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.velvirex.eduopus.app.AssignmentAddNew;

import d.x.f.ui.DatePickerDialogFragment;
import app.navigation.AppUtils;

public class AssignmentDateClick implements View.OnClickListener {
    public final AssignmentAddNew activity;
    public AssignmentDateClick(AssignmentAddNew activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The removal of the old picker and the showing of the new one share this transaction, so
        // they happen together. DialogFragment.show with a transaction adds the dialog and commits
        // it.
        FragmentTransaction datepickerTransaction = this.activity.getSupportFragmentManager().beginTransaction();
        Fragment asdl = this.activity.getSupportFragmentManager().findFragmentByTag("assignments");
        if(asdl != null){
            datepickerTransaction.remove(asdl);
        }
        // The back-stack entry lets Back undo this transaction, which dismisses the dialog.
        datepickerTransaction.addToBackStack((String) null);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        // The same string is both the picker's id argument and its fragment tag, so the lookup
        // above finds this dialog on the next click.
        String id = "assignments";
        fragment.newInstance(this.activity.getBaseContext(), id, AppUtils.dateFormat).show(datepickerTransaction, id);
    }
}
