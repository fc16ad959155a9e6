/*
 * Lets a user apply for a bus absence by choosing a student, a date and whether the go trip, the
 * return trip or both are missed. onCreate sets up the sliding drawer (on the right for Arabic,
 * 70% of screen width), the themed background and the header. It also wires the submit button, the
 * date field and the two checkboxes, and fills the student picker from the names in
 * AppUtils.students. The choices are kept in fields that TripAbsentApplyClickListener and
 * StaffAttendanceClickListener read through the static accessors. showError returns the button to
 * a usable state after a failed submit.
 */
package com.velvirex.eduopus.app.pickup.controllers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import androidx.fragment.app.Fragment;

import com.dd.processbutton.iml.ActionProcessButton;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.qateralnada.iraqna.R;
import com.velvirex.checkbox.SmoothCheckBox;
import com.velvirex.eduopus.fonts.ParentStyledTextView;

import com.marvinlabs.widget.floatinglabel.itempicker.ItemPickerListener;
import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;
import app.login.ThemeResourceManager;
import app.pickup.attendance.TripAbsentApplyClickListener;
import app.pickup.attendance.StaffAttendanceClickListener;
import app.navigation.DrawerFragment;
import app.navigation.AppUtils;
import d.x.f.ui.DatePickerDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Receives the date picker's result and the student picker's dialog and selection events.
 */
