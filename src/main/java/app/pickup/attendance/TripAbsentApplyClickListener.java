/*
 * Submits an absence request for a trip when the submit button is tapped. The listener reads the
 * current selection through TripAbsentApplyActivity's static accessors and checks it. It then
 * posts a form with the date, user id and go/return flags under a bearer token, and
 * TripAbsentCallback receives the response together with this listener. An incomplete selection
 * only resets the button to a "select required data" prompt.
 */
package app.pickup.attendance;

import android.view.View;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import com.velvirex.eduopus.app.pickup.controllers.TripAbsentApplyActivity;
import com.velvirex.eduopus.utils.App;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TripAbsentApplyClickListener implements View.OnClickListener {
    public final TripAbsentApplyActivity activity;
    /**
     * Read again on every click; kept as a field where the response callback can reach it through
     * this listener.
     */
    public String authToken;

    public TripAbsentApplyClickListener(
            TripAbsentApplyActivity activity
    ) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        authToken = AppUtils.getToken(activity);
        // Without a token the click does nothing and the button is left as it was.
        if (authToken != null) {

            // Once the student list is loaded, a student must be chosen; otherwise the button
            // shows the prompt and stays tappable.
            if (TripAbsentApplyActivity.isStudentsLoaded(activity) && TripAbsentApplyActivity.getSelectedStudent(activity) == null) {
                TripAbsentApplyActivity.getSubmitButton(activity).setText(AppUtils.translate("selectData", "Please select required data"));
                TripAbsentApplyActivity.getSubmitButton(activity).setProgress(-1);
                TripAbsentApplyActivity.getSubmitButton(activity).setEnabled(true);
            } else if (TripAbsentApplyActivity.getSelectedDate(activity) != null && (TripAbsentApplyActivity.isGoChecked(activity) || TripAbsentApplyActivity.isReturnChecked(activity))) {
                // The button is disabled and shows progress so a second tap cannot send a
                // duplicate while the request runs.
                TripAbsentApplyActivity.getSubmitButton(activity).setEnabled(false);
                TripAbsentApplyActivity.getSubmitButton(activity).setProgress(10);
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("absent_date", String.valueOf(TripAbsentApplyActivity.getSelectedDate(activity)));
                // Uses the chosen student when a student list exists, otherwise the signed-in
                // user's own id.
                builder.add("user_id", TripAbsentApplyActivity.isStudentsLoaded(activity) ? TripAbsentApplyActivity.getSelectedStudent(activity) : String.valueOf(AppUtils.getUserId(activity)));
                // Each direction flag is sent as "1" only when checked; an unchecked direction is
                // left out of the form.
                if (TripAbsentApplyActivity.isGoChecked(activity)) {
                    builder.add("destination_go", "1");
                }
                if (TripAbsentApplyActivity.isReturnChecked(activity)) {
                    builder.add("destination_return", "1");
                }

                // A new client with a 7-second connect timeout is built for each submit.
                OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder();
                httpBuilder.connectTimeout(7L, TimeUnit.SECONDS);
                OkHttpClient client = httpBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.addHeader("Authorization", "Bearer " + authToken);
                String url = App.getApiUrl() + ApiConfig.absentApplyPath;
                requestBuilder.url(url);
                requestBuilder.post(builder.build());
                // Sent asynchronously; the result arrives on OkHttp's worker thread, not the UI
                // thread.
                client.newCall(requestBuilder.build()).enqueue(new TripAbsentCallback(TripAbsentApplyClickListener.this));


            } else {
                TripAbsentApplyActivity.getSubmitButton(activity).setText(AppUtils.translate("selectData", "Please select required data"));
                TripAbsentApplyActivity.getSubmitButton(activity).setProgress(-1);
                TripAbsentApplyActivity.getSubmitButton(activity).setEnabled(true);
            }
        }

    }
}
