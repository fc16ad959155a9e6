/*
 * Runs the automatic login and a generic request path. attemptLogin reads saved credentials, posts
 * them with the Firebase messaging token to the login endpoint and hands the result to
 * LoginRequestCallback; executeRequest sends a prepared request and reports through LoginCallback.
 * Failures end in showErrorDialog, which offers a retry through LoginDialogListener up to three
 * times before sending the user to the login page. State shared with the callbacks (request key,
 * response body and user data) lives in fields reached through the static accessors.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.LoginPage;
import com.velvirex.eduopus.utils.App;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LoginManager {
    /**
     * Starts at 1 and rises each time the error dialog is shown; values 1 to 3 allow a dialog, so
     * the fourth error navigates away. Nothing in this class resets it, so the limit spans the
     * instance's lifetime.
     */
    public Integer retryCount = 1;
    /**
     * Read by LoginTokenRunnable through getUserData as the login response JSON.
     */
    public String userData = null;
    public String requestKey = "";
    /**
     * Body of the last executeRequest response, written by LoginCallback before the listener is
     * called.
     */
    public String responseBody = null;

    public static String getResponseBody(LoginManager loginManager) {
        return loginManager.responseBody;
    }

    public static String setResponseBody(LoginManager loginManager, String str) {
        loginManager.responseBody = str;
        return str;
    }

    public static void showError(LoginManager loginManager, Activity activity, String str, LoginListener loginListener) {
        loginManager.showErrorDialog(activity, str, loginListener);
    }

    public static String getUserData(LoginManager loginManager) {
        return loginManager.userData;
    }

    public static String setUserData(LoginManager loginManager, String str) {
        loginManager.userData = str;
        return str;
    }

    public static void handleResponse(LoginManager loginManager, Activity activity, String str, LoginListener loginListener) {
        loginManager.parseResponse(activity, str, loginListener);
    }

    public static String getRequestKey(LoginManager loginManager) {
        return loginManager.requestKey;
    }

    /**
     * Adds a Bearer Authorization header with the stored token only when requiresAuth is true and
     * a token exists. The URL is set only in that case, so after either early return the caller
     * must set the URL before build(). A null requiresAuth throws when it is unboxed.
     */
    public Request.Builder buildAuthRequest(Context context, String url, Boolean requiresAuth) {
        if (!requiresAuth) {
            return new Request.Builder();
        }
        String authToken = AppUtils.getToken(context);
        if (authToken == null) {
            return new Request.Builder();
        }
        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.addHeader("Authorization", "Bearer " + authToken);
        httpRequestBuilder.url(url);
        return httpRequestBuilder;
    }

    public enum HttpMethod {

        POST,
        GET
    }

    /**
     * Each method receives the key passed to attemptLogin or executeRequest, so one listener can
     * tell requests apart. onStart is called only by executeRequest, not by attemptLogin.
     */
    public interface LoginListener {
        void onStart(String requestKey);

        void onSuccess(String requestKey, String responseBody);

        void onNoConnection(String requestKey);

        void onError(String requestKey, String errorMessage);
    }

    /**
     * Opens toCls with the fade transition and finishes the current Activity, so Back does not
     * return to it.
     */
    public final void navigateTo(Activity activity, Class toCls) {
        Intent intent = new Intent(activity, toCls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        activity.finish();
    }

    /**
     * Reached through handleResponse when the login response status is unsuccessful. It never
     * reports success; every branch ends in showErrorDialog, and the error code it passes depends
     * on what the JSON holds.
     */
    public final void parseResponse(Activity activity, String responseBody, LoginListener loginListener) {
        JsonObject respObj = null;
        JsonParser parser = null;
        try {
            parser = new JsonParser();
            respObj = parser.parse(responseBody).getAsJsonObject();
        } catch (Exception e) {

            showErrorDialog(activity, "5001", loginListener);
        }
        if (respObj == null) {

            showErrorDialog(activity, "5006", loginListener);
            return;
        } else if (respObj.has("error")) {
            String error = null;
            try {
                error = JsonUtils.getString(respObj, "error");

                if (error == null) {

                    showErrorDialog(activity, "5004", loginListener);
                    return;
                } else if (error.contains("invalid_credentials")) {

                    Toast.makeText(activity, AppUtils.translate("invalidcredentials", "Invalid Credentials"), Toast.LENGTH_LONG).show();
                    showErrorDialog(activity, null, loginListener);
                    return;
                } else {

                    showErrorDialog(activity, "5005", loginListener);
                    return;

                }
            }
            catch (Exception e) {

                showErrorDialog(activity, "5003", loginListener);
                return;
            }
        } else {

            // A JSON object without an "error" field still counts as a failure here.
            showErrorDialog(activity, "5008", loginListener);
            return;
        }

    }

    /**
     * onStart fires before the call is sent, and a fresh client with a 7-second connect timeout is
     * built for each call. A POST with no body sends a multipart form with one empty field,
     * because OkHttp rejects a POST without a body.
     */
    public void executeRequest(Activity activity, String requestKey, LoginListener loginListener, Request.Builder builder, HttpMethod httpMethod, RequestBody requestBody) {
        loginListener.onStart(requestKey);
        OkHttpClient.Builder requestBuilder = new OkHttpClient().newBuilder();
        requestBuilder.connectTimeout(7L, TimeUnit.SECONDS);
        OkHttpClient httpClient = requestBuilder.build();
        if (httpMethod.equals(HttpMethod.GET)) {

            builder.get();
        } else if (httpMethod.equals(HttpMethod.POST)) {

            if (requestBody == null) {
                MultipartBody.Builder _formEncodingBuilder = new MultipartBody.Builder();
                _formEncodingBuilder.setType(MultipartBody.FORM);
                _formEncodingBuilder.addFormDataPart("", "");
                requestBody = _formEncodingBuilder.build();
            }
            builder.post(requestBody);
        }
        // The manager is passed so LoginCallback can store the body in responseBody.
        httpClient.newCall(builder.build()).enqueue(new LoginCallback(this, activity, loginListener, requestKey));
    }

    /**
     * requestKey is stored first so LoginDialogListener and LoginTokenRunnable can read it later.
     * Missing or empty saved credentials skip the network and open the login page.
     */
    public void attemptLogin(Activity activity, String requestKey, LoginListener loginListener) {
        this.requestKey = requestKey;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String email = sp.getString("app_username", null);
        String pass = sp.getString("app_password", null);
        if (email == null || pass == null || email.equals("") || pass.equals("")) {
            navigateTo(activity, LoginPage.class);
            return;
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username", email);
        formBuilder.add("password", pass);
        // The Firebase token is optional; the field is left out when no token has been issued.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            formBuilder.add("android_token", token);
        }

        OkHttpClient.Builder requestBuilder = new OkHttpClient().newBuilder();
        requestBuilder.connectTimeout(7L, TimeUnit.SECONDS);
        // Lets OkHttp retry a failed connection on its own before LoginRequestCallback sees an
        // error.
        requestBuilder.retryOnConnectionFailure(true);
        OkHttpClient client = requestBuilder.build();

        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url(App.getApiUrl() + ApiConfig.loginEndpoint);
        httpRequestBuilder.post(formBuilder.build());
        Request request = httpRequestBuilder.build();

        client.newCall(request).enqueue(new LoginRequestCallback(this, activity, loginListener));
    }
    /**
     * With a code the message reads, for example, "Error Occurred ( Error Code: 5005 - Login
     * Process )" using the English fallback; a null code gives only "Error Occurred".
     */
    public final void showErrorDialog(Activity activity, String errorCode, LoginListener loginListener) {
        if (this.retryCount <= 3) {
            String message;
            if (errorCode != null) {
                message = AppUtils.translate("errorOccurred", "Error Occurred") + " ( Error Code: " + errorCode + " - Login Process )";
            } else {
                message = AppUtils.translate("errorOccurred", "Error Occurred");
            }

            AppUtils.showDialog(
                    activity,
                    new LoginDialogListener(this, activity, loginListener),
                    "error_dialog",
                    message,
                    AppUtils.translate("tapToTryAgain", "Tap to try again"),
                    AppUtils.translate("tryAgain", "Try Again")
            );
            // The count rises after the dialog is shown: at retryCount 3 the dialog still appears
            // and the count becomes 4, so the next error goes to the login page.
            this.retryCount++;
        } else {
            navigateTo(activity, LoginPage.class);
        }
    }
}
