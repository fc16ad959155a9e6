/*
 * Reacts to a failed class-list request for the add-homework screen, first hiding the loading
 * view. A ConnectException only shows a no-connection toast, while any other IOException counts
 * another attempt and reloads the classes.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.HomeworkAddNew;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class HomeworkLoadErrorTask implements Runnable {
    public final HomeworkResponseCallback2 owner;
    public final IOException error;

    public HomeworkLoadErrorTask(HomeworkResponseCallback2 owner, IOException exception) {
        this.owner = owner;
        this.error = exception;
    }

    @Override
    public void run() {
        HomeworkAddNew.getLoadingView(this.owner.page).setVisibility(View.INVISIBLE);
        if (this.error instanceof ConnectException) {
            Toast.makeText(this.owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // The counter is raised before the toast reads it, so the message shows the new
            // attempt number: after one earlier failure it reads "Attempt : 2".
            HomeworkAddNew.increaseAttempts(this.owner.page);
            Toast.makeText(this.owner.page, "Please wait we trying to reload classes, Attempt : " + HomeworkAddNew.getAttempts(this.owner.page), Toast.LENGTH_LONG).show();
            // The reload goes back through loadClasses, so another non-connection failure returns
            // here and raises the counter again.
            this.owner.page.loadClasses();
        }
    }
}
