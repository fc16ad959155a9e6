/*
 * Covers signing in: a good password reaching the dashboard, a wrong one staying on the login page
 * with the app's error, and a fingerprint sign-in of the last account after logging out. It also
 * covers a chosen institute used for the first sign-in and again at a simulated next start. The
 * local signIn helper only fills the form and taps the button, so each caller waits for the
 * outcome itself, unlike AppDriver.signIn, which returns the dashboard.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;
import com.velvirex.eduopus.utils.App;

import app.navigation.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private LoginPage signIn(String user, String password) throws Exception {
        // Builds and fully sets up a fresh InitializationPage and takes the LoginPage it leads to,
        // so the form is reached the same way as at app start.
        LoginPage login = AppDriver.follow(Robolectric.buildActivity(InitializationPage.class).setup().get(), LoginPage.class);
        ((FloatingLabelEditText) login.findViewById(R.id.login_username)).setInputWidgetText(user);
        ((FloatingLabelEditText) login.findViewById(R.id.login_password)).setInputWidgetText(password);
        login.findViewById(R.id.login_sign_in).performClick();
        return login;
    }

    @Test
    public void seededStudentSignsInAndLandsOnTheDashboard() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("student", "student123");
        assertNotNull(dashboard.findViewById(R.id.viewPager));
    }

    @Test
    public void wrongPasswordIsTurnedAwayWithTheAppsMessage() throws Exception {
        LoginPage login = signIn("student", "wrong");
        TextView button = login.findViewById(R.id.login_sign_in);
        // The failure message must appear both as a toast and as the sign-in button's text, and
        // the page must not be finishing, so the user stays on the login form.
        assertTrue(AppDriver.idleUntil(() -> "Invalid Credentials".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Invalid Credentials", button.getText().toString());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void fingerprintSignsTheLastAccountInAgainAfterALogOut() throws Exception {
        // a device with an enrolled finger
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Hardware detection, one default fingerprint and the fingerprint system feature are all
        // set, so both the fingerprint service and the package manager report support.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        DashboardPage dashboard = AppDriver.signIn("student", "student123");
        dashboard.findViewById(R.id.head_drawer_toggle).performClick();
        dashboard.findViewById(R.id.logout).performClick();
        LoginPage login = AppDriver.follow(dashboard, LoginPage.class);
        // Logging out must leave the saved-accounts area visible on the login page.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_saved_accounts).getVisibility());
        login.findViewById(R.id.login_fingerprint).performClick();
        // Waits until the dialog tagged fingerprint_dialog is shown before the shadow reports a
        // successful scan.
        AppDriver.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("fingerprint_dialog") != null);
        fingerprints.authenticationSucceeds();
        DashboardPage again = AppDriver.follow(AppDriver.follow(login, SplashPage.class), DashboardPage.class);
        assertEquals("Ali Hassan", ((TextView) again.findViewById(R.id.drawer_user_name)).getText().toString());
    }

    @Test
    public void instituteChoiceLeadsToItsServerNowAndAtTheNextStart() throws Exception {
        // A static flag, so it is reset in finally to keep it from leaking into later tests in the
        // same process.
        App.isMultiInstitute = true;
        try {
            InitializationPage init = Robolectric.buildActivity(InitializationPage.class).setup().get();
            ((FloatingLabelEditText) init.findViewById(R.id.institute_id)).setInputWidgetText("1001");
            init.findViewById(R.id.institute_id_submit).performClick();
            LoginPage login = AppDriver.follow(init, LoginPage.class);
            ((FloatingLabelEditText) login.findViewById(R.id.login_username)).setInputWidgetText("student");
            ((FloatingLabelEditText) login.findViewById(R.id.login_password)).setInputWidgetText("student123");
            login.findViewById(R.id.login_sign_in).performClick();
            DashboardPage first = AppDriver.follow(AppDriver.follow(login, SplashPage.class), DashboardPage.class);
            // Each call removes one queued start from the shadow, so the empty loop drains every
            // activity the first dashboard started before the second run begins.
            while (shadowOf(first).getNextStartedActivity() != null) {
            }
            // the next start: a new process holds only what was saved, the custom server setting is off
            App.useCustomServer = false;
            App.customServerUrl = AppUtils.username = AppUtils.password = null;
            init = Robolectric.buildActivity(InitializationPage.class).setup().get();
            // Runs the new start's timed work; the test expects it to go on through the splash
            // page to a signed-in dashboard without showing the login form.
            AppDriver.runClock(init);
            DashboardPage dashboard = AppDriver.follow(AppDriver.follow(init, SplashPage.class), DashboardPage.class);
            assertEquals("Ali Hassan", ((TextView) dashboard.findViewById(R.id.drawer_user_name)).getText().toString());
        } finally {
            App.isMultiInstitute = false;
        }
    }
}
