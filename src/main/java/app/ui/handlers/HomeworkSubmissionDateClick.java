/*
 * Opens the shared date picker dialog for the homework submission date when the bound view is
 * clicked. Any picker still registered under the "homeworkSubmissionDate" tag is replaced first.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.velvirex.eduopus.app.HomeworkAddNew;

import d.x.f.ui.DatePickerDialogFragment;
import app.navigation.AppUtils;

public class HomeworkSubmissionDateClick implements View.OnClickListener {
    public final HomeworkAddNew activity;
    public HomeworkSubmissionDateClick(HomeworkAddNew activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The removal and the new dialog share this transaction, which DialogFragment.show adds
        // the dialog to and commits.
        FragmentTransaction datepickerTransaction = this.activity.getSupportFragmentManager().beginTransaction();
        Fragment hmsdl = this.activity.getSupportFragmentManager().findFragmentByTag("homeworkSubmissionDate");
        if(hmsdl != null){
            datepickerTransaction.remove(hmsdl);
        }

        // The back-stack entry lets Back undo the transaction and dismiss the dialog.
        datepickerTransaction.addToBackStack((String) null);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        // This string is both the picker's id and its fragment tag. That lets the lookup above
        // find it on a later click and keeps it apart from the evaluation-date picker.
        String id = "homeworkSubmissionDate";
        fragment.newInstance(this.activity.getBaseContext(), id, AppUtils.dateFormat).show(datepickerTransaction, id);
    }
}
