/*
 * Reacts to fingerprint authentication events for the login page. Each problem event (no enrolled
 * prints, no support, an error, help or a failed match) only shows a toast, and a reset does
 * nothing. On success it loads the saved username and password into both the input widgets and the
 * page's own fields, then submits the login. Fingerprint sign-in therefore goes through the
 * ordinary login path.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.LoginPage;

import app.fingerprint.auth.FingerprintCallback;
import app.navigation.AppUtils;

public class FingerprintAuthCallback implements FingerprintCallback {
    public final LoginPage page;

    public FingerprintAuthCallback(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onNoFingerprintsEnrolled() {
        Toast.makeText(page, "No fingerprints saved on your device, Please add fingerprint on your device settings", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence charSequence) {
        Toast.makeText(page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence charSequence) {
        Toast.makeText(page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationReset() {
    }

    @Override
    public void onFingerprintNotSupported() {
        Toast.makeText(page, "Fingerprint is not supported on your device", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationFailed() {
        Toast.makeText(page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationSucceeded() {
        // The visible widgets and the page fields are both set before submitLogin runs, so the
        // form shows the same values that were stored. Saved values are read again on each call.
        LoginPage.getUsernameInput(page).setInputWidgetText(AppUtils.getSavedUsername(page.getBaseContext()));
        LoginPage.setUsername(page, AppUtils.getSavedUsername(page.getBaseContext()));
        LoginPage.getPasswordInput(page).setInputWidgetText(AppUtils.getSavedPassword(page.getBaseContext()));
        LoginPage.setPassword(page, AppUtils.getSavedPassword(page.getBaseContext()));
        page.submitLogin();
    }
}
