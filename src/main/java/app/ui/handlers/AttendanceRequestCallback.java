/*
 * OkHttp callback for the attendance request. It reads the body on the network thread, stores it
 * on the controller and hands each outcome to the activity's UI thread, either as a task or as a
 * showError call.
 */
package app.ui.handlers;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class AttendanceRequestCallback implements Callback {

    public final AttendanceController controller;

    public AttendanceRequestCallback(AttendanceController controller) {

        this.controller = controller;

    }

    @Override
    public void onFailure(Call call, IOException e) {

        controller.getActivity().runOnUiThread(new ExamsErrorRunnable2(this, e));

    }

    @Override
    public void onResponse(final Call call, final Response response) {

        try {

            // An OkHttp body string can be read only once, so it is stored here.
            // AttendanceLoadTask reads it back from the controller instead of from the response.
            AttendanceController.setResponse(controller, response.body().string());

        } catch (Exception e) {

            controller.getActivity().runOnUiThread(() -> controller.showError("5001"));

            return;

        }

        if (AttendanceController.getResponse(controller) != null) controller.getActivity().runOnUiThread(
                new AttendanceLoadTask(this, response)
        );
        else controller.getActivity().runOnUiThread(() -> controller.showError("5001"));

    }

}
