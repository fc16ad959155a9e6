/*
 * Hosts one fragment, chosen by name, under a shared header. onCreate applies the theme and sets
 * the header title. On a fresh start it maps TARGET_FRAGMENT through createFragment and installs
 * that fragment, with the extras copied into its arguments; after recreation it picks up the
 * fragment the manager restored. Fragments can reach the header loader through getProgressBar.
 * goBack pops the fragment back stack before it closes the page.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qateralnada.iraqna.R;

import app.login.ThemeResourceManager;
import app.navigation.AppUtils;
import app.ui.handlers.AttendanceController;
import app.ui.handlers.AttendanceStaticHolder;
import app.ui.handlers.ClassSectionFragment;
import app.ui.handlers.ConferenceListFragment;
import app.ui.handlers.ContentPage;
import app.ui.handlers.ContentPageClickListener;
import app.ui.handlers.ControlClickListener;
import app.ui.handlers.DataPage;
import app.ui.handlers.LoginRequests;
import app.ui.handlers.PickerHostFragment;
import app.ui.handlers.ProgressHolder;
import app.ui.handlers.TagsPage;

/**
 * Hosts the fragment named by the TARGET_FRAGMENT extra under a header with a back button, the
 * title (EXTRA_HEAD_FIND_WORD translated, EXTRA_HEAD_REPLACE_WORD as fallback) and a loader. The
 * other extras reach the fragment as arguments: EXTRA_LIST as EXTRA_LIST_FRAG, EXTRA_LIST2 as
 * EXTRA_LIST_FRAG_2, EXTRA_INT_1 as EXTRA_INT_FRAG and EXTRA_STRING_1 as EXTRA_STRING_FRAG.
 */
public class ControlActivity extends FragmentActivity {

    /**
     * The header loader, hidden at first; getProgressBar gives it to the hosted fragment.
     */
    public ProgressBar progressBar;
    /**
     * The hosted fragment; it decides whether the refresh button is shown.
     */
    public Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_control);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        Bundle extras = getIntent().getExtras();
        // Missing extras count as an empty bundle, so every lookup returns null or 0 and the
        // target check below closes the page.
        if (extras == null) extras = new Bundle();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate(extras.getString("EXTRA_HEAD_FIND_WORD"), extras.getString("EXTRA_HEAD_REPLACE_WORD")));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(new ControlClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.gen_loader);
        progressBar.setVisibility(View.INVISIBLE);

        // Only a fresh start builds the fragment. After recreation the fragment manager restores
        // the fragment with its arguments.
        if (savedInstanceState == null) {
            fragment = createFragment(extras.getString("TARGET_FRAGMENT"));
            // A missing or unknown target closes the page at once, with nothing shown.
            if (fragment == null) {
                finish();
                return;
            }
            Bundle args = new Bundle();
            // List extras that are absent are stored as null arguments.
            args.putParcelableArrayList("EXTRA_LIST_FRAG", extras.getParcelableArrayList("EXTRA_LIST"));
            args.putParcelableArrayList("EXTRA_LIST_FRAG_2", extras.getParcelableArrayList("EXTRA_LIST2"));
            // Bundle.getInt returns 0 for an absent extra, so the fragment cannot tell a missing
            // value from 0.
            args.putInt("EXTRA_INT_FRAG", extras.getInt("EXTRA_INT_1"));
            args.putString("EXTRA_STRING_FRAG", extras.getString("EXTRA_STRING_1"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
        } else {
            // May be null if nothing was restored, in which case the refresh button is hidden
            // below.
            fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
        // The header refresh button reloads the fragments that load their own data.
        ImageView refresh = (ImageView) findViewById(R.id.refresh);
        // Only a ContentPage gets the refresh button; any other fragment hides it.
        if (fragment instanceof ContentPage) {
            refresh.setOnClickListener(new ContentPageClickListener((ContentPage) fragment));
        } else {
            refresh.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the key exactly and is case-sensitive. The key "ClassesSchPage" yields
     * ClassSectionFragment. A null or unlisted key returns null.
     */
    public Fragment createFragment(String target) {
        if (target == null) return null;
        switch (target) {
            case "SearchView":
                return new TagsPage();
            case "ExamsMarksChoose":
                return new PickerHostFragment();
            case "studentShowMarks":
                return new LoginRequests();
            case "OnlineExamShowMarks":
                return new ProgressHolder();
            case "AssignmentViewAnswers":
                return new DataPage();
            case "studentAttendance":
                return new AttendanceController();
            case "ParentsAttendance":
                return new AttendanceStaticHolder();
            case "DashConferencesPage":
                return new ConferenceListFragment();
            case "ClassesSchPage":
                return new ClassSectionFragment();
            default:
                return null;
        }
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Header back button: steps back through fragments the page pushed, then closes the page.
     */
    public void goBack() {
        // Fragments pushed on the back stack are popped one per press; the page closes only once
        // the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
