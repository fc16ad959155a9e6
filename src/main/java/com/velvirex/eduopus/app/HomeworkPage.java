/*
 * Shows the homework list inside a sliding-menu activity and fetches it a page at a time. onCreate
 * either takes a list handed in through the EXTRA_LIST extra, in which case no request is sent, or
 * calls loadPage(1). The FooterListLoader asks for further pages through onLoadMore and builds its
 * rows with getItemView. Each page request goes to HomeworkResponseCallback3 along with its
 * number. showConnectionError can log in once through HomeworkResponseCallback, and sendRequest
 * sends a page again. The static accessors let the handler classes read and set this page's
 * fields.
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
import com.velvirex.eduopus.models.HomeworkModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.HomeworkAddClickListener;
import app.ui.handlers.HomeworkBackClickListener;
import app.ui.handlers.HomeworkItemClickListener;
import app.ui.handlers.HomeworkItemClickListener2;
import app.ui.handlers.HomeworkLoadClickListener;
import app.ui.handlers.HomeworkReloadClickListener;
import app.ui.handlers.HomeworkResponseCallback;
import app.ui.handlers.HomeworkResponseCallback3;
import app.ui.handlers.HomeworkSearchClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The homework list, 20 a page (more load as the list scrolls); a row opens HomeworkView, the add
 * button HomeworkAddNew. A refused token logs in again once and repeats the page request.
 */
