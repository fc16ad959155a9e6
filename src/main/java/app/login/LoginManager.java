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

import d.j.c.v;
import d.j.c.x;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.concurrent.TimeUnit;

import o.A;
import o.G;
import o.I;
import o.L;
import o.O;

public class LoginManager {
    public Integer retryCount = 1;
    public String userData = null;
    public String requestKey = "";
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

    public L.a_2 buildAuthRequest(Context context, String url, Boolean requiresAuth) {
        if (!requiresAuth) {
            return new L.a_2();
        }
        String authToken = AppUtils.getAuthToken(context);
        if (authToken == null) {
            return new L.a_2();
        }
        L.a_2 httpRequestBuilder = new L.a_2();
        httpRequestBuilder.a("Authorization", "Bearer " + authToken);
        httpRequestBuilder.b(url);
        return httpRequestBuilder;
    }

    public enum HttpMethod {

        POST,
        GET
    }

    public interface LoginListener {
        void onStart(String requestKey);

        void onSuccess(String requestKey, String responseBody);

        void onNoConnection(String requestKey);

        void onError(String requestKey, String errorMessage);
    }

    public final void navigateTo(Activity activity, Class toCls) {
        Intent intent = new Intent(activity, toCls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        activity.finish();
    }

    public final void parseResponse(Activity activity, String responseBody, LoginListener loginListener) {
        v respObj = null;
        x parser = null;
        try {
            parser = new x();
            respObj = parser.a(responseBody).h();
        } catch (Exception e) {

            showErrorDialog(activity, "5001", loginListener);
        }
        if (respObj == null) {

            showErrorDialog(activity, "5006", loginListener);
            return;
        } else if (respObj.d("error")) {
            String error = null;
            try {
                error = AppUtils.parseJsonString(respObj, "error");

                if (error == null) {

                    showErrorDialog(activity, "5004", loginListener);
                    return;
                } else if (error.contains("invalid_credentials")) {

                    Toast.makeText(activity, AppUtils.getString("invalidcredentials", "Invalid Credentials"), Toast.LENGTH_LONG).show();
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

            showErrorDialog(activity, "5008", loginListener);
            return;
        }

    }

    public void executeRequest(Activity activity, String requestKey, LoginListener loginListener, L.a_2 builder, HttpMethod httpMethod, O requestBody) {
        loginListener.onStart(requestKey);
        I.a_2 requestBuilder = new I().q();
        requestBuilder.a(7L, TimeUnit.SECONDS);
        I httpClient = requestBuilder.a();
        if (httpMethod.equals(HttpMethod.GET)) {

            builder.b();
        } else if (httpMethod.equals(HttpMethod.POST)) {

            if (requestBody == null) {
                G.a_2 _formEncodingBuilder = new G.a_2();
                _formEncodingBuilder.a(G.e);
                _formEncodingBuilder.a("", "");
                requestBody = _formEncodingBuilder.a();
            }
            builder.a(requestBody);
        }
        httpClient.a(builder.a()).a(new LoginCallback(this, activity, loginListener, requestKey));
    }

    public void attemptLogin(Activity activity, String requestKey, LoginListener loginListener) {
        this.requestKey = requestKey;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String email = sp.getString("app_username", null);
        String pass = sp.getString("app_password", null);
        if (email == null || pass == null || email.equals("") || pass.equals("")) {
            navigateTo(activity, LoginPage.class);
            return;
        }
        A.a_2 formBuilder = new A.a_2();
        formBuilder.a("username", email);
        formBuilder.a("password", pass);
        String token = FirebaseInstanceId.b().c();
        if (token != null) {
            formBuilder.a("android_token", token);
        }

        I.a_2 requestBuilder = new I().q();
        requestBuilder.a(7L, TimeUnit.SECONDS);
        requestBuilder.a(true);
        I client = requestBuilder.a();

        L.a_2 httpRequestBuilder = new L.a_2();
        httpRequestBuilder.b(App.getApiUrl() + ApiConfig.loginEndpoint);
        httpRequestBuilder.a(formBuilder.a());
        L request = httpRequestBuilder.a();

        client.a(request).a(new LoginRequestCallback(this, activity, loginListener));
    }
    public final void showErrorDialog(Activity activity, String errorCode, LoginListener loginListener) {
        if (this.retryCount <= 3) {
            String message;
            if (errorCode != null) {
                message = AppUtils.getString("errorOccurred", "Error Occurred") + " ( Error Code: " + errorCode + " - Login Process )";
            } else {
                message = AppUtils.getString("errorOccurred", "Error Occurred");
            }

            AppUtils.showDialog(
                    activity,
                    new LoginDialogListener(this, activity, loginListener),
                    "error_dialog",
                    message,
                    AppUtils.getString("tapToTryAgain", "Tap to try again"),
                    AppUtils.getString("tryAgain", "Try Again")
            );
            this.retryCount++;
        } else {
            navigateTo(activity, LoginPage.class);
        }
    }
}
