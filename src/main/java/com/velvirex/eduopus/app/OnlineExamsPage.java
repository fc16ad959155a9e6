/*
 * Shows the online exams in one list that is not paged, inside a sliding-drawer activity. The list
 * may arrive ready in the EXTRA_LIST extra and be shown without a request; otherwise loadData
 * sends an authorised GET whose answer goes to OnlineExamsHolder. authenticate signs in again and
 * hands its answer to OnlineExamsResponseCallback. The list, its loader, the views, the raw answer
 * and networkError are public fields the handler classes reach through the static accessors, and
 * each row's marks button carries its exam id.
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
import com.velvirex.eduopus.models.OnlineExamsModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.OnlineExamMarksClickListener;
import app.ui.handlers.OnlineExamSearchClickListener;
import app.ui.handlers.OnlineExamsClickListener;
import app.ui.handlers.OnlineExamsHolder;
import app.ui.handlers.OnlineExamsItemClickListener;
import app.ui.handlers.OnlineExamsReloadListener;
import app.ui.handlers.OnlineExamsResponseCallback;
import app.ui.handlers.OnlineExamsRetryListener;
import app.ui.handlers.OnlineExamsSearchClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The online exams list; each row opens the marks of that exam.
 */
public class OnlineExamsPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    public ArrayList<OnlineExamsModel> examList = new ArrayList<>();
    public FooterListLoader footerLoader;
    public int listViewId = R.id.online_exams_view_list;
    public ProgressBar progressBar;
    public ImageView refreshButton;
    public String responseBody;
    /**
     * Read only by authenticate; written through setLoading and setNetworkError.
     */
    public boolean networkError;
    /**
     * True when the list came from EXTRA_LIST; then no request is made on start.
     */
    public boolean hasExtras;

    public static void setResponseBody(OnlineExamsPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(OnlineExamsPage page) {
        return page.responseBody;
    }

    /**
     * Despite its name, this writes networkError, exactly as setNetworkError does.
     */
    public static void setLoading(OnlineExamsPage page, boolean networkError) {
        page.networkError = networkError;
    }

    public static void setNetworkError(OnlineExamsPage page, boolean networkError) {
        page.networkError = networkError;
    }

    public static ArrayList<OnlineExamsModel> getExamList(OnlineExamsPage page) {
        return page.examList;
    }

    public static FooterListLoader getFooterLoader(OnlineExamsPage page) {
        return page.footerLoader;
    }

    public static int getListViewId(OnlineExamsPage page) {
        return page.listViewId;
    }

    public static ProgressBar getProgressBar(OnlineExamsPage page) {
        return page.progressBar;
    }

    public static ImageView getRefreshButton(OnlineExamsPage page) {
        return page.refreshButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_online_exams);
        Bundle extras = getIntent().getExtras();
        // A list handed over (from the search screen) is shown as it is, without a request
        if (extras != null && extras.containsKey("EXTRA_LIST")) {
            // examList is replaced before the footer loader is built below, so the loader gets the
            // handed-over list and not the empty initial one.
            examList = extras.getParcelableArrayList("EXTRA_LIST");
            hasExtras = true;
        }
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer is 70% of the screen width; for example, 720 px gives 504.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // A fresh start gets a new DrawerFragment; after recreation the restored one is reused.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        findViewById(R.id.search).setOnClickListener(new OnlineExamSearchClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.gen_loader);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new OnlineExamsClickListener(this));
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("onlineExams", "Online exams"));
        // The header toggle goes to OnlineExamsSearchClickListener, while the search button gets
        // OnlineExamSearchClickListener; search() below only toggles the drawer.
        findViewById(R.id.head_drawer_toggle).setOnClickListener(new OnlineExamsSearchClickListener(this));
        progressBar.setVisibility(View.INVISIBLE);
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new OnlineExamsItemClickListener(this));
        footerLoader = new FooterListLoader(this, listView, this, examList);
        // finishLoading is called before any data arrives, and onLoadMore is empty, so reaching
        // the end of this list requests nothing.
        footerLoader.finishLoading();
        findViewById(R.id.error_view).setOnClickListener(new OnlineExamsRetryListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new OnlineExamsReloadListener(this));
        if (!hasExtras) {
            loadData();
        } else if (examList.size() == 0) {
            // A handed-over list that is empty shows the second of the two state views instead of
            // an empty list.
            footerLoader.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        }
    }

    /**
     * search toggles the drawer, while load and reload only call loadData.
     */
    public void search() {
        toggle();
    }

    public void load() {
        loadData();
    }

    public void reload() {
        loadData();
    }

    public void loadData() {
        String token = AppUtils.getToken(this);
        // With no stored token nothing happens: there is no request and no error, and the spinner
        // stays hidden.
        if (token != null) {
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            // Each request builds a new client with a 7-second connect timeout.
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                    .url(App.getApiUrl() + ApiConfig.onlineExamsPath).get().build();
            client.newCall(request).enqueue(new OnlineExamsHolder(this));
        }
    }

    /**
     * Signs in again with the stored credentials once; a second refusal in a row shows 5010.
     */
    public void authenticate() {
        if (!networkError) {
            FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                    .add("password", AppUtils.getPassword(getBaseContext()));
            // The Firebase device token is added only when one is available.
            String androidToken = FirebaseInstanceId.getInstance().getToken();
            if (androidToken != null) {
                form.add("android_token", androidToken);
            }
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(App.getApiUrl() + ApiConfig.loginPath).post(form.build()).build();
            // Unlike loadData, the sign-in neither shows the spinner nor hides the refresh button.
            client.newCall(request).enqueue(new OnlineExamsResponseCallback(this));
        } else {
            showError("5010");
        }
    }

    public void showError(String code) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) {
            // For example, code "5010" gives "Error Occurred ( Error Code: 5010 )" with the
            // default text.
            message = message + " ( Error Code: " + code + " )";
        }
        footerLoader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        // The spinner is turned off and the refresh button comes back so the user can retry.
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public View getItemView(int position, View convertView) {
        // Rows are inflated only when there is nothing to recycle; the fields are filled on every
        // call.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.page_online_exams_list_item, null);
        }
        // The list runnable keeps the description in "date" and the end date in "url"
        OnlineExamsModel exam = examList.get(position);
        ((ParentStyledTextView) convertView.findViewById(R.id.header_title)).setNotNullText(exam.title);
        ((ParentStyledTextView) convertView.findViewById(R.id.exam_description_data)).setNotNullText(exam.date);
        ((ParentStyledTextView) convertView.findViewById(R.id.exam_end_data)).setNotNullText(exam.url);
        View marks = convertView.findViewById(R.id.exam_marks_button);
        marks.setTag(exam.id);
        // A new listener is attached on every bind, and the tag holds the exam id of the row now
        // shown.
        marks.setOnClickListener(new OnlineExamMarksClickListener(this));
        return convertView;
    }
}
