/*
 * Stores the raw reply text on the LoginRequests fragment and passes it, with the Response, to
 * StaffResponseRunnable. The layout inflater given at construction is kept beside the owner.
 */
package app.ui.handlers;

import android.view.LayoutInflater;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Receives the marksheet reply for the marksheet fragment (LoginRequests); UI work is posted to the host's activity thread.
 */
public class StaffCallback implements Callback {
    public final LoginRequests owner;
    public final LayoutInflater inflater;

    public StaffCallback(LoginRequests received0, LayoutInflater received1) {
        this.owner = received0;
        this.inflater = received1;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure goes to NetworkErrorTask with this callback and the exception.
        owner.getActivity().runOnUiThread(new NetworkErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // If the body cannot be read, 5001 is shown and the method returns. A null stored body
            // also leads to 5001 instead of the response task.
            LoginRequests.setResponse(owner, response.body().string());
        } catch (Exception ex) {
            owner.getActivity().runOnUiThread(() -> owner.showError("5001"));
            return;
        }
        if (LoginRequests.getResponse(owner) != null) {
            owner.getActivity().runOnUiThread(new StaffResponseRunnable(this, response));
        } else {
            owner.getActivity().runOnUiThread(() -> owner.showError("5001"));
        }
    }

}
