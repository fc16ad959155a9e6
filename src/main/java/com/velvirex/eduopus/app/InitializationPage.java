/*
 * Runs at startup to pick the server, refresh theme resources and then forward to SplashPage or
 * LoginPage. In multi-institute mode with no saved base URL, it shows an institute ID form;
 * submitting it posts the ID and hands the response to InitializationCallback. Otherwise
 * beginLoading asks ThemeResourceManager to refresh resources, with this activity as the listener.
 * onReady, onComplete and onFailure all end in openNextPage, and onUpdateNeeded sends a GET
 * handled by InitializationCallback2. The static accessors let those handler classes reach the
 * submit button, pendingValue and the navigation step.
 */
package com.velvirex.eduopus.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import app.ui.handlers.InitializationCallback;
import app.ui.handlers.InitializationCallback2;
import app.ui.handlers.InitializationReadyListener;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.login.ThemeResourceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class InitializationPage extends Activity implements ThemeResourceManager.ResourceUpdateListener, FloatingLabelEditText.EditTextListener {
    /**
     * Starts at 1, and handleRetry shows its dialog while the count is at most 3, so calls at
     * counts 1, 2 and 3 get a dialog and the fourth call gives up.
     */
    public Integer retryCount = 1;
    public ActionProcessButton mBtnSignIn;
    public FloatingLabelEditText mInstitudeId;
    public String instituteId;
    /**
     * Starts empty; it is written and read only through the static setPendingValue and
     * getPendingValue helpers.
     */
    public String pendingValue = "";

    @Override
    public void onReady() {
        openNextPage();
    }

    @Override
    public void onTextChanged(FloatingLabelEditText floatingLabelEditText, String txtValue) {
        // Only the institute field updates instituteId, which stays null until the first text
        // change; the submit click checks for that.
        if (floatingLabelEditText == this.mInstitudeId) {
            this.instituteId = txtValue;
        }
    }

    @Override
    public void onUpdateNeeded() {
        // Builds a new client on each call with a 7-second connect timeout; enqueue returns at
        // once, and InitializationCallback2 receives the result.
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(App.getBaseUrl() + ApiConfig.UPDATE_PATH);
        builder.get();
        client.newCall(builder.build()).enqueue(new InitializationCallback2(this));
    }

    @Override
    public void onFailure() {
        // A failed theme load still lets the user continue after the message.
        Toast.makeText(getBaseContext(), "Loading UI failed, contact administrator", Toast.LENGTH_LONG).show();
        openNextPage();
    }

    @Override
    public void onComplete() {
        openNextPage();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.page_init);
        ImageView backImg = (ImageView) findViewById(R.id.background_img);
        // When the theme says the login background is not an image, the image view is hidden and
        // the layout is painted with the theme colour instead.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_login_back_is_image)) {
            backImg.setVisibility(View.GONE);
            findViewById(R.id.log_full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_login_back));
        }
        if (App.isMultiInstitute) {
            // A saved base URL under this key means an institute was already chosen, so the form
            // is skipped.
            String custom_server = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("ep_multi_institute_base_url", null);
            if (custom_server == null) {
                // No institute chosen yet: ask for the institute ID first
                findViewById(R.id.institute_id_container).setVisibility(View.VISIBLE);
                findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                this.mInstitudeId = (FloatingLabelEditText) findViewById(R.id.institute_id);
                this.mInstitudeId.setEditTextListener(this);
                this.mBtnSignIn = (ActionProcessButton) findViewById(R.id.institute_id_submit);
                this.mBtnSignIn.setMode(ActionProcessButton.Mode.ENDLESS);
                this.mBtnSignIn.setText(AppUtils.translate(getBaseContext(), "submit", "Submit"));
                this.mBtnSignIn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (InitializationPage.this.instituteId == null || InitializationPage.this.instituteId.length() <= 0) {
                            Toast.makeText(InitializationPage.this, "Please Write Institute ID", Toast.LENGTH_LONG).show();
                        } else {
                            InitializationPage.this.submitInstituteId();
                        }
                    }
                });
                // Returning here skips beginLoading, so loading waits until after the institute ID
                // is submitted.
                return;
            }
            // Marks App to use the saved server before any loading request is made.
            App.customServerUrl = custom_server;
            App.useCustomServer = true;
        }
        beginLoading();
    }

    public void beginLoading() {
        // Swaps the form for the loading indicator, so this also works when called after an
        // institute ID has been submitted.
        findViewById(R.id.institute_id_container).setVisibility(View.GONE);
        findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);
        // On the first launch the flag is absent, so a theme update is forced once and the flag is
        // saved so later launches skip this.
        if (!PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("ep_logged_before", false)) {
            ThemeResourceManager.setNeedUpdate(getBaseContext(), true);
            PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putBoolean("ep_logged_before", true).apply();
        }
        // This activity is both the context and the listener, so the outcome comes back through
        // onReady, onComplete, onFailure or onUpdateNeeded.
        new ThemeResourceManager().refreshResources(this, this);
    }

    public final void openNextPage() {
        Intent intent;
        // Users with a login go to the splash page, and everyone else goes to the login page.
        if (AppUtils.isLoggedIn(this)) {
            intent = new Intent(this, SplashPage.class);
        } else {
            intent = new Intent(this, LoginPage.class);
        }
        intent.setFlags(268435456);
        intent.setFlags(67108864);
        // Extras this activity was started with are passed on to the next page.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // Finishing removes this page, so going back from the next page does not return here.
        finish();
    }

    public void handleRetry() {
        if (this.retryCount.intValue() <= 3) {
            // The dialog's listener is an InitializationReadyListener for this page; the count is
            // raised after the dialog is shown.
            AppUtils.showDialog(this, new InitializationReadyListener(this), "error_dialog", AppUtils.translate("errorOccurred", "Error Occurred"), AppUtils.translate("tapToTryAgain", "Tap to try again"), AppUtils.translate("tryAgain", "Try Again"));
            this.retryCount = Integer.valueOf(this.retryCount.intValue() + 1);
            return;
        }
        // Once retries are used up, cached theme resources are cleared and the need-update flag is
        // reset so the app continues without the theme.
        ThemeResourceManager.clearResources(this);
        ThemeResourceManager.setNeedUpdate(getBaseContext(), false);
        openNextPage();
    }

    public void submitInstituteId() {
        // The button is disabled and shown in progress before the request goes out; this method
        // never re-enables it.
        this.mBtnSignIn.setEnabled(false);
        this.mBtnSignIn.setProgress(10);
        FormBody.Builder form = new FormBody.Builder();
        // The click handler only calls this method when instituteId is non-empty.
        form.add("iid", this.instituteId);
        form.add("uid", "27");
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        Request.Builder builder = new Request.Builder();
        // The POST goes to App's institute lookup URL, and InitializationCallback handles the
        // reply.
        builder.url(App.getInstituteLookupUrl());
        builder.post(form.build());
        client.newCall(builder.build()).enqueue(new InitializationCallback(this));
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the task is moved to the background and the process is
        // ended.
        super.onBackPressed();
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Static accessors let handler classes that hold this page reach its private flow.
     */
    public static ActionProcessButton getSubmitButton(InitializationPage initializationPage) {
        return initializationPage.mBtnSignIn;
    }

    public static String setPendingValue(InitializationPage initializationPage, String str) {
        initializationPage.pendingValue = str;
        return str;
    }

    public static String getPendingValue(InitializationPage initializationPage) {
        return initializationPage.pendingValue;
    }

    public static void goToNextPage(InitializationPage initializationPage) {
        initializationPage.openNextPage();
    }
}
