package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import b.l.a.y;

import com.velvirex.eduopus.app.AssignmentAddNew;

import d.x.f.ui.DatePickerDialogFragment;
import app.navigation.AppUtils;

/**
 * Opens the date picker for the assignment date under the tag "assignments".
 */
public class AssignmentDateClick implements View.OnClickListener {
    public final AssignmentAddNew activity;
    public AssignmentDateClick(AssignmentAddNew activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        y datepickerTransaction = this.activity.f().a();
        // Any picker already open with this tag is removed in the same transaction.
        Fragment asdl = this.activity.f().a("assignments");
        if(asdl != null){
            datepickerTransaction.d(asdl);
        }
        datepickerTransaction.a((String) null);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        String id = "assignments";
        // The id is both the transaction tag and the key the result is reported under.
        fragment.newInstance(this.activity.getBaseContext(), id, AppUtils.calendarType).a(datepickerTransaction,id);
    }
}
