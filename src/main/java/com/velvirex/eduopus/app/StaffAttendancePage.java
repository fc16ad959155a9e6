/*
 * Builds the staff attendance start screen, with a sliding drawer, a day field and a "Take
 * attendance" button. Tapping the day field goes to StaffAttendanceFragmentClickListener, and the
 * chosen date comes back through onDateSelected into selectedDay and the field. The submit button
 * goes to StaffAttendanceClickListener, which reaches the day, the button and the response body
 * through the static accessors. showError puts the button back into a usable state, so it and
 * onDateSelected must only run after onCreate has bound dayView and submitButton.
 */
package com.velvirex.eduopus.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dd.processbutton.iml.ActionProcessButton;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;

import app.login.ThemeResourceManager;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.StaffAttendanceClickListener;
import app.ui.handlers.StaffAttendanceFragmentClickListener;
import d.x.f.ui.DatePickerDialogFragment;

/**
 * Take staff attendance: pick a day; the sheet request (StaffAttendanceClickListener) opens
 * StaffAttendanceStatPage with the staff.
 */
public class StaffAttendancePage extends SlidingFragmentActivity implements DatePickerDialogFragment.DateSelectListener {
    public ActionProcessButton submitButton;
    public TextView dayView;
    /**
     * selectedDay stays null until a date is picked; responseBody is only written through
     * setResponseBody.
     */
    public String selectedDay, responseBody;

    /**
     * Static accessors give the click handlers access to this page's state.
     */
    public static void setResponseBody(StaffAttendancePage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(StaffAttendancePage page) {
        return page.responseBody;
    }

    public static String getSelectedDay(StaffAttendancePage page) {
        return page.selectedDay;
    }

    public static ActionProcessButton getSubmitButton(StaffAttendancePage page) {
        return page.submitButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For Arabic the drawer slides in from the right; for every other language it comes from
        // the left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_staff_attendance);
        // When the theme does not use a background image, the image is hidden and the plain theme
        // colour fills the layout instead.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer takes 70% of the screen width, rounded; for example, a 1080 px wide screen
        // gives 756 px.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // On a fresh start a new DrawerFragment is placed; after recreation the fragment already
        // restored in menu_frame is put back, so no second drawer is stacked.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("staffAttendance", "Staff attendance"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.gen_loader).setVisibility(View.INVISIBLE);
        dayView = (TextView) findViewById(R.id.date_input);
        dayView.setHint(AppUtils.translate("Day", "Day"));
        dayView.setOnClickListener(new StaffAttendanceFragmentClickListener(this));
        submitButton = (ActionProcessButton) findViewById(R.id.process_data);
        // ENDLESS mode makes the button show an indefinite progress animation while the request
        // runs.
        submitButton.setMode(ActionProcessButton.Mode.ENDLESS);
        submitButton.setNormalText(AppUtils.translate("takeAttendance", "Take attendance"));
        submitButton.setText(submitButton.getNormalText());
        submitButton.setOnClickListener(new StaffAttendanceClickListener(this));
    }

    @Override
    public void onDateSelected(Intent data) {
        // The date arrives as the "date" string extra and is shown exactly as received.
        selectedDay = data.getStringExtra("date");
        dayView.setText(selectedDay);
    }

    public void showError(String code) {
        String msg = AppUtils.translate("errorOccurred", "Error Occurred");
        // A null code gives only the translated message; code "5010" gives "Error Occurred ( Error
        // Code: 5010 )".
        if (code != null) msg = msg + " ( Error Code: " + code + " )";
        // Progress -1 puts the process button into its error state, and re-enabling it lets the
        // user submit again.
        submitButton.setProgress(-1);
        submitButton.setEnabled(true);
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }
}
