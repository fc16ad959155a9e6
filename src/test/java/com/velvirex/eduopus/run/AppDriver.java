package com.velvirex.eduopus.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;
import com.squareup.picasso.PicassoProvider;
import com.velvirex.eduopus.app.DashboardPage;
import com.velvirex.eduopus.app.InitializationPage;
import com.velvirex.eduopus.app.LoginPage;
import com.velvirex.eduopus.app.SplashPage;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import com.velvirex.eduopus.utils.App;

import app.navigation.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import schoolserver.SchoolServer;

/** A test rule that runs the app's own screens under Robolectric against the replacement server, as a user would. */
public class AppDriver extends ExternalResource {
    /**
     * Null before the first test and after stop.
     */
    public SchoolServer server;

    /** Before each test: the replacement server on a free port, the app pointed at it, signed out. */
    @Override
    protected void before() throws Exception {
        // the system creates the manifest's providers at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider.class, "com.qateralnada.iraqna.com.squareup.picasso");
        // the app keeps the last sign-in and the dashboard's date in memory too; a test starts signed out
        AppUtils.username = AppUtils.password = AppUtils.selectedDate = null;
        // Port 0 lets the system pick the port; url() carries the one chosen.
        server = SchoolServer.start(0);
        // The app takes its server address from these two statics.
        App.useCustomServer = true;
        App.customServerUrl = server.url();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Stops the server (a test may stop it early to see the app without it). */
    public void stop() {
        // Safe to call twice: after() calls it even when a test has already stopped the server.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Idles the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds in nanoseconds; nanoTime is not moved by changes to the wall clock.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            // The sleep gives background threads time to answer; idle then runs what they posted
            // to the main thread.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so a result that turns true on the last idle still
        // counts.
        return condition.getAsBoolean();
    }

    /** Lets the clock run as on a device until the activity opens a page: a relaunch waits on Picasso's delayed batches. */
    public static void runClock(Activity from) throws InterruptedException {
        // At most 300 rounds of 100 ms of looper time, up to 30 s simulated for about 3 s of real
        // sleep. The peek leaves the started intent for follow.
        for (int i = 0; i < 300 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Waits for the activity to open the expected page, and starts that page as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        // One-element holders let the lambda record what it finds.
        Intent[] found = new Intent[1];
        StringBuilder seen = new StringBuilder();
        idleUntil(() -> {
            Intent i;
            // Drains started intents; those before the expected one are used up and only listed in
            // the error.
            while (found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null) {
                // the drawer brings its own page back to the front when it is made: no new page
                boolean toFront = (i.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0;
                // Intents with no explicit component never match.
                if (!toFront && i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
                seen.append(' ').append(i);
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not open " + expected.getSimpleName() + ", only:" + seen);
        }
        // setup() takes the new page through create, start and resume to visible.
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 720x1280 window, so every screenshot has the same size.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        // Creates target/screens, or the screens.dir folder, on first use.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless; the quality value is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    /** Signs in through the launcher and the login page, as a user does; returns the dashboard. */
    public static DashboardPage signIn(String user, String password) throws Exception {
        // The launcher, with nobody signed in, opens the login page.
        LoginPage login = follow(Robolectric.buildActivity(InitializationPage.class).setup().get(), LoginPage.class);
        ((FloatingLabelEditText) login.findViewById(R.id.login_username)).setInputWidgetText(user);
        ((FloatingLabelEditText) login.findViewById(R.id.login_password)).setInputWidgetText(password);
        login.findViewById(R.id.login_sign_in).performClick();
        return follow(follow(login, SplashPage.class), DashboardPage.class);
    }

    /** Taps the dashboard tile with this title and returns the page it opens. */
    public static <T extends Activity> T openTile(DashboardPage dashboard, String title, Class<T> page) throws Exception {
        GridViewWithHeaderAndFooter grid = dashboard.findViewById(R.id.stats_grid);
        // Each header fills a whole row of adapter positions: one header in a 2-column grid puts
        // the first tile at 2.
        int first = grid.getHeaderViewCount() * grid.getNumColumns();
        for (int position = first; position < grid.getAdapter().getCount(); position++) {
            View tile = grid.getAdapter().getView(position, null, grid);
            if (findText(tile, title) != null) {
                // Clicks through the grid with the freshly built view, so the grid's item listener
                // gets this position.
                grid.performItemClick(tile, position, 0);
                return follow(dashboard, page);
            }
        }
        throw new AssertionError("no dashboard tile " + title);
    }

    /** Opens the page's drawer, taps the row with this title and returns the page it opens. */
    public static <T extends Activity> T openDrawerRow(SlidingFragmentActivity from, String title, Class<T> page) throws Exception {
        // The toggle is tapped only when the menu is closed.
        if (!from.getSlidingMenu().isMenuShowing()) from.findViewById(R.id.head_drawer_toggle).performClick();
        View row = findText(from.findViewById(R.id.menu_frame), title);
        // A matching row must also be on screen; one under a hidden view does not count.
        if (row == null || !row.isShown()) throw new AssertionError("no drawer row " + title);
        row.performClick();
        return follow(from, page);
    }

    /** The first view under root showing exactly this text, or null. */
    public static View findText(View root, String text) {
        // Exact match on the text's characters, depth first, so the first match in child order
        // wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
