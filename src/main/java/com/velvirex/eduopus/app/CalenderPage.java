/*
 * Shows the calendar as a CalListView under a sliding drawer. onCreate picks the drawer side from
 * the language, sizes the drawer and installs a DrawerFragment in it. It also wires the refresh
 * button and the date field to their handlers. reload and onDateSelected both end in
 * calList.refresh; onDateSelected first moves the list to the picked day.
 */
package com.velvirex.eduopus.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.CalListView;

import app.login.ThemeResourceManager;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.CalenderDatePickerClickListener;
import app.ui.handlers.CalenderRefreshClickListener;
import d.x.f.ui.DatePickerDialogFragment;

/**
 * The calendar as a list of days (CalListView) around today or a day picked in the date picker;
 * a day opens CalenderItemPage.
 */
public class CalenderPage extends SlidingFragmentActivity implements DatePickerDialogFragment.DateSelectListener {

    public CalListView calList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arabic ("ar") opens the drawer from the right and every other language from the left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_calender);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer takes 70% of the screen width, rounded: a 1080 px screen gives 756 px.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // A fresh start creates the DrawerFragment; after recreation the one restored by the
        // fragment manager is put back in menu_frame.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("Calender", "Calendar"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.gen_loader).setVisibility(View.INVISIBLE);
        findViewById(R.id.refresh).setOnClickListener(new CalenderRefreshClickListener(this));
        findViewById(R.id.date_input).setOnClickListener(new CalenderDatePickerClickListener(this));
        // Kept in a field so that reload and onDateSelected can refresh it.
        calList = (CalListView) findViewById(R.id.cal_list);
    }

    public void reload() {
        calList.refresh();
    }

    /** The picker answers "dd-mm-yyyy"; the list shows the days around that day. */
    @Override
    public void onDateSelected(Intent result) {
        String date = result.getStringExtra("date");
        // With no date in the result, the list keeps its current day.
        if (date == null) return;
        // The value must have three dash-separated parts. "dd-mm-yyyy" splits into [dd, mm, yyyy]
        // and is joined back as "yyyy-mm-dd", the order CalListView.date is given here.
        String[] dmy = date.split("-");
        calList.date = dmy[2] + "-" + dmy[1] + "-" + dmy[0];
        calList.refresh();
    }
}
