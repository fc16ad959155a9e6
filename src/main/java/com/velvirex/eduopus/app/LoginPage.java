/*
 * Runs the sign-in screen: both text fields mirror their text into username and password, and the
 * button sends them as a form POST whose answer goes to LoginCallback off the main thread. Error
 * display is split between showErrorCode, which moves to the UI thread, and showError, which
 * touches views directly. onCreate also offers the one saved account through a picker and wires
 * the fingerprint option by whether an account is saved and a finger is enrolled. The sign-in
 * button is disabled and set to progress before each request, and is enabled again in showError.
 */
package com.velvirex.eduopus.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.ui.handlers.FingerprintAuthCallback;
import app.ui.handlers.FingerprintClickListener;
import app.ui.handlers.FingerprintClickListener2;
import app.ui.handlers.FingerprintLayoutClickListener;
import app.ui.handlers.LoginAccount;
import app.ui.handlers.LoginCallback;
import app.ui.handlers.LoginClickListener;
import app.ui.handlers.LoginEmptyFieldsRunnable;
import app.ui.handlers.LoginErrorRunnable;
import app.ui.handlers.LoginPickerAdapter;
import app.ui.handlers.LoginResultListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Username and password sign-in. A good answer (LoginResultTask) saves the token and the account
 * and opens the splash page; the account signed in last can be picked again or unlocked with the
 * fingerprint. Multi-institute builds can go back to the institute prompt.
 */
