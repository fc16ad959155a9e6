/*
 * Shows a screen with a sliding side drawer that lists grade entries, taken either from the
 * launching intent's "EXTRA_LIST" extra or fetched from the API with a bearer token. onCreate
 * builds the layout, the drawer and a FooterListLoader adapter over the shared grades list, then
 * starts a fetch or shows the empty state. The adapter calls back into getItemView to render each
 * row. loadGrades and login send OkHttp requests asynchronously and hand the responses to handler
 * objects that receive this activity, while the static accessors read or set its fields for a
 * given instance. showError switches the screen to its error view and shows a toast.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.models.GradesModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.ui.handlers.GradesSearchClickListener;
import app.ui.handlers.GradesRefreshListener;
import app.ui.handlers.GradesClickListener;
import app.ui.handlers.GradesItemClickListener;
import app.ui.handlers.GradesRefreshClickListener;
import app.ui.handlers.GradesReloadClickListener;
import app.ui.handlers.GradesResponseCallback;
import app.ui.handlers.GradesContainer;
import app.navigation.DrawerFragment;
import app.navigation.AppUtils;
import app.navigation.ApiConfig;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GradesPage extends SlidingFragmentActivity
        implements FooterListLoader.LoadCallback {

    /**
     * Bearer token read fresh from AppUtils on each loadGrades call.
     */
    public String token;
    /**
     * The adapter is built over this same list, so onCreate must replace it with the intent's list
     * before creating the adapter, or rows would render from a different list.
     */
    public ArrayList<GradesModel> grades = new ArrayList<>();
    public Integer pageLayoutId = R.layout.page_grades;
    public Integer listViewId = R.id.grades_view_list;
    public Integer listItemLayoutId = R.layout.page_grades_list_item;
    /**
     * True only when the intent carried a non-null "EXTRA_LIST", and then onCreate skips the
     * network fetch.
     */
    public boolean hasExtraList;
    public ListView gradesList;
    public FooterListLoader gradesAdapter;
    public ViewHolder viewHolder;
    public ProgressBar loadingBar;
    public ImageView refreshButton;
    public GradesModel currentGrade;
    public String selectedTerm;
    /**
     * When true, login sends no request and shows error code "5010" instead.
     */
    public boolean unavailable;

    /**
     * Each setter returns the value it assigned, so a call can sit inside an expression.
     */
    public static String setSelectedTerm(GradesPage gradesPage, String selectedTerm) {
        gradesPage.selectedTerm = selectedTerm;
        return selectedTerm;
    }

    public static ArrayList getGrades(GradesPage gradesPage) {
        return gradesPage.grades;
    }

    public static boolean setUnavailable(GradesPage gradesPage, boolean unavailable) {
        gradesPage.unavailable = unavailable;
        return unavailable;
    }

    public static Integer getListViewId(GradesPage gradesPage) {
        return gradesPage.listViewId;
    }

    public static FooterListLoader getGradesAdapter(GradesPage gradesPage) {
        return gradesPage.gradesAdapter;
    }

    public static ProgressBar getLoadingBar(GradesPage gradesPage) {
        return gradesPage.loadingBar;
    }

    public static ImageView getRefreshButton(GradesPage gradesPage) {
        return gradesPage.refreshButton;
    }

    public static String getSelectedTerm(GradesPage gradesPage) {
        return gradesPage.selectedTerm;
    }

    /**
     * The adapter calls this for each row; the cached holder in the view's tag avoids repeated
     * findViewById lookups.
     */
    @Override
    public View getItemView(int position, View convertView) {
        View view = convertView;
        LayoutInflater layoutInflater = getLayoutInflater();
        // A recycled view without a tag is treated like a missing one and a fresh row is inflated.
        if (view == null || view.getTag() == null) {
            this.viewHolder = new ViewHolder();
            view = layoutInflater.inflate(this.listItemLayoutId, null);
            this.viewHolder.headerCharView = view.findViewById(R.id.header_char);
            this.viewHolder.headerTitleView = view.findViewById(R.id.header_title);
            this.viewHolder.pointTotalView = view.findViewById(R.id.point_total_data);
            this.viewHolder.pointFromView = view.findViewById(R.id.point_from_data);
            this.viewHolder.pointToView = view.findViewById(R.id.point_to_data);
            this.viewHolder.fromText = view.findViewById(R.id.from);
            this.viewHolder.toText = view.findViewById(R.id.to);
            this.viewHolder.gradePointText = view.findViewById(R.id.gradePoint);
            view.setTag(this.viewHolder);
        } else {
            this.viewHolder = (ViewHolder) view.getTag();
        }
        // A position outside the list throws; a null entry skips the text updates, so a recycled
        // row keeps its previous text.
        this.currentGrade = this.grades.get(position);
        if (this.currentGrade != null) {
            this.viewHolder.headerCharView.setNotNullText(this.currentGrade.headerChar);
            this.viewHolder.headerTitleView.setNotNullText(this.currentGrade.headerTitle);
            this.viewHolder.pointTotalView.setNotNullText(this.currentGrade.pointTotal);
            this.viewHolder.pointFromView.setNotNullText(this.currentGrade.pointFrom);
            this.viewHolder.pointToView.setNotNullText(this.currentGrade.pointTo);
            // The label styling runs on every bind, for new and recycled rows alike.
            AppUtils.styleLabels(this, new TextView[]{this.viewHolder.fromText, this.viewHolder.toText, this.viewHolder.gradePointText});
        }
        return view;
    }

    /**
     * Both paging callbacks are empty, so reaching the footer never loads more entries.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arabic opens the drawer from the other side
        if (AppUtils.getLanguage(this).equals("ar")) {
            getSlidingMenu().setMode(1);
        } else {
            getSlidingMenu().setMode(0);
        }
        setContentView(this.pageLayoutId);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // This requires GradesModel to be Parcelable; a missing key yields null, and the list
            // then stays empty.
            ArrayList<GradesModel> extraList = extras.getParcelableArrayList("EXTRA_LIST");
            if (extraList != null) {
                this.grades = extraList;
                this.hasExtraList = true;
            }
        }
        ImageView backImg = (ImageView) findViewById(R.id.background_img);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            backImg.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer is 70% of the screen width, rounded; for example, a 1080-pixel screen gives
        // 1080 * 70 / 100 = 756.
        getSlidingMenu().setBehindWidth((int) Math.round((AppUtils.getScreenWidth(this).intValue() * 70.0d) / 100.0d));
        setBehindContentView(R.layout.drawer_frame);
        androidx.fragment.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // On recreation, the fragment already in menu_frame is reused rather than a new
        // DrawerFragment being created.
        trans.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        trans.commit();
        ((ImageView) findViewById(R.id.search)).setOnClickListener(new GradesSearchClickListener(this));
        this.loadingBar = (ProgressBar) findViewById(R.id.gen_loader);
        this.refreshButton = (ImageView) findViewById(R.id.refresh);
        this.refreshButton.setOnClickListener(new GradesRefreshListener(this));
        this.refreshButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("Grade", "Grades"));
        ((ImageView) findViewById(R.id.head_drawer_toggle)).setOnClickListener(new GradesClickListener(this));
        // The loader stays hidden until loadGrades actually sends a request.
        this.loadingBar.setVisibility(View.INVISIBLE);
        this.gradesList = (ListView) findViewById(this.listViewId);
        this.gradesList.setOnItemClickListener(new GradesItemClickListener(this));
        this.gradesAdapter = new FooterListLoader(this, this.gradesList, this, this.grades);
        this.gradesAdapter.finishLoading();
        findViewById(R.id.error_view).setOnClickListener(new GradesRefreshClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new GradesReloadClickListener(this));
        // There are three cases: with no passed list it fetches; with a passed empty list it hands
        // the error, empty and list views to showSecondOnly; with a passed non-empty list the
        // adapter just shows it.
        if (!this.hasExtraList) {
            loadGrades();
        } else if (this.grades.size() == 0) {
            this.gradesAdapter.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(getListViewId(this).intValue()));
        }
    }

    public void loadGrades() {
        this.token = AppUtils.getToken(this);
        // Without a stored token nothing is sent, so the loader stays hidden and the refresh
        // button stays visible.
        if (this.token != null) {
            // The loader replaces the refresh button while the request is in flight, which blocks
            // repeated taps.
            this.loadingBar.setVisibility(View.VISIBLE);
            this.refreshButton.setVisibility(View.INVISIBLE);
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            // Only the connect timeout is set to 7 seconds; read and write timeouts keep OkHttp's
            // defaults.
            clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient client = clientBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Authorization", "Bearer " + this.token);
            requestBuilder.url(App.getApiUrl() + ApiConfig.gradesPath);
            requestBuilder.get();
            // enqueue returns at once, and GradesResponseCallback receives the result on an OkHttp
            // background thread, not the UI thread.
            client.newCall(requestBuilder.build()).enqueue(new GradesResponseCallback(this));
        }
    }

    /**
     * The stored username and password are posted as form fields to the login path, and
     * GradesContainer receives the response.
     */
    public void login() {
        if (!this.unavailable) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("username", AppUtils.getUsername(getBaseContext()));
            formBuilder.add("password", AppUtils.getPassword(getBaseContext()));
            // The Firebase token can be null before one has been issued, and then the
            // android_token field is left out of the form.
            String androidToken = FirebaseInstanceId.getInstance().getToken();
            if (androidToken != null) {
                formBuilder.add("android_token", androidToken);
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient client = clientBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(App.getApiUrl() + ApiConfig.loginPath);
            requestBuilder.post(formBuilder.build());
            client.newCall(requestBuilder.build()).enqueue(new GradesContainer(this));
            // The early return keeps a sent request from also falling through to the error
            // handling below.
            return;
        }
        showError("5010");
        this.gradesAdapter.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(this.listViewId.intValue()));
        this.loadingBar.setVisibility(View.INVISIBLE);
        this.refreshButton.setVisibility(View.VISIBLE);
    }

    public void showError(String error) {
        // A non-null code is appended to the translated text, so "5010" gives the "errorOccurred"
        // text followed by " ( Error Code: 5010 )"; a null code shows only the text.
        if (error != null) {
            error = AppUtils.translate("errorOccurred", "Error Occurred") + " ( Error Code: " + error + " )";
        } else {
            error = AppUtils.translate("errorOccurred", "Error Occurred");
        }
        // The error, empty and list views go to showFirstOnly in the same order that onCreate
        // passes them to showSecondOnly.
        this.gradesAdapter.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(this.listViewId.intValue()));
        this.loadingBar.setVisibility(View.INVISIBLE);
        this.refreshButton.setVisibility(View.VISIBLE);
        // The toast uses the base context and is long so that the code can be read.
        Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
    }

    /**
     * This holds one row's views and is stored as the row's tag so that recycled rows can find
     * them again.
     */
    class ViewHolder {
        public TextView fromText;
        public ParentStyledTextView headerCharView;
        public ParentStyledTextView headerTitleView;
        public TextView toText;
        public TextView gradePointText;
        public ParentStyledTextView pointFromView;
        public ParentStyledTextView pointToView;
        public ParentStyledTextView pointTotalView;

        public ViewHolder() {
        }
    }
}
