/*
 * Robolectric end-to-end tests of the sliding drawer menu, driven through the AppDriver rule. One
 * test logs out from the drawer and checks that a fresh launch lands on the login page. The other
 * signs in as each role in turn and records which of four drawer rows are visible.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ClassesPage;
import com.velvirex.eduopus.app.DashboardPage;
import com.velvirex.eduopus.app.InitializationPage;
import com.velvirex.eduopus.app.LoginPage;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerFragmentTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void logoutOpensTheLoginPageAndTheNextLaunchAsksToSignIn() throws Exception {
        ClassesPage page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Classes", ClassesPage.class);
        // The drawer is opened with its toggle first, and its logout row is clicked only once the
        // menu is confirmed as showing.
        page.findViewById(R.id.head_drawer_toggle).performClick();
        assertTrue(page.getSlidingMenu().isMenuShowing());
        page.findViewById(R.id.logout).performClick();
        AppDriver.follow(page, LoginPage.class);
        // Logging out both finishes the current page and clears the stored login.
        assertTrue(page.isFinishing());
        assertFalse(AppUtils.isLoggedIn(page));
        // Empties the shared queue of started activities, so that the start read for the relaunch
        // comes from the new activity and not from the logout.
        while (shadowOf(page).getNextStartedActivity() != null) {
        }
        // A fresh launch, with its clock run forward, must go to the login page, which shows that
        // the logout was saved.
        InitializationPage relaunch = Robolectric.buildActivity(InitializationPage.class).setup().get();
        AppDriver.runClock(relaunch);
        AppDriver.follow(relaunch, LoginPage.class);
    }

    @Test
    public void eachUserSeesTheRowsThatServeThem() throws Exception {
        // Each entry pairs a username with the rows expected to be visible, space-separated and in
        // the order of the title array below.
        String[][] users = {{"admin", "Forums Notifications Mobile Notifications"}, {"teacher", "Forums Notifications"},
                {"student", "Forums Notifications Bus Absent"}, {"parent", "Forums Notifications Bus Absent"}, {"driver", "Forums Notifications"}};
        for (String[] user : users) {
            DashboardPage dashboard = AppDriver.signIn(user[0], user[0] + "123");
            StringBuilder shown = new StringBuilder();
            for (String title : new String[]{"Forums", "Notifications", "Mobile Notifications", "Bus Absent"}) {
                // Every role must have all four titles in the menu, because a missing title would
                // make row null. Only their visibility differs between roles.
                View row = AppDriver.findText(dashboard.findViewById(R.id.menu_frame), title);
                if (row.getVisibility() == View.VISIBLE) shown.append(' ').append(title);
            }
            // The username is the failure message, so a failure names the role.
            assertEquals(user[0], user[1], shown.toString().trim());
            // Logs out before the next role signs in, so each pass starts signed out.
            dashboard.findViewById(R.id.logout).performClick();
        }
    }
}
