package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.AttendancePage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Each failed parse or empty body counts one attempt, shows the count and reloads the page;
 * nothing in this class caps the number of retries.
 */
public class AttendanceResponseCallback implements j_2 {

    public final AttendancePage page;

    public AttendanceResponseCallback(AttendancePage page) {

        this.page = page;

    }

    @Override
    public void a(i_2 call, IOException e) {

        page.runOnUiThread(new AttendanceErrorRunnable(this, e));

    }

    @Override
    public void a(final i_2 call, final P response) {

        try {

            // The body is read here on the callback thread, and only the raw response object is
            // handed to the UI runnable.
            AttendancePage.setResponse(page, response.a().e());

        } catch (Exception e) {

            AttendancePage.incrementAttempt(page);
            Toast.makeText(page, "Please wait we trying to reload classes, Attempt : " + AttendancePage.getAttempt(page), Toast.LENGTH_LONG).show();
            page.reload();

            return;

        }

        if (AttendancePage.getResponse(page) != null) page.runOnUiThread(new AttendanceLoadRunnable(this, response));
        else {

            AttendancePage.incrementAttempt(page);
            Toast.makeText(page, "Please wait we trying to reload classes, Attempt : " + AttendancePage.getAttempt(page), Toast.LENGTH_LONG).show();
            page.reload();

        }

    }

}
