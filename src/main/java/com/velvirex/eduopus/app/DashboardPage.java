/*
 * Home screen that shows dashboard JSON passed in the intent. onCreate applies the theme, sets up
 * the drawer and wires the header buttons. Without the DATA_KEY extra it calls reload, which
 * restarts SplashPage, and returns before any tabs exist. With the extra it parses the data once
 * and builds a TabHost with three titles and a ViewPager with three fragments made from the same
 * JsonObject. Tab changes reach DashboardPageChangeListener as the current tab index, and page
 * changes go to DashboardPageChangeListener2. A restart dialog follows when ThemeResourceManager
 * reports an update.
 */
package com.velvirex.eduopus.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;

import app.login.ThemeResourceManager;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.DashLeadFragment;
import app.ui.handlers.DashboardFragment;
import app.ui.handlers.DashboardFragment2;
import app.ui.handlers.DashboardLanguagesClickListener;
import app.ui.handlers.DashboardPageChangeListener;
import app.ui.handlers.DashboardPageChangeListener2;
import app.ui.handlers.DashboardRefreshClickListener;
import app.ui.handlers.DashboardRestartListener;

import java.util.Arrays;
import java.util.Collections;

/**
 * Home screen: the dashboard data the splash page loaded, shown in three tabs, the module tiles with
 * counters and cards (DashboardFragment2), the news, today's dates and the poll
 * (DashboardFragment) and the leaderboard (DashLeadFragment), under the drawer. Refresh goes
 * through the splash page again.
 */
public class DashboardPage extends SlidingFragmentActivity {
    /**
     * The intent extra that holds the dashboard as a JSON string.
     */
    public static final String DATA_KEY = "dashboard_json_data";
    /**
     * Parsed once and given to each of the three pages.
     */
    public JsonObject dashboardJson;
    public ViewPager viewPager;
    public TabHost tabLayout;
    /**
     * Stays null unless the restart dialog was shown.
     */
    public SweetAlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arabic opens the drawer from the right and other languages from the left.
        if (getLanguage(this).equals("ar")) {
            getSlidingMenu().setMode(SlidingMenu.RIGHT);
        } else {
            getSlidingMenu().setMode(SlidingMenu.LEFT);
        }
        setContentView(R.layout.page_dashboard);
        ImageView backgroundView = (ImageView) findViewById(R.id.background_img);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            backgroundView.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer takes 70% of the screen width, rounded.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // A fresh start creates the DrawerFragment; after recreation the restored one is reused.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("dashboard", "Dashboard"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.refresh).setOnClickListener(new DashboardRefreshClickListener(this));
        findViewById(R.id.dashboard_languages).setOnClickListener(new DashboardLanguagesClickListener(this));

        String data = getIntent().getStringExtra(DATA_KEY);
        // With no data the page hands over to the splash page. The early return leaves tabLayout
        // and viewPager null, so their static getters return null.
        if (data == null) {
            reload();
            return;
        }
        // The extra must hold a JSON object.
        this.dashboardJson = JsonParser.parseString(data).getAsJsonObject();

        this.tabLayout = (TabHost) findViewById(android.R.id.tabhost);
        this.tabLayout.setup();
        String[] titles = {AppUtils.translate("dashboard", "Dashboard"), AppUtils.translate("newsEvents", "News & Events"), AppUtils.translate("leaderboard", "Leaderboard")};
        // The Arabic layout lists the tabs in reverse order (see DashboardPageChangeListener)
        if (getLanguage(this).equals("ar")) Collections.reverse(Arrays.asList(titles));
        for (int i = 0; i < titles.length; i++) {
            // Each tab's tag is its index as text, and its content is an empty View; the pager
            // below shows the real pages.
            this.tabLayout.addTab(this.tabLayout.newTabSpec(String.valueOf(i)).setIndicator(titles[i]).setContent(tag -> new View(this)));
        }
        final DashboardPageChangeListener tabListener = new DashboardPageChangeListener(this);
        // The listener receives the tab index, not the tag.
        this.tabLayout.setOnTabChangedListener(tag -> tabListener.onTabSelected(this.tabLayout.getCurrentTab()));

        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // One page per tab.
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                // Page 0 is DashboardFragment2, page 1 DashboardFragment and page 2
                // DashLeadFragment, whatever the language. Under Arabic, tab 2 carries the
                // Dashboard title while pager page 0 holds it.
                return position == 0 ? DashboardFragment2.newInstance(dashboardJson) : position == 1 ? DashboardFragment.newInstance(dashboardJson) : DashLeadFragment.newInstance(dashboardJson);
            }
        });
        this.viewPager.addOnPageChangeListener(new DashboardPageChangeListener2(this));
        // After the reversal, tab 2 is the Dashboard title. Moving off tab 0 fires the tab-changed
        // listener set above.
        if (getLanguage(this).equals("ar")) this.tabLayout.setCurrentTab(2);

        // A theme stamp newer than the loaded one (checked by the splash page) needs a restart.
        if (ThemeResourceManager.isNeedUpdate(this)) {
            this.alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            this.alertDialog.setTitleText(AppUtils.translate("restartApp", "Restart App"));
            this.alertDialog.setContentText(AppUtils.translate("restartToUpdate", "Restart the app to apply the new settings"));
            this.alertDialog.setConfirmText(AppUtils.translate("restart", "Restart"));
            this.alertDialog.setConfirmClickListener(new DashboardRestartListener(this));
            this.alertDialog.show();
        }
    }

    /**
     * Wraps AppUtils.getLanguage; onCreate compares the result with "ar".
     */
    public String getLanguage(Context context) {
        return AppUtils.getLanguage(context);
    }

    /**
     * Loads the session and the dashboard again through the splash page.
     */
    public void reload() {
        // Reopens SplashPage with NEW_TASK and CLEAR_TOP and the bypass_login extra, then closes
        // this page.
        Intent intent = new Intent(this, SplashPage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bypass_login", true);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    public static SweetAlertDialog getAlertDialog(DashboardPage page) {
        return page.alertDialog;
    }

    public static ViewPager getViewPager(DashboardPage page) {
        return page.viewPager;
    }

    public static TabHost getTabLayout(DashboardPage page) {
        return page.tabLayout;
    }
}
