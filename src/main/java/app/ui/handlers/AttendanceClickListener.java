/*
 * Handles a tap on the attendance page's submit button. It reads the saved token, checks that a
 * class and a day are chosen (and a subject, unless daily attendance mode is on), then posts them
 * as a form to the attendance endpoint. The reply is handled off the UI thread by
 * AttendanceCallback, which gets this listener and reaches the page and the token through its
 * public fields.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendancePage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AttendanceClickListener implements View.OnClickListener {
    public final AttendancePage page;
    /**
     * Set again on every click, so the callback sees the token used for the request just sent.
     */
    public String token;
    public AttendanceClickListener(AttendancePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        token = AppUtils.getToken(page);
        // With no saved token the click does nothing, and the loading view is never shown.
        if (token != null) {
            AttendancePage.getLoadingView(page).setVisibility(View.VISIBLE);
            // A subject is required only in per-subject mode; with AppUtils.dailyAttendance true,
            // only the class and the day are checked.
            if (AttendancePage.getClassId(page) == null || AttendancePage.getAttendanceDay(page) == null
                    || (!AppUtils.dailyAttendance && AttendancePage.getSubjectId(page) == null)) {
                AttendancePage.getProgressButton(page).setText("Error, Please select required data ");
                AttendancePage.getProgressButton(page).setEnabled(true);
                // Progress -1 puts the button in its error state, and the button stays enabled so
                // the user can try again.
                AttendancePage.getProgressButton(page).setProgress(-1);
            } else {
                // Disabled while the request is in flight, so a second tap cannot post the same
                // form again.
                AttendancePage.getProgressButton(page).setEnabled(false);
                AttendancePage.getProgressButton(page).setProgress(10);
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("attendanceDay", String.valueOf(AttendancePage.getAttendanceDay(page)));
                formBuilder.add("classId", String.valueOf(AttendancePage.getClassId(page)));
                // sectionId is added only when sections are enabled, so the form has two, three or
                // four fields.
                if (AppUtils.isSectionsEnabled(page)) {
                    formBuilder.add("sectionId", String.valueOf(AttendancePage.getSectionId(page)));
                }
                if (!AppUtils.dailyAttendance) {
                    formBuilder.add("subjectId", String.valueOf(AttendancePage.getSubjectId(page)));
                }
                OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                // Only the connect timeout is set; read and write timeouts keep the OkHttp
                // defaults.
                clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
                OkHttpClient client = clientBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.addHeader("Authorization", "Bearer " + token);
                requestBuilder.url(App.getApiUrl() + ApiConfig.attendanceUrl);
                requestBuilder.post(formBuilder.build());
                // enqueue returns at once, and the result arrives later on an OkHttp background
                // thread.
                client.newCall(requestBuilder.build()).enqueue(new AttendanceCallback(this));
            }
            AttendancePage.getLoadingView(page).setVisibility(View.INVISIBLE);
        }
    }
}
