/*
 * Receives an OkHttp reply for an AttendanceStaticHolder and stores the body on the holder. It
 * posts AttendanceParseTask to the holder's activity UI thread when that value is non-null,
 * ProgressErrorRunnable on a network failure, and error 5001 otherwise.
 */
package app.ui.handlers;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class RequestCallback implements Callback {

    public final AttendanceStaticHolder owner;

    public RequestCallback(AttendanceStaticHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        owner.getActivity().runOnUiThread(new ProgressErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            AttendanceStaticHolder.setResponse(owner, response.body().string());
        } catch (Exception e) {
            // A body read that throws shows error 5001 and returns before the null check.
            owner.getActivity().runOnUiThread(() -> owner.showError("5001"));
            return;
        }
        if (AttendanceStaticHolder.getResponse(owner) != null) {
            owner.getActivity().runOnUiThread(new AttendanceParseTask(this, response));
        } else {
            owner.getActivity().runOnUiThread(() -> owner.showError("5001"));
        }
    }

}
