/*
 * Runs on the UI thread after the attendance request fails, switching the controller's loader to
 * its error view and telling the user why.
 */
package app.ui.handlers;

import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class ExamsErrorRunnable2 implements Runnable {

    public final AttendanceRequestCallback controller;
    public final IOException error;

    /**
     * Callback on request failure
     * @param controller attach it to attendance response callback
     * @param error exception of the failed request
     */
    public ExamsErrorRunnable2(AttendanceRequestCallback controller, IOException error) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void  run(){
        AttendanceController.getLoader(controller.controller).
                showFirstOnly(AttendanceController.getErrorView(controller.controller),
                        AttendanceController.getEmptyView(controller.controller),
                        AttendanceController.getListView(controller.controller));
        // A refused connection gets only a translated toast. Any other IOException passes its
        // message to showError, or the code "5012" when AppUtils.hasText finds no text in it.
        if (error instanceof ConnectException) {
            Toast.makeText(controller.controller.getContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"),
                    Toast.LENGTH_LONG).show();
        }else{
            if(AppUtils.hasText(error.getMessage())){
                controller.controller.showError(error.getMessage());
            }else{
                controller.controller.showError("5012");
            }
        }
    }
}
