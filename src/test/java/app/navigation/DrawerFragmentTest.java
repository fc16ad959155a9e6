package app.navigation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ClassesPage;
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
        page.findViewById(R.id.head_drawer_toggle).performClick();
        assertTrue(page.getSlidingMenu().isMenuShowing());
        page.findViewById(R.id.logout).performClick();
        AppDriver.follow(page, LoginPage.class);
        assertTrue(page.isFinishing());
        assertFalse(AppUtils.isLoggedIn(page));
        while (shadowOf(page).getNextStartedActivity() != null) {
        }
        InitializationPage relaunch = Robolectric.buildActivity(InitializationPage.class).setup().get();
        AppDriver.runClock(relaunch);
        AppDriver.follow(relaunch, LoginPage.class);
    }
}
