package app.ui.handlers;

import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.LoginPage;

import d.l.a.a_2;
import d.l.a.d_2;

public class FingerprintClickListener2 implements View.OnClickListener {
    public final LoginPage page;
    public final a_2 authCallback;

    public FingerprintClickListener2(LoginPage page, a_2 authCallback) {
        this.page = page;
        this.authCallback = authCallback;
    }

    @Override
    public void onClick(View v)
    {

        // The dialog is built on the login activity and shown through its fragment manager.
        d_2 fpd = new d_2(page); //page is your activity
        fpd.c(R.string.fingerprint_dialog_title);
        fpd.b(R.string.fingerprint_dialog_subtitle);
        fpd.a(R.string.fingerprint_dialog_description);
        // The callback receives the outcome of the fingerprint prompt.
        fpd.a(page.getSupportFragmentManager(), authCallback);
    }
}
