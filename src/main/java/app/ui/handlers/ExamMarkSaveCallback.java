package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.ExamMarkPage;

import d.j.c.v;
import d.m.a.b.g_2;
import app.navigation.AppUtils;

/**
 * Handles the reply to saving exam marks and hides the progress view in every case.
 */
public class ExamMarkSaveCallback implements g_2<v> {
    public final ExamMarkLoadClick owner;
    public String status;
    public ExamMarkSaveCallback(ExamMarkLoadClick owner){
        this.owner = owner;
    }
    @Override
    public void a(Exception e, v result){
        String msg;
        // Matches Toast.LENGTH_LONG; a successful save switches to 0, which matches LENGTH_SHORT.
        int toastLength = 1;
        if (e == null)
        {
            status = AppUtils.getJsonString(result, "status");

            // Only a "success" status counts as saved; a missing status is reported as an error.
            if (status != null && status.equals("success"))
            {
                msg = AppUtils.translate("updatesSaved", "Updates Saved");
                toastLength = 0;
            }
            else
            {
                msg = AppUtils.translate("errorOccurred", "Error Occurred");
            }
        }
        else
        {
            msg = AppUtils.translate("errorOccurred", "Error Occurred");
        }

        Toast.makeText(owner.page, msg, toastLength).show();
        // The progress view is hidden whether the save worked or failed.
        ExamMarkPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
    }
}
