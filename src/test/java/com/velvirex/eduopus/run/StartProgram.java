/*
 * Walks the app from its launcher to the dashboard against the test server, saving a picture of
 * each page. It does this for the account named by system properties. Each step uses
 * AppDriver.follow, which waits for the page to start the next one and then starts it. This test
 * asserts nothing: a page that is never opened fails through follow's error. The PNG files are
 * named with the user, then the step number, then the page, so runs for several users can sit side
 * by side.
 */
package com.velvirex.eduopus.run;

import android.app.Activity;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.DashboardPage;
import com.velvirex.eduopus.app.InitializationPage;
import com.velvirex.eduopus.app.LoginPage;
import com.velvirex.eduopus.app.SplashPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the program (README): the replacement server, then the launcher under Robolectric
 * pointed at it, on through the pages the app opens, with a PNG of each under target/screens.
 * Run with: mvn -q test -Dtest=StartProgram [-Dstart.user=admin -Dstart.password=admin123]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void start() throws Exception {
        // The password defaults to the user name plus "123". For example, -Dstart.user=teacher
        // signs in with teacher123.
        String user = System.getProperty("start.user", "student");
        String password = System.getProperty("start.password", user + "123");
        System.out.println("School server at " + driver.server.url());
        // Signing in is done here step by step, not through AppDriver.signIn, so that each page
        // can be shot before the next one opens.
        Activity init = Robolectric.buildActivity(InitializationPage.class).setup().get();
        shot(init, user + "-1-initialization");
        LoginPage login = AppDriver.follow(init, LoginPage.class);
        shot(login, user + "-2-login");
        ((FloatingLabelEditText) login.findViewById(R.id.login_username)).setInputWidgetText(user);
        ((FloatingLabelEditText) login.findViewById(R.id.login_password)).setInputWidgetText(password);
        // After the tap the login page starts the splash page, which in turn starts the dashboard.
        login.findViewById(R.id.login_sign_in).performClick();
        SplashPage splash = AppDriver.follow(login, SplashPage.class);
        shot(splash, user + "-3-splash");
        DashboardPage dashboard = AppDriver.follow(splash, DashboardPage.class);
        // The condition never holds, so this always idles the main looper for the full ten
        // seconds. That gives the dashboard time to load before its shot, and the false result is
        // ignored.
        AppDriver.idleUntil(() -> false);
        shot(dashboard, user + "-4-dashboard");
    }

    /**
     * Prints the path that screenshot wrote, which is under screens.dir when that property is set
     * and under target/screens otherwise.
     */
    private static void shot(Activity activity, String name) throws Exception {
        System.out.println("screen " + AppDriver.screenshot(activity, name));
    }
}
