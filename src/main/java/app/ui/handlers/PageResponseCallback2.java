/*
 * OkHttp callback for a request made by PickerHostFragment. It stores the response body on the
 * fragment and posts PickerHolder to the UI thread to use it, or else shows a translated error
 * toast. Both callbacks first check that the fragment still has an activity.
 */
package app.ui.handlers;

import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class PageResponseCallback2 implements Callback {

    public final PickerHostFragment owner;

    public PageResponseCallback2(PickerHostFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A fragment that the user left has no activity to show anything in.
        if (owner.getActivity() == null) return;
        owner.getActivity().runOnUiThread(
                new NetworkErrorToastRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Same guard as onFailure, applied before the body is read.
        if (owner.getActivity() == null) return;

        // The body is read here and parsed later on the UI thread
        try {
            PickerHostFragment.setResponseBody(this.owner, response.body().string());
        } catch (Exception e) {
            // Read failures and a null stored body both show only the generic translated message,
            // with no numbered error code.
            this.owner.getActivity().runOnUiThread(() -> Toast.makeText(this.owner.getActivity(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show());
            return;
        }

        if (PickerHostFragment.getResponseBody(this.owner) != null) {
            this.owner.getActivity().runOnUiThread(
                    new PickerHolder(this, response));
        } else {
            this.owner.getActivity().runOnUiThread(() -> Toast.makeText(this.owner.getActivity(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show());
        }
    }
}
