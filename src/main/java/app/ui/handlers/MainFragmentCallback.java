/*
 * OkHttp callback for the dashboard's request. A failure posts a connection-error runnable, and a
 * readable body is stored on the fragment and followed by ProfileLoadRunnable. Both are posted to
 * the UI thread of the fragment's activity.
 */
package app.ui.handlers;

import java.io.IOException;

import android.app.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MainFragmentCallback implements Callback {
    public final DashboardFragment fragment;
    public MainFragmentCallback(DashboardFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onFailure(Call call, final IOException e) {
        Activity activity = fragment.getActivity();
        // Once the fragment is detached, getActivity() returns null, so the failure is dropped
        // instead of posted.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ConnectErrorToastRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        try{
            DashboardFragment.setSelectedOption(fragment, response.body().string());
        }
        catch (Exception e){
            // An unreadable body is ignored, with nothing stored and nothing shown.
            return;
        }
        if(DashboardFragment.getSelectedOption(fragment) != null){
            // The raw response is passed along with the callback for the runnable's use.
            fragment.getActivity().runOnUiThread(new ProfileLoadRunnable(this,response));
        }
    }
}
