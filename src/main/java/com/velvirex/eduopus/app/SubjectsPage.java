/*
 * Lists the school's subjects in a sliding-menu screen, either from a list passed in the intent or
 * fetched once from the server. fetchSubjects sends the request and SubjectsLoadCallback handles
 * the reply. login signs in again, and its answer goes to SubjectsCallback. Both handlers receive
 * this page and use its static accessors to store the reply body and set the loaded flag. While
 * loaded is set, login shows error 5010 instead of signing in; nothing in this class clears it.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.models.SubjectsModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.SubjectsCallback;
import app.ui.handlers.SubjectsItemClickListener;
import app.ui.handlers.SubjectsLoadCallback;
import app.ui.handlers.SubjectsRefreshClick;
import app.ui.handlers.SubjectsReloadClickListener;
import app.ui.handlers.SubjectsSearchClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The school's subjects (title, teacher, classes, pass and final grade), from the server or from
 * the search results passed in EXTRA_LIST.
 */
public class SubjectsPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * May be replaced by EXTRA_LIST in onCreate before the loader is built, so the loader gets
     * whichever list is here at that point.
     */
    public ArrayList<SubjectsModel> subjects = new ArrayList<>();
    public FooterListLoader listLoader;
    public Integer listViewId = R.id.subjects_view_list;
    public ProgressBar loader;
    public ImageView refreshButton;
    public String token;
    // The last reply body: the subjects list, or the sign-in answer
    public String responseJson;
    // Set once a sign-in again was answered; cleared by a loaded list
    public boolean loaded;
    /**
     * True when the list came from the intent, which skips the request in onCreate.
     */
    public boolean hasExtras;

    public static ArrayList<SubjectsModel> getSubjects(SubjectsPage page) {
        return page.subjects;
    }

    /**
     * setResponseData and setResponseJson both write responseJson. getData returns it typed as
     * Object, and getResponseJson as a String.
     */
    public static void setResponseData(SubjectsPage page, String body) {
        page.responseJson = body;
    }

    public static Object getData(SubjectsPage page) {
        return page.responseJson;
    }

    public static void setResponseJson(SubjectsPage page, String body) {
        page.responseJson = body;
    }

    public static String getResponseJson(SubjectsPage page) {
        return page.responseJson;
    }

    public static void setLoaded(SubjectsPage page, boolean loaded) {
        page.loaded = loaded;
    }

    /**
     * getLoader and getListLoader return the same loader.
     */
    public static FooterListLoader getLoader(SubjectsPage page) {
        return page.listLoader;
    }

    public static FooterListLoader getListLoader(SubjectsPage page) {
        return page.listLoader;
    }

    public static int getListViewId(SubjectsPage page) {
        return page.listViewId;
    }

    public static View getLoadingView(SubjectsPage page) {
        return page.loader;
    }

    // The refresh button, shown again when a load ends
    public static View getRefreshButton(SubjectsPage page) {
        return page.refreshButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With Arabic as the app language the menu slides in from the right; any other language
        // uses the left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_subjects);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("EXTRA_LIST")) {
            subjects = extras.getParcelableArrayList("EXTRA_LIST");
            hasExtras = true;
        }
        // When the theme does not use a background image, the image is hidden and a flat theme
        // colour is used instead.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The menu is 70% of the screen width; for example, 1080 pixels gives 756.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new DrawerFragment on a first start. After recreation, the restored fragment in
        // menu_frame is reused rather than adding another.
        transaction.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        transaction.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("Subjects", "Subjects"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setOnClickListener(new SubjectsSearchClickListener(this));
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        loader.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new SubjectsRefreshClick(this));
        ListView listView = (ListView) findViewById(listViewId);
        // Taps on a row go to SubjectsItemClickListener, which is given this page.
        listView.setOnItemClickListener(new SubjectsItemClickListener(this));
        listLoader = new FooterListLoader(this, listView, this, subjects);
        // Not paged: no "load more" footer
        listLoader.finishLoading();
        findViewById(R.id.error_view).setOnClickListener(new SubjectsReloadClickListener(this));
        // The error view and the empty view both get a reload listener.
        findViewById(R.id.empty_view).setOnClickListener(new SubjectsReloadClickListener(this));
        if (!hasExtras) {
            fetchSubjects();
        } else if (subjects.size() == 0) {
            // A passed list that is empty shows only the second view, the empty view, with no
            // request.
            listLoader.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        }
    }

    @Override
    public View getItemView(int position, View convertView) {
        // No holder is kept, so child views are looked up again on every bind.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.page_subjects_list_item, null);
        }
        SubjectsModel subject = subjects.get(position);
        ((ParentStyledTextView) convertView.findViewById(R.id.header_title)).setNotNullText(subject.title);
        ((ParentStyledTextView) convertView.findViewById(R.id.footer_teacher_data)).setNotNullText(subject.teacher);
        ((ParentStyledTextView) convertView.findViewById(R.id.subject_classes_data)).setNotNullText(subject.classes);
        ((ParentStyledTextView) convertView.findViewById(R.id.subject_grades_data)).setNotNullText(subject.passGrade + " / " + subject.finalGrade);
        AppUtils.styleLabels(this, (TextView) convertView.findViewById(R.id.teacher), (TextView) convertView.findViewById(R.id.subject_classes),
                (TextView) convertView.findViewById(R.id.subject_grades));
        return convertView;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Requests the subjects with the stored token; without a token nothing is sent.
     */
    public void fetchSubjects() {
        // The token is read on every call. With none stored, nothing is sent and the loader stays
        // hidden.
        token = AppUtils.getToken(this);
        if (token != null) {
            loader.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            // A new client per request with a 7-second connect timeout.
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                    .url(App.getBaseUrl() + ApiConfig.subjectsPath).get().build();
            client.newCall(request).enqueue(new SubjectsLoadCallback(this));
        }
    }

    /**
     * Only calls fetchSubjects and leaves loaded as it is.
     */
    public void reload() {
        fetchSubjects();
    }

    /**
     * Signs in again with the stored credentials; a second refusal in a row shows error 5010.
     */
    public void login() {
        // login never sets loaded itself; the flag changes only through setLoaded.
        if (!loaded) {
            FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                    .add("password", AppUtils.getPassword(getBaseContext()));
            // The Firebase registration token can be null before registration finishes, so
            // android_token is sent only when present.
            String androidToken = FirebaseInstanceId.getInstance().getToken();
            if (androidToken != null) {
                form.add("android_token", androidToken);
            }
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            // The login request carries no Authorization header; SubjectsCallback gets this page
            // to continue.
            Request request = new Request.Builder().url(App.getBaseUrl() + ApiConfig.LOGIN_PATH).post(form.build()).build();
            client.newCall(request).enqueue(new SubjectsCallback(this));
        } else {
            showError("5010");
        }
    }

    /**
     * Shows the error view and a long toast such as "Error Occurred ( Error Code: 5001 )".
     */
    public void showError(String errorCode) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) {
            message = message + " ( Error Code: " + errorCode + " )";
        }
        // The error view is passed first, to be the one shown, ahead of the empty view and the
        // list. The loader is then hidden and the refresh button shown, so the user can try again.
        listLoader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        loader.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }
}
