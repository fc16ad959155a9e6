/*
 * Page-level OkHttp callback for attendance. It stores the response text on AttendancePage and
 * posts loading to the UI thread. If the body can't be read or is null, it bumps the page's
 * attempt counter, toasts the attempt number and calls reload.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.AttendancePage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class AttendanceResponseCallback implements Callback {

    public final AttendancePage page;

    public AttendanceResponseCallback(AttendancePage page) {

        this.page = page;

    }

    @Override
    public void onFailure(Call call, IOException e) {

        page.runOnUiThread(new AttendanceErrorRunnable(this, e));

    }

    @Override
    public void onResponse(final Call call, final Response response) {

        try {

            AttendancePage.setResponse(page, response.body().string());

        } catch (Exception e) {

            // The attempt count is incremented before the toast reads it, so the toast shows the
            // updated number. reload is called directly on the callback thread, not inside
            // runOnUiThread.
            AttendancePage.incrementAttempt(page);
            page.runOnUiThread(() -> Toast.makeText(page, "Please wait we trying to reload classes, Attempt : " + AttendancePage.getAttempt(page), Toast.LENGTH_LONG).show());
            page.reload();

            return;

        }

        if (AttendancePage.getResponse(page) != null) page.runOnUiThread(new AttendanceLoadRunnable(this, response));
        else {

            AttendancePage.incrementAttempt(page);
            page.runOnUiThread(() -> Toast.makeText(page, "Please wait we trying to reload classes, Attempt : " + AttendancePage.getAttempt(page), Toast.LENGTH_LONG).show());
            page.reload();

        }

    }

}
