/*
 * Receives the OkHttp reply to an attendance request started from an AttendanceClickListener and
 * posts all handling to its page's UI thread, since OkHttp runs these callbacks on a worker
 * thread. Failures go to AttendanceErrorTask and a stored body goes to AttendanceResponseTask.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AttendancePage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class AttendanceCallback implements Callback {

    public final AttendanceClickListener owner;

    public AttendanceCallback(AttendanceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        owner.page.runOnUiThread(new AttendanceErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Reading the body can throw; the catch shows error 5001 and returns, so neither task
            // runs.
            AttendancePage.setResponse(owner.page, response.body().string());
        } catch (Exception e) {
            owner.page.runOnUiThread(() -> owner.page.showError("5001"));
            return;
        }
        if (AttendancePage.getResponse(owner.page) != null) {
            owner.page.runOnUiThread(new AttendanceResponseTask(this, response));
        } else {
            owner.page.runOnUiThread(() -> {
                owner.page.showError("5001");
                // In this file only this branch resets the loading view and progress button.
                AttendancePage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);
                AttendancePage.getProgressButton(owner.page).setEnabled(true);
                AttendancePage.getProgressButton(owner.page).setProgress(-1);
            });
        }
    }

}
