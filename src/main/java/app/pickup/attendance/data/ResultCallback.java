package app.pickup.attendance.data;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Forwards a raw response body to the owner's callbacks under the request key, and clears that
 * key's loading flag on every path.
 */
public class ResultCallback implements Callback {
    public final ApiRequestManager owner;
    public final String key;

    public ResultCallback(ApiRequestManager owner, String key) {

        this.owner = owner;
        this.key = key;

    }

    @Override

    public void onFailure(Call call, IOException e) {
        // The flag is cleared before error here, but after debug or error in onResponse.
        owner.setLoading(key, false);

        if (ApiRequestManager.getCallbacks(owner) != null) {
            ApiRequestManager.getCallbacks(owner).error(key, e);
        }

    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            if (response.body() != null) {
                String res = response.body().string();

                if (ApiRequestManager.getCallbacks(owner) != null) {
                    ApiRequestManager.getCallbacks(owner).debug(key, res);
                }

            }else{
                if (ApiRequestManager.getCallbacks(owner) != null) {
                    // A missing body, or a failure while reading it, is reported as error with a
                    // null exception, so listeners must accept null.
                    ApiRequestManager.getCallbacks(owner).error(key, (Exception) null);
                }
            }
        } catch (Exception ex) {
            Log.v("mtag","fsd "+ex);
            if (ApiRequestManager.getCallbacks(owner) != null) {
                ApiRequestManager.getCallbacks(owner).error(key, (Exception) null);
            }

        }

        owner.setLoading(key, false);
    }
}
