/*
 * Reports the JSON result of saving exam marks with a toast, then hides the page's progress view
 * in every case. Only a result whose "status" is "success" gives the translated saved message. An
 * exception, a missing status or any other value gives the error message.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.ExamMarkPage;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

public class ExamMarkSaveCallback implements FutureCallback<JsonObject> {
    public final ExamMarkLoadClick owner;
    public String status;
    public ExamMarkSaveCallback(ExamMarkLoadClick owner){
        this.owner = owner;
    }
    @Override
    public void onCompleted(Exception e, JsonObject result){
        String msg;
        // 1 and 0 are the values of Toast.LENGTH_LONG and LENGTH_SHORT, so errors stay long and
        // only success is shortened.
        int toastLength = 1;
        if (e == null)
        {
            status = JsonUtils.getString(result, "status");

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
        ExamMarkPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
    }
}