public class HomeworkPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * Passed to FooterListLoader in onCreate, so getItemView and the loader work on the same list
     * object.
     */
    public ArrayList<HomeworkModel> homeworkList = new ArrayList<>();
    public FooterListLoader listLoader;
    public int listViewId = R.id.homework_view_list;
    public ProgressBar progressBar;
    public ImageView refreshButton;
    // response: the list answer; responseBody: the login answer
    public String response, responseBody;
    /**
     * listFromExtras is true when the list came in the EXTRA_LIST extra; no page request is then
     * sent at start.
     */
    public boolean loaded, loading, listFromExtras;
    /**
     * pageNumber starts at 1 and is written by setPage, setCurrentPage and setPageNumber alike;
     * filter is only stored, set by applyFilter before it reloads from page 1.
     */
    public int pageNumber = 1, filter;
    /**
     * retryCount 0 means the single login retry is still unused; pendingRequest holds the page
     * number of the latest request, starting at 1.
     */
    public Integer retryCount = 0, pendingRequest = 1;

    /**
     * getListAdapter and getListLoader return the same loader.
     */
    public static FooterListLoader getListAdapter(HomeworkPage page) {
        return page.listLoader;
    }

    public static FooterListLoader getListLoader(HomeworkPage page) {
        return page.listLoader;
    }

    public static int getListViewId(HomeworkPage page) {
        return page.listViewId;
    }

    /**
     * These three getters return the same progress bar.
     */
    public static View getProgressBar(HomeworkPage page) {
        return page.progressBar;
    }

    public static View getProgressView(HomeworkPage page) {
        return page.progressBar;
    }

    public static View getLoadingView(HomeworkPage page) {
        return page.progressBar;
    }

    public static View getRefreshButton(HomeworkPage page) {
        return page.refreshButton;
    }

    public static void setResponse(HomeworkPage page, String response) {
        page.response = response;
    }

    public static String getResponse(HomeworkPage page) {
        return page.response;
    }

    public static void setResponseBody(HomeworkPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(HomeworkPage page) {
        return page.responseBody;
    }

    public static void setLoaded(HomeworkPage page, boolean loaded) {
        page.loaded = loaded;
    }

    public static void setLoading(HomeworkPage page, boolean loading) {
        page.loading = loading;
    }

    public static void setPage(HomeworkPage page, int number) {
        page.pageNumber = number;
    }

    public static int getPage(HomeworkPage page) {
        return page.pageNumber;
    }

    public static void setCurrentPage(HomeworkPage page, int number) {
        page.pageNumber = number;
    }

    public static int getCurrentPage(HomeworkPage page) {
        return page.pageNumber;
    }

    public static void setPageNumber(HomeworkPage page, int number) {
        page.pageNumber = number;
    }

    public static ArrayList<HomeworkModel> getHomeworkList(HomeworkPage page) {
        return page.homeworkList;
    }

    public static void setRetryCount(HomeworkPage page, Integer count) {
        page.retryCount = count;
    }

    public static Integer getPendingRequest(HomeworkPage page) {
        return page.pendingRequest;
    }

    public static void setFilter(HomeworkPage page, int filter) {
        page.filter = filter;
    }

    public static int getFilter(HomeworkPage page) {
        return page.filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer opens from the right for Arabic and from the left otherwise.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_homework);
        Bundle extras = getIntent().getExtras();
        // A list handed in by the caller replaces the empty one; this has to happen before
        // FooterListLoader is created with homeworkList below.
        if (extras != null && extras.containsKey("EXTRA_LIST")) {
            homeworkList = extras.getParcelableArrayList("EXTRA_LIST");
            listFromExtras = true;
        }
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer is 70 percent of the screen width, rounded: a 1080-pixel screen gives 756.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // On first creation a new DrawerFragment is placed; after recreation the fragment already
        // restored in menu_frame is put back instead of a second one.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("homework", "Homework"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setOnClickListener(new HomeworkSearchClickListener(this));
        View addButton = findViewById(R.id.homework_add);
        addButton.setOnClickListener(new HomeworkAddClickListener(this));
        int role = AppUtils.getUserRole(this);
        // Students and parents cannot add homework, so the add button is hidden for those roles.
        addButton.setVisibility(role == AppUtils.ROLE_STUDENT || role == AppUtils.ROLE_PARENT ? View.GONE : View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.gen_loader);
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new HomeworkBackClickListener(this));
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new HomeworkItemClickListener2(this));
        listLoader = new FooterListLoader(this, listView, this, homeworkList);
        findViewById(R.id.error_view).setOnClickListener(new HomeworkReloadClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new HomeworkLoadClickListener(this));
        if (!listFromExtras) {
            loadPage(1);
        } else {
            // No request follows for a handed-in list, so loading is finished at once; for an
            // empty list showSecondOnly gets empty_view as its second view.
            listLoader.finishLoading();
            if (homeworkList.size() == 0) {
                listLoader.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
            }
        }
    }

    /** Page 1 starts the list again; later pages are appended by HomeworkLoadTask2. */
    public void loadPage(int number) {
        String token = AppUtils.getToken(this);
        // Without a token nothing happens: no flags change and no request is sent.
        if (token == null) return;
        // Only page 1 resets loadingDone and shows the footer, so paging can start over.
        if (number == 1) {
            listLoader.loadingDone = false;
            listLoader.footerView.setVisibility(View.VISIBLE);
        }
        loading = true;
        // Remembered so the same page can be sent again after a new login.
        pendingRequest = number;
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        // Example: page 3 requests homeworkPath + "/3" with the Bearer token header.
        Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + token)
                .url(App.getApiUrl() + ApiConfig.homeworkPath + "/" + number).get().build();
        // The callback is told which page it answers.
        client.newCall(request).enqueue(new HomeworkResponseCallback3(this, number));
    }

    public void reload() {
        pageNumber = 1;
        loadPage(pageNumber);
    }

    public void applyFilter(int filter) {
        this.filter = filter;
        reload();
    }

    // The page request that met a refused token, sent again after the new login
    public void sendRequest(Integer number) {
        loadPage(number);
    }

    /** A refused list request logs in once with the saved credentials; a second refusal is shown. */
    public void showConnectionError() {
        loading = false;
        // A null count is treated like a used retry and goes straight to the error. After the
        // first login retryCount stays 1 unless setRetryCount resets it, so each later refusal
        // shows error 5010.
        if (retryCount != null && retryCount == 0) {
            retryCount = 1;
            login();
        } else {
            showError("5010");
        }
    }

    public void login() {
        FormBody.Builder form = new FormBody.Builder()
                .add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        // The Firebase token is sent only when one is available.
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        if (androidToken != null) form.add("android_token", androidToken);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        // Username and password are posted as a form body to the login path.
        Request request = new Request.Builder().url(App.getApiUrl() + ApiConfig.LOGIN_PATH).post(form.build()).build();
        client.newCall(request).enqueue(new HomeworkResponseCallback(this));
    }

    public void showError(String errorCode) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) message = message + " ( Error Code: " + errorCode + " )";
        loading = false;
        listLoader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        progressBar.setVisibility(View.INVISIBLE);
        // Brings back the refresh button that loadPage hid.
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
        // Scrolling never requests page 1, and no second request starts while one is running.
        if (!loading && pageNumber > 1) loadPage(pageNumber);
    }

    @Override
    public View getItemView(int position, View convertView) {
        // Reuses a recycled row when one is given; otherwise a new row is inflated without a
        // parent.
        if (convertView == null) convertView = getLayoutInflater().inflate(R.layout.page_homework_list_item, null);
        HomeworkModel homework = homeworkList.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(homework.title);
        ((TextView) convertView.findViewById(R.id.sub_title)).setText(homework.subject + " - " + homework.classes);
        ((TextView) convertView.findViewById(R.id.Date)).setText(AppUtils.translate("homeworkSubmissionDate", "Submission date") + ": " + homework.submissionDate);
        View card = convertView.findViewById(R.id.card);
        // The card carries its HomeworkModel as its tag, next to the click listener set on it.
        card.setTag(homework);
        card.setOnClickListener(new HomeworkItemClickListener(this));
        return convertView;
    }
}
