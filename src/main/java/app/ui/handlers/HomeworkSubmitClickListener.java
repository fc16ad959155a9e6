/*
 * Handles a tap on the homework submit button. It reads the saved token and requires a subject
 * widget, a submission date, an evaluation date and a title widget. It logs the form values, then
 * builds a multipart POST of title, description, both dates, an optional file, class and section
 * ids and the subject id. It enqueues that POST with a HomeworkSubmitCallback holding this
 * listener. With no token nothing happens. Missing input or a missing subject id shows error text
 * on the button and re-enables it.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.velvirex.eduopus.app.HomeworkAddNew;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HomeworkSubmitClickListener implements View.OnClickListener {
    public final HomeworkAddNew page;
    /**
     * Replaced on every click with the current value from AppUtils.getToken.
     */
    public String authToken;

    public HomeworkSubmitClickListener(HomeworkAddNew page) {
        this.page = page;
    }

    @Override
    public void onClick(View buttonView) {
        authToken = AppUtils.getToken(page);
        if (authToken != null) {
            HomeworkAddNew.getProgressBar(page).setVisibility(View.VISIBLE);
            // All four values must be non-null; if any one is null the else branch shows the error
            // text instead of sending.
            if ((HomeworkAddNew.getSubjectWidget(page) != null) && (HomeworkAddNew.getSubmissionDate(page) != null) && (HomeworkAddNew.getEvaluationDate(page) != null) && (HomeworkAddNew.getTitleWidget(page) != null)) {

                // The button is disabled and its progress set to 10 before the request, so another
                // tap cannot start a second upload meanwhile.
                HomeworkAddNew.getSubmitButton(page).setEnabled(false);
                HomeworkAddNew.getSubmitButton(page).setProgress(10);
                // The same getters are read again below for the form parts, so the logged values
                // match what is sent.
                Log.i(HomeworkAddNew.getTag(), "Title: " + HomeworkAddNew.getTitleWidget(page).getInputWidgetText().toString());
                Log.i(HomeworkAddNew.getTag(), "Description: " + HomeworkAddNew.getDescriptionWidget(page).getInputWidgetText().toString());

                Log.i(HomeworkAddNew.getTag(), "homeworkSubmissionDate: " + HomeworkAddNew.getSubmissionDate(page));
                Log.i(HomeworkAddNew.getTag(), "homeworkEvaluationDate: " + HomeworkAddNew.getEvaluationDate(page));

                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);

                builder.addFormDataPart("homeworkTitle", HomeworkAddNew.getTitleWidget(page).getInputWidgetText().toString());
                builder.addFormDataPart("homeworkDescription", HomeworkAddNew.getDescriptionWidget(page).getInputWidgetText().toString());
                builder.addFormDataPart("homeworkSubmissionDate", String.valueOf(HomeworkAddNew.getSubmissionDate(page)));
                builder.addFormDataPart("homeworkEvaluationDate", String.valueOf(HomeworkAddNew.getEvaluationDate(page)));

                if (HomeworkAddNew.getSelectedFile(page) != null) {
                    try {
                        // The part takes the file's name and the MIME type stored on the page. If
                        // creating it throws, the exception is dropped and the form goes out
                        // without a file.
                        builder.addFormDataPart("homeworkFile", HomeworkAddNew.getSelectedFile(page).getName(),
                                RequestBody.create(MediaType.parse(HomeworkAddNew.getFileMimeType(page)), HomeworkAddNew.getSelectedFile(page)));
                    } catch (Exception ignored) {

                    }
                }
                // Each id becomes an indexed part, e.g. three classes give classId[0], classId[1]
                // and classId[2]. Entries are cast to String.
                for (int i = 0; i < HomeworkAddNew.getClassIds(page).size(); i++) {
                    builder.addFormDataPart("classId[" + i + "]", (String) HomeworkAddNew.getClassIds(page).get(i));
                }
                // Section ids are sent only when AppUtils.isSectionsEnabled is true for this page.
                if (AppUtils.isSectionsEnabled(page)) {
                    for (int i = 0; i < HomeworkAddNew.getSectionIds(page).size(); i++) {
                        builder.addFormDataPart("sectionId[" + i + "]", (String) HomeworkAddNew.getSectionIds(page).get(i));
                    }
                }
                // With no subject id the method returns, restoring the button and hiding the
                // progress bar.
                if (HomeworkAddNew.getSubjectId(page) == null) {
                    HomeworkAddNew.getSubmitButton(page).setText("Error, Please select required data ");
                    HomeworkAddNew.getSubmitButton(page).setEnabled(true);
                    HomeworkAddNew.getSubmitButton(page).setProgress(-1);
                    HomeworkAddNew.getProgressBar(page).setVisibility(View.INVISIBLE);
                    return;
                }
                builder.addFormDataPart("subjectId", String.valueOf(HomeworkAddNew.getSubjectId(page)));
                // A new client per tap with a 7-second connect timeout; read and write timeouts
                // stay at OkHttp's defaults.
                OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
                OkHttpClient client = clientBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(App.getApiUrl() + ApiConfig.homeworkSubmitPath);
                requestBuilder.addHeader("Authorization", "Bearer " + authToken);
                requestBuilder.post(builder.build());
                // The call runs asynchronously, so control comes back here at once and the result
                // reaches HomeworkSubmitCallback later.
                client.newCall(requestBuilder.build()).enqueue(new HomeworkSubmitCallback(this));
            } else {
                HomeworkAddNew.getSubmitButton(page).setText("Error, Please select required data ");
                HomeworkAddNew.getSubmitButton(page).setEnabled(true);
                HomeworkAddNew.getSubmitButton(page).setProgress(-1);
            }
            // Reached both after the else branch and straight after enqueue, before the response
            // arrives.
            HomeworkAddNew.getProgressBar(page).setVisibility(View.INVISIBLE);

        }
    }


}