public class LoginPage extends FragmentActivity implements FloatingLabelEditText.EditTextListener {
    /**
     * Both fields report to onTextChanged through the listener set in onCreate, which tells them
     * apart by identity.
     */
    public FloatingLabelEditText mUsername;
    public FloatingLabelEditText mPassword;
    public ActionProcessButton mBtnSignIn;
    /**
     * Start empty rather than null, so the trim in submitLogin never meets null.
     */
    public String username = "";
    public String password = "";
    /**
     * Besides the public field, reached only through the static accessors below.
     */
    public String responseBody;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.page_login);
        // Default shared preferences, used here for the saved full name and the institute URL.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        ImageView backImg = (ImageView) findViewById(R.id.background_img);
        // When the theme's background is not an image, the image is hidden and the layout takes
        // the theme colour.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_login_back_is_image)) {
            backImg.setVisibility(View.GONE);
            findViewById(R.id.log_full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_login_back));
        }
        new ThemeResourceManager().applyDrawable(this, findViewById(R.id.login_logo), R.drawable.x_login_logo);
        this.mUsername = (FloatingLabelEditText) findViewById(R.id.login_username);
        this.mUsername.setEditTextListener(this);
        this.mPassword = (FloatingLabelEditText) findViewById(R.id.login_password);
        this.mPassword.setEditTextListener(this);
        this.mBtnSignIn = (ActionProcessButton) findViewById(R.id.login_sign_in);
        this.mBtnSignIn.setMode(ActionProcessButton.Mode.ENDLESS);
        this.mBtnSignIn.setText(AppUtils.translate(getBaseContext(), "signIn_trans", "Sign in"));
        this.mBtnSignIn.setOnClickListener(new LoginClickListener(this));

        // Holds at most one entry, the saved account, added only when both its username and
        // password have text.
        final ArrayList<LoginAccount> accounts = new ArrayList<>();
        String savedUsername = AppUtils.getSavedUsername(getBaseContext());
        String savedPassword = AppUtils.getSavedPassword(getBaseContext());
        if (AppUtils.hasText(savedUsername) && AppUtils.hasText(savedPassword)) {
            // The label is the saved full name, or the username when no app_user_fullName is
            // stored.
            String name = this.preferences.getString("app_user_fullName", "");
            accounts.add(new LoginAccount(AppUtils.hasText(name) ? name : savedUsername, savedUsername, savedPassword));
        }
        TextView savedAccounts = (TextView) findViewById(R.id.login_saved_accounts);
        savedAccounts.setText(AppUtils.translate("savedAccounts", "Saved accounts"));
        // Hidden when the list is empty, so the picker never opens with nothing in it.
        savedAccounts.setVisibility(accounts.size() > 0 ? View.VISIBLE : View.GONE);
        // The picker's adapter gets the same accounts list, and a choice goes to
        // LoginResultListener.
        savedAccounts.setOnClickListener(v -> new LovelyChoiceDialog(this)
                .setTopColorRes(R.color.x_boxes_header_back)
                .setItems(new LoginPickerAdapter(this, accounts), new LoginResultListener(this)).show());

        // The fingerprint unlocks the account signed in last, so it needs one and an enrolled finger.
        LinearLayout fingerprint = (LinearLayout) findViewById(R.id.login_fingerprint);
        // Branch order matters: with no saved account the first listener is used even if
        // fingerprints are enrolled; enrolment is checked only when an account exists.
        if (accounts.size() == 0) {
            fingerprint.setOnClickListener(new FingerprintLayoutClickListener(this, fingerprint));
        } else if (!FingerprintManagerCompat.from(this).hasEnrolledFingerprints()) {
            fingerprint.setOnClickListener(new FingerprintClickListener(this, fingerprint));
        } else {
            fingerprint.setOnClickListener(new FingerprintClickListener2(this, new FingerprintAuthCallback(this)));
        }

        TextView instituteReset = (TextView) findViewById(R.id.login_institute_reset);
        instituteReset.setText(AppUtils.translate("changeInstitute", "Change institute"));
        // Shown only when the app runs in multi-institute mode.
        instituteReset.setVisibility(App.isMultiInstitute ? View.VISIBLE : View.GONE);
        instituteReset.setOnClickListener(v -> resetInstitute());
    }

    @Override
    public void onTextChanged(FloatingLabelEditText source, String text) {
        // Identity comparison, so each field updates only its own value and any other source is
        // ignored.
        if (source == this.mUsername) {
            this.username = text;
        } else if (source == this.mPassword) {
            this.password = text;
        }
    }

    public void login() {
        // The button is locked before the empty check, so on empty fields it stays disabled unless
        // LoginEmptyFieldsRunnable turns it back on.
        this.mBtnSignIn.setEnabled(false);
        this.mBtnSignIn.setProgress(1);
        if (!AppUtils.hasText(this.username) || !AppUtils.hasText(this.password)) {
            // Either field empty stops here and nothing is sent.
            runOnUiThread(new LoginEmptyFieldsRunnable(this));
            return;
        }
        submitLogin();
    }

    public void submitLogin() {
        // Repeated here so a direct call, not through login, still locks the button.
        this.mBtnSignIn.setEnabled(false);
        this.mBtnSignIn.setProgress(1);
        FormBody.Builder form = new FormBody.Builder();
        // Only the username is trimmed: "  user1 " is sent as "user1", while spaces in the
        // password are sent as typed.
        form.add("username", this.username.trim());
        form.add("password", this.password);
        // The Firebase token can be null while none has been issued, so the field is added only
        // when present.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            form.add("android_token", token);
        }
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        Request.Builder builder = new Request.Builder();
        // Sign-in goes to the API URL with a 7 second connect timeout; enqueue runs it off the
        // main thread.
        builder.url(App.getApiUrl() + ApiConfig.loginPath);
        builder.post(form.build());
        client.newCall(builder.build()).enqueue(new LoginCallback(this));
    }

    /**
     * May be called from the network thread.
     */
    public void showErrorCode(String errorCode) {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it there
        // from any other thread.
        runOnUiThread(new LoginErrorRunnable(this, errorCode));
    }

    public void showLoginError(String errorCode) {
        // Same as showErrorCode.
        showErrorCode(errorCode);
    }

    /**
     * The server refused the sign-in: refused credentials show the translated message, any other
     * answer its error code.
     */
    public void showError(String body) {
        // Touches views directly, so it must run on the UI thread; a message of digits only, such
        // as "5003", counts as a code and goes to showErrorCode, while "" or mixed text does not
        // match.
        String message = AppUtils.getErrorMessage(getBaseContext(), body);
        if (message.matches("\\d+")) {
            showErrorCode(message);
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // Enabled again with the message as its label, so the user can retry after reading it.
        this.mBtnSignIn.setEnabled(true);
        this.mBtnSignIn.setProgress(-1);
        this.mBtnSignIn.setText(message);
    }

    public void resetInstitute() {
        // Both the stored institute URL and the in-memory App.customServerUrl are cleared, so
        // neither brings back the old server.
        this.preferences.edit().remove("ep_multi_institute_base_url").apply();
        App.customServerUrl = null;
        Intent intent = new Intent(this, InitializationPage.class);
        // CLEAR_TOP removes activities above InitializationPage if it is already in the stack;
        // finish then closes this page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The setters return the value they stored.
     */
    public static String setResponseBody(LoginPage page, String body) {
        page.responseBody = body;
        return body;
    }

    public static String getResponseBody(LoginPage page) {
        return page.responseBody;
    }

    public static FloatingLabelEditText getUsernameInput(LoginPage page) {
        return page.mUsername;
    }

    public static FloatingLabelEditText getPasswordInput(LoginPage page) {
        return page.mPassword;
    }

    public static String setUsername(LoginPage page, String value) {
        page.username = value;
        return value;
    }

    public static String setPassword(LoginPage page, String value) {
        page.password = value;
        return value;
    }

    /**
     * These write the typed username and password fields, not the stored preferences.
     */
    public static String setSavedUsername(LoginPage page, String value) {
        return setUsername(page, value);
    }

    public static String setSavedPassword(LoginPage page, String value) {
        return setPassword(page, value);
    }

    public static String getUsername(LoginPage page) {
        return page.username;
    }

    public static String getPassword(LoginPage page) {
        return page.password;
    }

    public static ActionProcessButton getSignInButton(LoginPage page) {
        return page.mBtnSignIn;
    }

    /**
     * Returns the same button as getSignInButton.
     */
    public static ActionProcessButton getLoginButton(LoginPage page) {
        return page.mBtnSignIn;
    }

    public static SharedPreferences getPreferences(LoginPage page) {
        return page.preferences;
    }
}
