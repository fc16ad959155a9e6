package app.ui.handlers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives the exam marks response on a network thread and passes it to the UI thread.
 */
public class ExamRequestCallback implements Callback {

    public final ExamRequestClickListener owner;

    public ExamRequestCallback(ExamRequestClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // A fragment that the user left has no activity to show anything in.
        if (this.owner.host.getActivity() == null) return;
        this.owner.host.getActivity().runOnUiThread(new SyncErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (this.owner.host.getActivity() == null) return;
        try {
            // A body that cannot be read ends here with code 5001 and no load runnable.
            PickerHostFragment.setResponseBody(this.owner.host, response.body().string());
        } catch (Exception e) {
            this.owner.host.getActivity().runOnUiThread(() -> this.owner.host.showErrorCode("5001"));
            return;
        }
        // Only a non-null stored body reaches ExamResultRunnable.
        if (PickerHostFragment.getResponseBody(this.owner.host) != null) {
            this.owner.host.getActivity().runOnUiThread(new ExamResultRunnable(this, response));
        } else {
            this.owner.host.getActivity().runOnUiThread(() -> this.owner.host.showErrorCode("5001"));
        }
    }
}
