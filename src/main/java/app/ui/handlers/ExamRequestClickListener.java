/*
 * Sends the selected class, exam, optional section and subject to the exam marks endpoint when the
 * submit button is clicked. Selections are read from the host fragment through its static
 * accessors. ExamRequestCallback handles the response, storing the body in the host and posting
 * the UI update. Without a stored login token the click does nothing.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

public class ExamRequestClickListener implements View.OnClickListener {

    public final PickerHostFragment host;
    /**
     * Read again on each click, so a token saved after this listener was created is still picked
     * up.
     */
    public String token;

    public ExamRequestClickListener(PickerHostFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.token = AppUtils.getToken(this.host.getActivity());
        if (this.token != null) {
            if (PickerHostFragment.getClassId(this.host) != null && PickerHostFragment.getSubjectId(this.host) != null) {
                // Disabling the button while the call is pending keeps a second tap from sending
                // the same request twice.
                PickerHostFragment.getSubmitButton(this.host).setEnabled(false);
                PickerHostFragment.getSubmitButton(this.host).setProgress(10);
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                formBodyBuilder.add("classId", String.valueOf(PickerHostFragment.getClassId(this.host)));
                formBodyBuilder.add("exam", String.valueOf(PickerHostFragment.getExam(this.host)));
                // The section field is added only when sections are enabled.
                if (AppUtils.isSectionsEnabled(this.host.getActivity())) {
                    formBodyBuilder.add("sectionId", String.valueOf(PickerHostFragment.getSectionId(this.host)));
                }
                formBodyBuilder.add("subjectId", String.valueOf(PickerHostFragment.getSubjectId(this.host)));
                // A connection that takes longer than 7 seconds fails and reaches the callback's
                // onFailure as an IOException.
                OkHttpClient httpClient = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
                Request.Builder httpRequestBuilder = new Request.Builder();
                httpRequestBuilder.addHeader("Authorization", "Bearer " + this.token);
                httpRequestBuilder.url(App.getApiUrl() + ApiConfig.EXAM_MARKS);
                httpRequestBuilder.post(formBodyBuilder.build());
                httpClient.newCall(httpRequestBuilder.build()).enqueue(new ExamRequestCallback(this));
                // Returning here keeps the missing-selection error below from overwriting the
                // button while the request runs.
                return;
            }
            // Reached when no class or no subject is selected; re-enables the button and shows the error.
            PickerHostFragment.getSubmitButton(this.host).setText("Error, Please select required data ");
            PickerHostFragment.getSubmitButton(this.host).setEnabled(true);
            PickerHostFragment.getSubmitButton(this.host).setProgress(-1);
        }
    }
}
