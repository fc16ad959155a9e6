/*
 * Reports the outcome of one OkHttp request, identified by key, to the owner's listener. A
 * readable body goes to debug. A failed call, or a missing or unreadable body, goes to error. The
 * owner's loading flag for that key is cleared on every path. The failure and the body text are
 * also written to the verbose log.
 */
package app.pickup.attendance.data;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LoggedResultCallback implements Callback {
    public final ApiRequestManager owner;
    public final String key;

    /**
     * key is passed unchanged to setLoading and to every listener call.
     */
    public LoggedResultCallback(ApiRequestManager owner, String key) {

        this.owner = owner;
        this.key = key;

    }

    @Override

    public void onFailure(Call call, IOException e) {
        Log.v("mtag","fail "+e);
        owner.setLoading(key, false);
        // With no listener set, a failure is only logged and the loading flag cleared.
        if (ApiRequestManager.getCallbacks(owner) != null) {
            ApiRequestManager.getCallbacks(owner).error(key, e);
        }

    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            if (response.body() != null) {
                // An OkHttp body can be read only once. A read failure lands in the catch below
                // and is reported with a null exception, not the caught one.
                String res = response.body().string();
                Log.v("mtag","res "+res);
                if (ApiRequestManager.getCallbacks(owner) != null) {
                    ApiRequestManager.getCallbacks(owner).debug(key, res);
                }

            }else{
                if (ApiRequestManager.getCallbacks(owner) != null) {
                    ApiRequestManager.getCallbacks(owner).error(key, (Exception) null);
                }
            }
        } catch (Exception ex) {
            if (ApiRequestManager.getCallbacks(owner) != null) {
                ApiRequestManager.getCallbacks(owner).error(key, (Exception) null);
            }

        }

        owner.setLoading(key, false);
    }
}
