/*
 * Submits staff attendance for the day picked on the page. On each click it reads the saved token
 * and stops quietly if there is none. With a selected day, it disables the submit button, shows
 * progress and posts the day as a form to the staff attendance endpoint, leaving the outcome to
 * StaffAttendanceCallback. Without a day, it shows an error on the button and re-enables it.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaffAttendancePage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class StaffAttendanceClickListener implements View.OnClickListener {
    public final StaffAttendancePage page;
    /**
     * Refreshed on every click, so a changed token is picked up by the next submit and used in the
     * Authorization header.
     */
    public String authToken;

    public StaffAttendanceClickListener(StaffAttendancePage page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        authToken = AppUtils.getToken(this.page);
        if (authToken == null) {
            return;
        }
        if (StaffAttendancePage.getSelectedDay(this.page) != null) {
            // Disabling first stops a second submit while this request is in flight.
            StaffAttendancePage.getSubmitButton(this.page).setEnabled(false);
            StaffAttendancePage.getSubmitButton(this.page).setProgress(10);
            // Post the selected day with the user's bearer token
            FormBody.Builder ClusterRequestDataBuilder = new FormBody.Builder();
            ClusterRequestDataBuilder.add("attendanceDay", String.valueOf(StaffAttendancePage.getSelectedDay(this.page)));
            OkHttpClient.Builder HttpClientBuilder = new OkHttpClient().newBuilder();
            // Only the connect timeout is set, to 7 seconds; read and write timeouts keep OkHttp's
            // defaults.
            HttpClientBuilder.connectTimeout(7, TimeUnit.SECONDS);
            OkHttpClient reqClient = HttpClientBuilder.build();
            Request.Builder HttpRequestBuilder = new Request.Builder();
            HttpRequestBuilder.addHeader("Authorization", "Bearer " + this.authToken);
            HttpRequestBuilder.url(App.getApiUrl() + ApiConfig.staffAttendanceUrl);
            HttpRequestBuilder.post(ClusterRequestDataBuilder.build());
            reqClient.newCall(HttpRequestBuilder.build()).enqueue(new StaffAttendanceCallback(this));
            return;
        }
        StaffAttendancePage.getSubmitButton(this.page).setText("Error, Please select required data");
        // This is the same -1 progress that SyncErrorRunnable sets on its button after a failed
        // request.
        StaffAttendancePage.getSubmitButton(this.page).setProgress(-1);
        StaffAttendancePage.getSubmitButton(this.page).setEnabled(true);
    }
}
