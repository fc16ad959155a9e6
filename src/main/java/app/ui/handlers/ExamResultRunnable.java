/*
 * Runs on the UI thread after the exam marks request returns. The submit button is enabled again
 * first, whatever the result. On success the stored body is parsed into an object whose ids, names
 * and student list go on an Intent for ExamMarkPage. Errors collect into one code, which the host
 * shows once at the end.
 */
package app.ui.handlers;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ExamMarkPage;

import app.navigation.JsonUtils;

import okhttp3.Response;

/**
 * Runs on the UI thread with the exam marks sheet the chooser asked for, and opens ExamMarkPage
 * on it.
 */
public class ExamResultRunnable implements Runnable {
    public final ExamRequestCallback owner;
    public final Response response;

    public ExamResultRunnable(ExamRequestCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // owner.owner.host reaches, through two callback levels, the PickerHostFragment that
        // started the request.
        PickerHostFragment host = owner.owner.host;
        PickerHostFragment.getSubmitButton(host).setEnabled(true);
        String error = null;
        try {
            if (response.isSuccessful()) {
                JsonObject data = null;
                try {
                    data = new JsonParser().parse(PickerHostFragment.getResponseBody(host)).getAsJsonObject();
                } catch (Exception e) {
                    // A body that is not a JSON object leaves data null, so no screen opens and
                    // 5001 is shown.
                    error = "5001";
                }
                if (data != null) {
                    Intent intent = new Intent(host.getActivity(), ExamMarkPage.class);
                    intent.putExtra("exam_id", JsonUtils.getString(data, "exam_id"));
                    intent.putExtra("class_id", JsonUtils.getString(data, "class_id"));
                    intent.putExtra("subject_id", JsonUtils.getString(data, "subject_id"));
                    // section_id is put only when a section was chosen, and it is passed as text.
                    if (PickerHostFragment.getSectionId(host) != null) {
                        intent.putExtra("section_id", String.valueOf(PickerHostFragment.getSectionId(host)));
                    }
                    intent.putExtra("exam", JsonUtils.getString(data, "exam"));
                    intent.putExtra("subject", JsonUtils.getString(data, "subject"));
                    intent.putParcelableArrayListExtra("EXTRA_LIST", ExamMarkPage.parseStudents(data));
                    // Sets the button's progress back to 0 before the next screen opens.
                    PickerHostFragment.getSubmitButton(host).setProgress(0);
                    host.getActivity().startActivity(intent);
                    host.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            } else {
                // A refused response gives 5010 here, and no new sign-in is attempted.
                error = "5010";
            }
        } catch (Exception e) {
            error = "5002";
        }
        if (error != null) {
            host.showErrorCode(error);
        }
    }
}
