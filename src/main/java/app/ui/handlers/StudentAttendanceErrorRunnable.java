/*
 * Puts the student attendance page into its error state after an I/O failure. The loader's
 * showFirstOnly gets the error view first, then the empty view and the list. The loading bar is
 * hidden before the cause is reported.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StudentAttendancePage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Runs on the UI thread after the student attendance request fails: shows the error view, then
 * a no-connection toast or the error code (the exception message, else 5012).
 */
public class StudentAttendanceErrorRunnable implements Runnable {
    public final StudentAttendanceCallback loader;
    public final IOException error;

    public StudentAttendanceErrorRunnable(StudentAttendanceCallback loader, IOException error) {
        this.loader = loader;
        this.error = error;
    }

    @Override
    public void run() {
        StudentAttendancePage page = loader.page;
        // getListViewId returns a boxed Integer, which is unboxed with intValue before
        // findViewById; the cast requires that id to name a ListView.
        StudentAttendancePage.getLoader(page).showFirstOnly(page.findViewById(R.id.error_view), page.findViewById(R.id.empty_view),
                (ListView) page.findViewById(StudentAttendancePage.getListViewId(page).intValue()));
        StudentAttendancePage.getLoadingBar(page).setVisibility(View.INVISIBLE);
        // Only a ConnectException gets the toast; other IOExceptions, such as a
        // SocketTimeoutException, go to showError with their message.
        if (error instanceof ConnectException) {
            Toast.makeText(page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            page.showError(AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5012");
        }
    }
}
