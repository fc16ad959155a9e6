/*
 * Checks that choosing a language restarts the app in it: the dashboard's languages button opens
 * the list, and tapping the second row's holder starts InitializationPage. Once its clock has run,
 * the app goes through SplashPage back to a dashboard whose stored language is ar.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import app.navigation.AppUtils;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguagesPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void pickedLanguageRestartsTheAppInIt() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("admin", "admin123");
        dashboard.findViewById(R.id.dashboard_languages).performClick();
        LanguagesPage page = AppDriver.follow(dashboard, LanguagesPage.class);
        ListView list = page.findViewById(R.id.languages_view_list);
        assertEquals(2, page.items.size());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("العربية", ((TextView) row.findViewById(R.id.language)).getText().toString());
        row.findViewById(R.id.holder).performClick();
        InitializationPage restart = AppDriver.follow(page, InitializationPage.class);
        // Runs the restart page's pending timed work so that it moves on towards the splash
        // screen.
        AppDriver.runClock(restart);
        DashboardPage again = AppDriver.follow(AppDriver.follow(restart, SplashPage.class), DashboardPage.class);
        assertEquals("ar", AppUtils.getLanguage(again));
        // The tile is found by its label in the new language, so opening it and reading the drawer
        // title shows the interface strings changed, not just the stored setting.
        StudentsPage students = AppDriver.openTile(again, "الطلاب", StudentsPage.class);
        assertEquals("الطلاب", ((TextView) students.findViewById(R.id.head_drawer_title)).getText().toString());
    }
}
