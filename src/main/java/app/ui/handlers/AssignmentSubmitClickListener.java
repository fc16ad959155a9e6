/*
 * Handles a tap on the assignment submit button. It reads the saved token, checks that a subject
 * widget and a deadline exist, and packs the form text, an optional file and the selected class
 * and section ids into a multipart POST. It then enqueues the request with an
 * AssignmentSubmitCallback, which reaches the page through this listener's page field. With no
 * token the tap does nothing. Missing input or a missing subject id puts the button into its error
 * text and re-enables it.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AssignmentAddNew;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AssignmentSubmitClickListener implements View.OnClickListener {
    public final AssignmentAddNew page;
    /**
     * Overwritten on each click before the request is built.
     */
    public String authToken;

    public AssignmentSubmitClickListener(AssignmentAddNew page) {
        this.page = page;
    }

    @Override
    public void onClick(View buttonView) {
        authToken = AppUtils.getToken(page);
        if (authToken != null) {
            AssignmentAddNew.getProgressBar(page).setVisibility(View.VISIBLE);
            if ((AssignmentAddNew.getSubjectWidget(page) != null) && (AssignmentAddNew.getDeadline(page) != null)) {

                // Disabling the button and setting its progress before the request keeps a second
                // tap from sending the same form while this one is in flight.
                AssignmentAddNew.getSubmitButton(page).setEnabled(false);
                AssignmentAddNew.getSubmitButton(page).setProgress(10);

                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);

                builder.addFormDataPart("AssignTitle", AssignmentAddNew.getTitleWidget(page).getInputWidgetText().toString());
                builder.addFormDataPart("AssignDescription", AssignmentAddNew.getDescriptionWidget(page).getInputWidgetText().toString());
                builder.addFormDataPart("AssignDeadLine", String.valueOf(AssignmentAddNew.getDeadline(page)));

                if (AssignmentAddNew.getSelectedFile(page) != null) {
                    try {
                        // The file part uses the MIME type stored on the page. If building the
                        // part throws, the stack trace is printed and the form is sent without the
                        // file.
                        builder.addFormDataPart("AssignFile", AssignmentAddNew.getSelectedFile(page).getName(),
                                RequestBody.create(MediaType.parse(AssignmentAddNew.getFileMimeType(page)), AssignmentAddNew.getSelectedFile(page)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Ids go out as indexed fields, e.g. two selected classes give classId[0] and
                // classId[1]. The cast expects every list entry to be a String.
                for (int i = 0; i < AssignmentAddNew.getClassIds(page).size(); i++) {
                    builder.addFormDataPart("classId[" + i + "]", (String) AssignmentAddNew.getClassIds(page).get(i));
                }
                // Section ids are added only when AppUtils.isSectionsEnabled reports true for this
                // page.
                if (AppUtils.isSectionsEnabled(page)) {
                    for (int i = 0; i < AssignmentAddNew.getSectionIds(page).size(); i++) {
                        builder.addFormDataPart("sectionId[" + i + "]", (String) AssignmentAddNew.getSectionIds(page).get(i));
                    }
                }
                // With no subject id the button is set to the error state and the method returns.
                if (AssignmentAddNew.getSubjectId(page) == null) {
                    AssignmentAddNew.getSubmitButton(page).setText("Error, Please select required data ");
                    AssignmentAddNew.getSubmitButton(page).setEnabled(true);
                    AssignmentAddNew.getSubmitButton(page).setProgress(-1);
                    AssignmentAddNew.getProgressBar(page).setVisibility(View.INVISIBLE);
                    return;
                }
                builder.addFormDataPart("subjectId", String.valueOf(AssignmentAddNew.getSubjectId(page)));
                // A new client is built on each tap with a 7-second connect timeout; the other
                // timeouts keep OkHttp's defaults.
                OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
                OkHttpClient client = clientBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.addHeader("Authorization", "Bearer " + authToken);
                requestBuilder.url(App.getApiUrl() + ApiConfig.assignmentSubmitPath);
                requestBuilder.post(builder.build());
                // enqueue returns at once, and the response is delivered later on an OkHttp thread
                // to the callback.
                client.newCall(requestBuilder.build()).enqueue(new AssignmentSubmitCallback(this));
            } else {
                AssignmentAddNew.getSubmitButton(page).setText("Error, Please select required data ");
                AssignmentAddNew.getSubmitButton(page).setEnabled(true);
                AssignmentAddNew.getSubmitButton(page).setProgress(-1);
            }
            // Runs after the validation-failure branch and also right after enqueue, before any
            // response is known.
            AssignmentAddNew.getProgressBar(page).setVisibility(View.INVISIBLE);

        }
    }


}
