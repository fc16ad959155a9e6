package app.ui.handlers;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Reads the body on the callback thread and posts AttendanceLoadTask to the UI thread; network
 * failures go to ExamsErrorRunnable2.
 */
public class AttendanceRequestCallback implements j_2 {

    public final AttendanceController controller;

    public AttendanceRequestCallback(AttendanceController controller) {

        this.controller = controller;

    }

    @Override
    public void a(i_2 call, IOException e) {

        controller.getActivity().runOnUiThread(new ExamsErrorRunnable2(this, e));

    }

    @Override
    public void a(final i_2 call, final P response) {

        try {

            // The stored body is what AttendanceLoadTask parses later, so it has to be set before
            // that task is posted.
            AttendanceController.setResponse(controller, response.a().e());

        } catch (Exception e) {

            controller.showError("5001");

            return;

        }

        if (AttendanceController.getResponse(controller) != null) controller.getActivity().runOnUiThread(
                new AttendanceLoadTask(this, response)
        );
        else controller.showError("5001");

    }

}
