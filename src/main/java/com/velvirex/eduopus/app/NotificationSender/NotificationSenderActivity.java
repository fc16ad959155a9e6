/*
 * Shows a notification-sending screen with a sliding side drawer, two linked stepper items and a
 * two-choice user picker. onCreate picks the drawer side from the language, sets the background
 * from theme resources, and sizes the drawer to 70% of the screen width (1080 px gives 756). It
 * then loads the drawer fragment, wires header and stepper listeners, and binds the picks to an
 * SBPickerView. The picks are stored in pickerController, and this activity, as the
 * PickActionListener, receives the chosen pick; only the custom_users pick leads anywhere, opening
 * RolePickerActivity.
 */
package com.velvirex.eduopus.app.NotificationSender;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.models.PickItemModel;
import com.velvirex.models.PickModel;
import com.velvirex.sbpicker.SBPickerView;

import app.login.ThemeResourceManager;
import app.listeners.picker.NotificationBackClickListener;
import app.listeners.picker.NotificationSecondTabClickListener;
import app.listeners.picker.NotificationFirstTabClickListener;
import app.listeners.picker.NotificationFirstTabRefreshClickListener;
import app.navigation.DrawerFragment;
import app.navigation.AppUtils;
import app.pick.model.PickSelectionState;
import app.pick.ui.PickActionListener;

import java.util.LinkedHashMap;

import moe.feng.common.stepperview.VerticalStepperItemView;

public class NotificationSenderActivity extends SlidingFragmentActivity implements PickActionListener {

    public NotificationSenderActivity() {
    }


    /**
     * Holds the pick map that the picker view reads; it is filled by replacePicks before bind is
     * called.
     */
    public final PickSelectionState pickerController = new PickSelectionState();

    /**
     * Fixed at two slots, which stay null until onCreate fills them; getSteppers hands the same
     * array to any holder of the activity.
     */
    public VerticalStepperItemView[] steppers = new VerticalStepperItemView[2];

    public static VerticalStepperItemView[] getSteppers(NotificationSenderActivity activity) {
        return activity.steppers;
    }

    /** Header back button: closes the page. */
    public void goBack() {
        // overridePendingTransition runs right after finish so the fade pair replaces the default
        // exit animation.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }


    @Override
    public void onPickAction(PickModel pickModel) {


        // The uid is the same string used as the map key when the picks are built; a null uid
        // would throw here.
        String key = pickModel.uid;

        // Only custom_users acts; choosing all_users_main reaches this method but does nothing.
        if (key.equals("custom_users")) {
            Intent rolePicker = new Intent(getBaseContext(), RolePickerActivity.class);
            startActivity(rolePicker);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // detect current language
        if (AppUtils.getLanguage(this).equals("ar")) {
            //using rtl
            getSlidingMenu().setMode(SlidingMenu.RIGHT);
        } else {
            // using ltr
            getSlidingMenu().setMode(SlidingMenu.LEFT);
        }

        setContentView(R.layout.notification_sender_activity);


        ImageView back_image = (ImageView) findViewById(R.id.background_img);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            back_image.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }


        // customize the SlidingMenu
        getSlidingMenu().setBehindWidth((int) Math.round((double) 70 * AppUtils.getScreenWidth(this) / 100));


        /* Load default fragments */
        setBehindContentView(R.layout.drawer_frame);
        FragmentManager fmm = getSupportFragmentManager();
        FragmentTransaction trans = fmm.beginTransaction();
        // On recreation the fragment manager has already restored the drawer fragment, so it is
        // looked up again rather than adding a second DrawerFragment.
        Fragment fragment = savedInstanceState == null ? new DrawerFragment() : fmm.findFragmentById(R.id.menu_frame);

        trans.replace(R.id.menu_frame, fragment);
        trans.commit();


        // INVISIBLE hides the loader but keeps its layout space.
        findViewById(R.id.gen_loader).setVisibility(View.INVISIBLE);

        TextView drawer_title = (TextView) findViewById(R.id.head_drawer_title);
        drawer_title.setText(AppUtils.translate("mobile_notifications", "Mobile Notifications"));

        findViewById(R.id.head_drawer_toggle).setOnClickListener(new NotificationBackClickListener(this));


        // Stepper 0 and stepper 1 each get their own listener object built around this activity.
        steppers[0] = findViewById(R.id.stepper_0) ;
        steppers[0].setOnClickListener(new NotificationSecondTabClickListener(this));

        steppers[1] = findViewById(R.id.stepper_1);
        steppers[1].setOnClickListener(new NotificationFirstTabClickListener(this));

        // Called only after both array slots are filled, so no null entry is passed.
        VerticalStepperItemView.bindSteppers(steppers);

        // The next button on the first step has its own listener, separate from the stepper's.
        findViewById(R.id.button_next_0).setOnClickListener(new NotificationFirstTabRefreshClickListener(this));


        SBPickerView pickModelSBPickerView = new SBPickerView(this, false, R.id.type_of_users_container);


        // LinkedHashMap keeps insertion order, so iteration yields all_users_main before
        // custom_users.
        LinkedHashMap<String, PickModel> allPicks = new LinkedHashMap<>();

        PickItemModel allItems = new PickItemModel(1, "All Users");
        allPicks.put("all_users_main", new PickModel("all_users_main", "", allItems, false, true));


        PickItemModel subsetItems = new PickItemModel(2, "Custom Users & Roles");
        // The key and the uid must both stay custom_users for onPickAction to match it.
        allPicks.put("custom_users", new PickModel("custom_users", "", subsetItems, false, true));


        pickerController.replacePicks(false, allPicks);


        // Binding comes after replacePicks so the view sees both picks, and this activity is
        // passed as the listener for selections.
        pickModelSBPickerView.bind(pickerController, this, false);


    }
}
