/*
 * Runs on the attendance page's UI thread after a failed request. It logs the exception, hides the
 * page's loading bar and shows a long toast whose text depends on the kind of failure.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AttendancePage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class AttendanceErrorTask2 implements Runnable {

    public final AttendancePageCallback container;

    public final IOException error;

    public AttendanceErrorTask2(AttendancePageCallback container, IOException error) {

        this.container = container;
        this.error = error;

    }

    /**
     * A ConnectException gets the translated noConnection message. Any other IOException,
     * including a socket timeout, gets the generic errorOccurred message.
     */
    public void run() {

        Log.v("mtag", "wwww " + error);
        AttendancePage.getLoadingBar(container.page).setVisibility(View.INVISIBLE);

        if (error instanceof ConnectException) Toast.makeText(

                container.page.getBaseContext(),

                AppUtils.translate("noConnection", "No Internet Connection"),

                Toast.LENGTH_LONG

        ).show();
        else Toast.makeText(

                container.page,

                AppUtils.translate("errorOccurred", "Error Occurred"),

                Toast.LENGTH_LONG

        ).show();

    }

}
