/*
 * Bridges an OkHttp call issued by LoginManager.executeRequest to a LoginListener, tagging every
 * callback with the request key it was created with. Network failures are split into a
 * no-connection case (ConnectException) and generic errors. A response body is read into the
 * manager's shared responseBody, then reported as success or as the HTTP status code. When an
 * Activity is supplied, listener calls are posted to its UI thread; otherwise they run on OkHttp's
 * callback thread.
 */
package app.login;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Response;

public class LoginCallback implements okhttp3.Callback {
    public final LoginManager loginManager;
    public final Activity activity;
    public final LoginManager.LoginListener callback;
    public final String requestKey;

    public LoginCallback(LoginManager loginManager, Activity activity, LoginManager.LoginListener callback, String requestKey) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.callback = callback;
        this.requestKey = requestKey;
    }

    @Override
    public void onFailure(okhttp3.Call call, final IOException exception) {

        Log.v("mtag", "exc " + exception);
        if (this.activity != null) {
            final LoginManager.LoginListener callback = this.callback;
            final String key = this.requestKey;

            this.activity.runOnUiThread(() -> {
                // A refused or unreachable connection surfaces as ConnectException. Timeouts and
                // other I/O failures go to onError with the exception message, which may be null.
                if (exception instanceof ConnectException) {

                    //internet is not connected
                    callback.onNoConnection(key);
                } else {

                    callback.onError(key, exception.getMessage());
                }

            });
        } else {
            // Without an Activity the listener runs directly on OkHttp's background thread, so it
            // must not touch views.
            if (exception instanceof ConnectException) {

                this.callback.onNoConnection(this.requestKey);
            } else {
                this.callback.onError(this.requestKey, exception.getMessage());
            }
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, final Response response) {
        try {
            if (response.body() != null) {
                // A response body can be read only once, so the text is stored on the manager and
                // read back from there, including inside the UI-thread lambda.
                LoginManager.setResponseBody(this.loginManager, response.body().string());
                Log.v("mtag", "res " + LoginManager.getResponseBody(this.loginManager));
            } else {
                this.callback.onError(this.requestKey, "5001");
            }
            if (LoginManager.getResponseBody(this.loginManager) == null) {
                this.callback.onError(this.requestKey, "5001");
            }
        } catch (Exception e) {

            // Reading the body threw, so this returns before the status check and no success can
            // be reported.
            this.callback.onError(this.requestKey, "5001");
            return;
        }
        if (this.activity != null) {
            final LoginManager.LoginListener callback = this.callback;
            final String key = this.requestKey;

            this.activity.runOnUiThread(() -> {
                if (response.isSuccessful()) {

                    callback.onSuccess(key, LoginManager.getResponseBody(loginManager));
                } else {
                    // Non-2xx responses report the numeric status code as the error text; for
                    // example, a 401 becomes "401".
                    callback.onError(key, String.valueOf(response.code()));
                }
            });
        } else {

            if (response.isSuccessful()) {

                this.callback.onSuccess(this.requestKey, LoginManager.getResponseBody(this.loginManager));
            } else {
                this.callback.onError(this.requestKey, String.valueOf(response.code()));
            }
        }
    }
}
