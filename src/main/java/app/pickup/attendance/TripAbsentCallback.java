/*
 * Handles the HTTP reply to the absence request for the click listener it holds, reaching the
 * activity through that holder. OkHttp calls these methods off the main thread, so each UI change
 * is posted with runOnUiThread. The body text is stored on the activity as the last selection and
 * read back from there. On a successful response, a body of exactly 1 marks the submit button
 * complete and disables it. Any other body re-enables the button with an error label.
 */
package app.pickup.attendance;

import android.util.Log;

import com.velvirex.eduopus.app.pickup.controllers.TripAbsentApplyActivity;

import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TripAbsentCallback implements Callback {

    public final TripAbsentApplyClickListener holder;

    public TripAbsentCallback(TripAbsentApplyClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Call call, final IOException exception) {
        Log.v("mtag", "sdf " + exception);
        // Failure handling is done by TripAbsentErrorRunnable on the UI thread, which also gets
        // the exception.
        this.holder.activity.runOnUiThread(new TripAbsentErrorRunnable(this, exception));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        // Reading the body can throw. In that case error 5001 is shown and the method returns
        // before the stored selection is used.
        try {
            // get response body as string
            TripAbsentApplyActivity.setLastSelection(this.holder.activity, response.body().string());
            Log.v("mtag", "as " + TripAbsentApplyActivity.getLastSelection(this.holder.activity));
        } catch (Exception ignored) {
            Log.v("mtag", "xcv " + ignored);
            // show error occurred
            this.holder.activity.runOnUiThread(() -> this.holder.activity.showError("5001"));
            return;
        }
        // check if last selection is not empty
        if (TripAbsentApplyActivity.getLastSelection(this.holder.activity) != null) {
            // The runnable reads the last selection from the activity when it runs, not from a
            // local copy.
            this.holder.activity.runOnUiThread(() -> {
                try {
                    // check if request succeeded
                    if (response.isSuccessful()) {
                        // "1" means the request was saved
                        if (TripAbsentApplyActivity.getLastSelection(this.holder.activity).equals("1")) {
                            // Progress 100 marks the button complete, and it stays disabled so the
                            // same request is not sent twice.
                            TripAbsentApplyActivity.getSubmitButton(this.holder.activity).setProgress(100);
                            TripAbsentApplyActivity.getSubmitButton(this.holder.activity).setEnabled(false);
                            // update text
                            TripAbsentApplyActivity.getSubmitButton(this.holder.activity).setText(AppUtils
                                    .translate("updatesSaved", "Updates Saved"));
                        } else {
                            // Progress -1 with the button enabled lets the user retry after the
                            // server rejects the request.
                            TripAbsentApplyActivity.getSubmitButton(this.holder.activity).setProgress(-1);
                            TripAbsentApplyActivity.getSubmitButton(this.holder.activity).setEnabled(true);
                            // update text
                            TripAbsentApplyActivity.getSubmitButton(this.holder.activity).setText(AppUtils
                                    .translate("errorOccurred", "Error Occurred"));
                        }
                    } else {
                        // A non-2xx response shows error 5010, whatever the body says.
                        this.holder.activity.showError("5010");
                    }
                } catch (Exception ignored) {
                    // show error occurred
                    this.holder.activity.showError("5002");
                }
            });
        } else {
            // show error occurred
            this.holder.activity.runOnUiThread(() -> this.holder.activity.showError("5001"));
        }
    }


}