public class TripAbsentApplyActivity extends SlidingFragmentActivity implements DatePickerDialogFragment.DateSelectListener ,
        ItemPickerListener<String>, FloatingLabelItemPicker.OnItemPickerEventListener<String>{
    /**
     * Holds the student's id from AppUtils.students as a string, not the displayed name.
     */
    public String selectedStudent;
    public boolean goChecked;
    public boolean returnChecked;
    public SharedPreferences prefs;
    /**
     * Written and read only through the static accessors, by the click listeners.
     */
    public String lastSelection;
    public String selectedDate;
    public ActionProcessButton submitButton;
    public ParentStyledTextView dateText;
    public FloatingLabelItemPicker<String> studentPicker;
    public LinearLayout dateContainer;
    /**
     * Set to true only once the picker has been filled from AppUtils.students.
     */
    public boolean studentsLoaded;

    // Accessors used by the click listener classes.
    public static String setLastSelection(TripAbsentApplyActivity activity, String lastSelection) {
        activity.lastSelection = lastSelection;
        return lastSelection;
    }

    public static boolean isStudentsLoaded(TripAbsentApplyActivity activity) {
        return activity.studentsLoaded;
    }

    public static String getSelectedStudent(TripAbsentApplyActivity activity) {
        return activity.selectedStudent;
    }

    public static ActionProcessButton getSubmitButton(TripAbsentApplyActivity activity) {
        return activity.submitButton;
    }

    public static String getSelectedDate(TripAbsentApplyActivity activity) {
        return activity.selectedDate;
    }

    public static boolean isGoChecked(TripAbsentApplyActivity activity) {
        return activity.goChecked;
    }

    public static boolean isReturnChecked(TripAbsentApplyActivity activity) {
        return activity.returnChecked;
    }

    public static String getLastSelection(TripAbsentApplyActivity activity) {
        return activity.lastSelection;
    }

    @Override
    public void onCancelled(int widgetId) {}

    @Override
    public void onItemsSelected(int widgetId, int[] selectedIndices) {
        // Only the student picker's widget id is handled. Its dialog is opened with that id, so
        // this puts the chosen indices back onto the picker.
        if (widgetId == R.id.student_select) {
            studentPicker.setSelectedIndices(selectedIndices);
        }
    }

    @Override
    public void onDateSelected(Intent data) {
        Bundle args = data.getExtras();
        // The date string is shown as it comes and also kept for the submit listener.
        String date = args.getString("date");
        dateText.setText(date);
        selectedDate = date;
    }

    @Override
    public void onSelectionChanged(FloatingLabelItemPicker<String> picker,
                                   Collection<String> selected) {
        ArrayList<String> sel = new ArrayList<>(selected);
        // Only the first selected name is used. If a name maps to 12, selectedStudent becomes
        // "12".
        String selectedElem = sel.get(0);

        if (picker == studentPicker) {
            selectedStudent = String.valueOf(AppUtils.students.get(selectedElem));
        }
    }

    public void showError(String errorCode) {
        String baseMessage = AppUtils.translate("errorOccurred" , "Error Occurred");
        String selectedText;

        if (errorCode != null)
            selectedText = baseMessage + " ( Error Code: " + errorCode + " )";
        else
            selectedText = baseMessage;

        // A progress of -1 puts ActionProcessButton into its error state. Re-enabling it lets the
        // user submit again.
        this.submitButton.setProgress(-1);

        this.submitButton.setEnabled(true);

        Toast.makeText(getBaseContext(), selectedText , Toast.LENGTH_LONG).show();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An Arabic interface opens the drawer from the right-hand side.
        if (AppUtils.getLanguage(this).equals("ar")) {
            getSlidingMenu().setMode(SlidingMenu.RIGHT);
        } else
            getSlidingMenu().setMode(SlidingMenu.LEFT);

        setContentView(R.layout.pickup_trip_absent_apply);

        // On a 1080 px wide screen this is 756.0, rounded to a drawer 756 px wide.
        Double SlidingWidth = ((double) AppUtils.getScreenWidth(this) * 70 / 100);

        int SlidingDrawerWidth = (int) Math.round(SlidingWidth);
        getSlidingMenu().setBehindWidth(SlidingDrawerWidth);
        setBehindContentView(R.layout.drawer_frame);

        ImageView mImageView = (ImageView)findViewById(R.id.background_img);

        if(!ThemeResourceManager.getBoolResource(TripAbsentApplyActivity.this , R.bool.x_gen_back_is_image)) {
            mImageView.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(
                    ThemeResourceManager.getColorResource(this , R.color.x_gen_back));
        }

        // set the drawer fragment as the sliding menu
        Fragment menuFragment = (savedInstanceState == null) ? new DrawerFragment() :
                (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);

        // replace keeps only one drawer fragment in menu_frame, including after the activity is
        // recreated.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.menu_frame, menuFragment);
        ft.commit();


        TextView top_header = (TextView)findViewById(R.id.head_drawer_title);
        top_header.setText(AppUtils.translate("busAbsent" , "Bus Absent"));

        ImageView top_menu = (ImageView)findViewById(R.id.head_drawer_toggle);
        top_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.translate("Date" , "Date");
        final String buttonLabel = AppUtils.translate("save" , "Save");

        this.submitButton = (ActionProcessButton) findViewById(R.id.process_data);
        // ENDLESS mode shows progress that keeps going until the listener sets a final state.
        this.submitButton.setMode(ActionProcessButton.Mode.ENDLESS);
        this.submitButton.setText(buttonLabel);
        this.submitButton.setOnClickListener(new TripAbsentApplyClickListener(this));

        dateContainer = (LinearLayout) findViewById(R.id.date_input_con);
        dateText = (ParentStyledTextView) findViewById(R.id.date_input);
        // Tapping anywhere on the date row calls the date listener, not only tapping the text.
        dateContainer.setOnClickListener(new StaffAttendanceClickListener(this));

        SmoothCheckBox goCheckBox = (SmoothCheckBox) findViewById(R.id.go_checkbox);
        goCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                goChecked= isChecked;
            }
        });
        final SmoothCheckBox returnCheckBox = (SmoothCheckBox) findViewById(R.id.return_checkbox);
        returnCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                returnChecked = isChecked;
                Log.v("mtag" , "fd" + returnCheckBox);
            }
        });

         studentPicker = (FloatingLabelItemPicker) findViewById(R.id.student_select);

        // Without a students map the picker is hidden and studentsLoaded stays false.
        if (AppUtils.students != null) {
            studentPicker.setVisibility(View.VISIBLE);

            studentPicker.setItemPickerListener(this);
            final String selectLabel = AppUtils.translate("student" , "Student");
            final String okLabel = AppUtils.translate("ok" , "OK");
            final String cancelLabel = AppUtils.translate("cancel" , "Cancel");

            studentPicker.setLabelText(selectLabel);

            ArrayList<String> aa = new ArrayList<String>();

            // Names are the map's keys and appear in the map's own order; the ids stay in the map
            // for onSelectionChanged to look up.
            for (Map.Entry<String, Integer> entry : AppUtils.students.entrySet()) {
                aa.add(entry.getKey());
            }
            studentsLoaded = true;

            studentPicker.setAvailableItems(aa);
            // Opens the multi-choice dialog with the current selection. Its result comes back
            // through onItemsSelected(int, int[]) above, keyed by the picker's view id.
            studentPicker.setWidgetListener(picker -> StringPickerDialogFragment.newInstance(picker.getId(), selectLabel, okLabel, cancelLabel, false,
                    picker.getSelectedIndices(), new ArrayList<String>(picker.getAvailableItems())).show(getSupportFragmentManager(), "student"));
        } else studentPicker.setVisibility(View.GONE);

    }
}
