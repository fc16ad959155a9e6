package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private LoginPage signIn(String user, String password) throws Exception {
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
        assertTrue(AppDriver.idleUntil(() -> "Invalid Credentials".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Invalid Credentials", button.getText().toString());
        assertTrue(!login.isFinishing());
    }
}
