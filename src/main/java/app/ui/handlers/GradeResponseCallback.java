/*
 * OkHttp callback for the grades request. It reads the body on the network thread, stores it on
 * the holder, and passes the UI work to runnables on the activity's UI thread.
 */
package app.ui.handlers;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class GradeResponseCallback implements Callback {

    public final ProgressHolder owner;

    public GradeResponseCallback(ProgressHolder p) {
        this.owner = p;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.getActivity().runOnUiThread(new GradeErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            // string() reads the whole body and can throw. A failure shows code 5001 and returns,
            // so GradesLoadTask never runs on a body that could not be read.
            ProgressHolder.setResponseBody(owner, response.body().string());
        } catch (Exception e) {
            owner.getActivity().runOnUiThread(() -> owner.showError("5001"));
            return;
        }

        if (ProgressHolder.getResponseBody(owner) != null) {

            owner.getActivity().runOnUiThread(new GradesLoadTask(this, response));
        } else {
            owner.getActivity().runOnUiThread(() -> owner.showError("5001"));
        }
    }
}
