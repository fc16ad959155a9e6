package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import b.l.a.y;

import com.velvirex.eduopus.app.HomeworkAddNew;

import d.x.f.ui.DatePickerDialogFragment;
import app.navigation.AppUtils;

/**
 * Opens the date picker for the homework submission date.
 */
public class HomeworkSubmissionDateClick implements View.OnClickListener {
    public final HomeworkAddNew activity;
    public HomeworkSubmissionDateClick(HomeworkAddNew activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        y datepickerTransaction = this.activity.f().a();
        // Any picker already shown under this tag is removed first, so only one dialog with this
        // tag exists.
        Fragment hmsdl = this.activity.f().a("homeworkSubmissionDate");
        if(hmsdl != null){
            datepickerTransaction.d(hmsdl);
        }

        datepickerTransaction.a((String) null);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        String id = "homeworkSubmissionDate";
        // The id is both the fragment tag and the key the picker reports back with.
        fragment.newInstance(this.activity.getBaseContext(), id, AppUtils.calendarType).a(datepickerTransaction,id);
    }
}
