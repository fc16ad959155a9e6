/*
 * When the view is clicked, shows the fingerprint library's authentication dialog, hosted by the
 * login page. The stored FingerprintCallback is handed over to receive the outcome.
 */
package app.ui.handlers;

import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.LoginPage;

import app.fingerprint.auth.FingerprintCallback;
import com.kevalpatel2106.fingerprintdialog.FingerprintDialogBuilder;

public class FingerprintClickListener2 implements View.OnClickListener {
    public final LoginPage page;
    public final FingerprintCallback authCallback;

    public FingerprintClickListener2(LoginPage page, FingerprintCallback authCallback) {
        this.page = page;
        this.authCallback = authCallback;
    }

    @Override
    public void onClick(View v)
    {

        FingerprintDialogBuilder fpd = new FingerprintDialogBuilder(page); //page is your activity
        fpd.setTitle(R.string.fingerprint_dialog_title);
        fpd.setSubtitle(R.string.fingerprint_dialog_subtitle);
        fpd.setDescription(R.string.fingerprint_dialog_description);
        // Each click builds and shows a new dialog through the page's support fragment manager.
        // Its title, subtitle and description come from string resources.
        fpd.show(page.getSupportFragmentManager(), authCallback);
    }
}
