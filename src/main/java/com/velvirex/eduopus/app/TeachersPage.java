/*
 * Shows the teachers list in a sliding-menu activity and drives its network loading. onCreate
 * reads the intent extras into waitApprove and searchText, builds the drawer and header, and gives
 * the teachers list to a FooterListLoader. The loader calls back getItemView for each row and
 * onLoadMore for the next page. loadPage and refreshList send an authorized OkHttp request and
 * leave the answer to handler callbacks, which reach this activity's fields through the static
 * accessors. A refused request goes to handleFailedResponse, which signs in again once before
 * showError reports code 5010.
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
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.models.DetailItem;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.LeaderboardClickListener;
import app.ui.handlers.TeachersClickListener;
import app.ui.handlers.TeachersDeleteClickListener;
import app.ui.handlers.TeachersFileClick;
import app.ui.handlers.TeachersItemClickListener;
import app.ui.handlers.TeachersLoadCallback;
import app.ui.handlers.TeachersLoadCallback2;
import app.ui.handlers.TeachersPageClick;
import app.ui.handlers.TeachersResponseCallback;
import app.ui.handlers.TeachersSearchClickListener;
import app.ui.handlers.TeachersViewClickListener;
import app.ui.handlers.TeachersWaitApproveClick;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Teachers list, paged from the server (with the search screen's EXTRA_SEARCH term when given), or
 * with TARGET_LOAD "WaitApprove" the one list of teachers waiting for approval. Rows open a
 * teacher's profile and file, set the leaderboard message that shows under the name, and delete a
 * teacher.
 */
public class TeachersPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {
    /**
     * Passed to listAdapter in onCreate; handlers reach it through getTeachers and
     * getTeachersList.
     */
    public ArrayList<DetailItem> teachers = new ArrayList<>();
    public FooterListLoader listAdapter;
    public Integer layoutId = R.layout.page_teachers;
    public Integer listViewId = R.id.teachers_view_list;
    public Integer itemLayoutId = R.layout.page_teachers_list_item;
    public ProgressBar progressBar;
    public ImageView refreshButton;
    /**
     * Page number that onLoadMore requests next; it starts at 1 and only the handlers change it,
     * through the setters below.
     */
    public int page = 1;
    /**
     * Set to true when loadPage or refreshList sends a request; it is cleared only through
     * setLoading.
     */
    public boolean loading;
    // Set once a silent re-login answered; a good load clears it. A second re-login shows 5010.
    public boolean relogged;
    /**
     * Decides the header title, whether the waiting-approval button shows, and whether the first
     * request is refreshList or loadPage.
     */
    public boolean waitApprove;
    public String searchText;
    /**
     * Last reply text, written and read by the callbacks through the static accessors.
     */
    public String responseBody;
    /**
     * Read again from AppUtils.getToken before each request.
     */
    public String authToken;
    /**
     * Holder of the row that getItemView bound most recently; each call overwrites it.
     */
    public ViewHolder holder;

    /**
     * Views of one list row, looked up once and kept as the row's tag so that a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        public CustomImageView image;
        public ParentStyledTextView name, username, leaderBoard;
        public TextView view, files, leaderboard, delete;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arabic puts the drawer on the right; every other language puts it on the left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(layoutId);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // equals is called on the constant, so a missing TARGET_LOAD gives false instead of
            // throwing.
            waitApprove = "WaitApprove".equals(extras.getString("TARGET_LOAD"));
            searchText = extras.getString("EXTRA_SEARCH");
        }
        // When the theme uses no background image, the image is hidden and the theme's flat color
        // fills the layout.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer is 70% of the screen width; for example, a 1080-pixel screen gives
        // round(756.0) = 756.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // On a fresh start a new DrawerFragment fills menu_frame; after recreation the fragment
        // already restored there is put back instead of a new one.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(waitApprove
                ? AppUtils.translate("waitingApproval", "Waiting Approval") : AppUtils.translate("teachers", "Teachers"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setOnClickListener(new TeachersSearchClickListener(this));
        TextView waitButton = (TextView) findViewById(R.id.people_wait_approve);
        waitButton.setText(AppUtils.translate("waitingApproval", "Waiting Approval"));
        waitButton.setOnClickListener(new TeachersWaitApproveClick(this));
        // The button that opens the waiting list is hidden while that list is the one shown.
        waitButton.setVisibility(waitApprove ? View.GONE : View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.gen_loader);
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new TeachersClickListener(this));
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new TeachersItemClickListener(this));
        listAdapter = new FooterListLoader(this, listView, this, teachers);
        // A tap on the error view uses TeachersPageClick, and a tap on the empty view uses
        // TeachersClickListener, the same listener as the refresh button.
        findViewById(R.id.error_view).setOnClickListener(new TeachersPageClick(this));
        findViewById(R.id.empty_view).setOnClickListener(new TeachersClickListener(this));
        // Waiting mode fetches its list in one request; otherwise paging starts from page, which
        // is 1 here.
        if (waitApprove) {
            // The waiting list comes whole, so no "load more" footer
            listAdapter.finishLoading();
            refreshList();
        } else {
            loadPage(page);
        }
    }

    public static void setResponseBody(TeachersPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(TeachersPage page) {
        return page.responseBody;
    }

    /**
     * Returns the same String as getResponseBody, typed as Object.
     */
    public static Object getResponseData(TeachersPage page) {
        return page.responseBody;
    }

    /**
     * setCurrentPage, setPageNumber and setPage all write the same page field, and each matching
     * getter reads it.
     */
    public static void setCurrentPage(TeachersPage page, int number) {
        page.page = number;
    }

    public static int getCurrentPage(TeachersPage page) {
        return page.page;
    }

    public static void setPageNumber(TeachersPage page, int number) {
        page.page = number;
    }

    public static int getPageNumber(TeachersPage page) {
        return page.page;
    }

    public static void setPage(TeachersPage page, int number) {
        page.page = number;
    }

    public static int getPage(TeachersPage page) {
        return page.page;
    }

    public static boolean isWaitApprove(TeachersPage page) {
        return page.waitApprove;
    }

    /**
     * getFooterLoader and getListLoader return the same listAdapter.
     */
    public static FooterListLoader getFooterLoader(TeachersPage page) {
        return page.listAdapter;
    }

    public static FooterListLoader getListLoader(TeachersPage page) {
        return page.listAdapter;
    }

    public static Integer getListViewId(TeachersPage page) {
        return page.listViewId;
    }

    public static View getProgressView(TeachersPage page) {
        return page.progressBar;
    }

    public static View getRefreshButton(TeachersPage page) {
        return page.refreshButton;
    }

    public static void setLoading(TeachersPage page, boolean loading) {
        page.loading = loading;
    }

    public static void setRelogged(TeachersPage page, boolean relogged) {
        page.relogged = relogged;
    }

    public static ArrayList<DetailItem> getTeachers(TeachersPage page) {
        return page.teachers;
    }

    public static ArrayList<DetailItem> getTeachersList(TeachersPage page) {
        return page.teachers;
    }

    /**
     * Builds a new client for each request, with a 7-second connect timeout; other timeouts keep
     * OkHttp's defaults.
     */
    private static OkHttpClient client() {
        return new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
    }

    /**
     * One page of teachers (page 1 replaces the list); a search term is POSTed as searchInput.
     */
    public void loadPage(Integer number) {
        // With no stored token, nothing is sent, and loading and the progress views are left as
        // they were.
        authToken = AppUtils.getToken(this);
        if (authToken == null) return;
        loading = true;
        // The spinner replaces the refresh button while the request runs; showError swaps them
        // back.
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        // The page number goes into the path; for example, page 2 requests base URL + teachersPath
        // + "/2".
        Request.Builder builder = new Request.Builder().addHeader("Authorization", "Bearer " + authToken)
                .url(App.getBaseUrl() + ApiConfig.teachersPath + "/" + number);
        // With no search term the request stays a GET. A term such as "math" makes it a POST with
        // the body {"searchInput":{"text":"math"}}.
        if (searchText != null && !searchText.equals("")) {
            JsonObject text = new JsonObject();
            text.addProperty("text", searchText);
            JsonObject body = new JsonObject();
            body.add("searchInput", text);
            builder.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        }
        // The callback gets the page number that was asked for, so it knows which page the reply
        // answers.
        client().newCall(builder.build()).enqueue(new TeachersResponseCallback(this, number));
    }

    // The teachers waiting for approval, one top-level array
    public void refreshList() {
        authToken = AppUtils.getToken(this);
        if (authToken == null) return;
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        // A plain GET to teachersWaitingPath, answered by TeachersLoadCallback2.
        client().newCall(new Request.Builder().addHeader("Authorization", "Bearer " + authToken)
                .url(App.getBaseUrl() + ApiConfig.teachersWaitingPath).get().build()).enqueue(new TeachersLoadCallback2(this));
    }

    /**
     * reload and loadNextPage both fetch the waiting list through refreshList, not a page through
     * loadPage.
     */
    public void reload() {
        refreshList();
    }

    public void loadNextPage() {
        refreshList();
    }

    /**
     * Signs in again with the stored credentials; the answer reloads page 1, or with reload the
     * waiting list. Only one re-login is tried before error 5010.
     */
    public void handleFailedResponse(boolean reload) {
        if (relogged) {
            showError("5010");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        // android_token is added only when Firebase has issued one; a null token leaves the field
        // out.
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        if (androidToken != null) form.add("android_token", androidToken);
        client().newCall(new Request.Builder().url(App.getBaseUrl() + ApiConfig.loginPath).post(form.build()).build())
                .enqueue(new TeachersLoadCallback(this, reload));
    }

    /**
     * Alias of handleFailedResponse.
     */
    public void onRequestFailed(boolean reload) {
        handleFailedResponse(reload);
    }

    public void showError(String errorCode) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        // A null code gives the bare message; "5010" gives "Error Occurred ( Error Code: 5010 )"
        // with the English text.
        if (errorCode != null) message = message + " ( Error Code: " + errorCode + " )";
        // Hands the error view, the empty view and the list to listAdapter.showFirstOnly, with the
        // error view first.
        listAdapter.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        progressBar.setVisibility(View.INVISIBLE);
        // The refresh button comes back so the user can retry.
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    public void showErrorCode(String errorCode) {
        showError(errorCode);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
        // No request starts while one is in flight; page is not advanced here.
        if (!loading) loadPage(page);
    }

    @Override
    public View getItemView(int position, View convertView) {
        // A view with no tag is treated like a new one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(itemLayoutId, null);
            holder.image = (CustomImageView) convertView.findViewById(R.id.people_row_img);
            holder.name = (ParentStyledTextView) convertView.findViewById(R.id.people_row_name);
            holder.username = (ParentStyledTextView) convertView.findViewById(R.id.people_row_sub);
            holder.leaderBoard = (ParentStyledTextView) convertView.findViewById(R.id.people_row_leader);
            holder.view = (TextView) convertView.findViewById(R.id.people_row_view);
            holder.files = (TextView) convertView.findViewById(R.id.people_row_files);
            holder.leaderboard = (TextView) convertView.findViewById(R.id.people_row_leaderboard);
            holder.delete = (TextView) convertView.findViewById(R.id.people_row_delete);
            // Labels are styled and listeners attached only when a row is inflated; what changes
            // on each bind is the tags set below.
            AppUtils.styleLabels(this, holder.view, holder.files, holder.leaderboard, holder.delete);
            holder.view.setOnClickListener(new TeachersViewClickListener(this));
            holder.files.setOnClickListener(new TeachersFileClick(this));
            holder.leaderboard.setOnClickListener(new LeaderboardClickListener(this, ApiConfig.teacherViewPath, new TeachersClickListener(this)));
            holder.delete.setOnClickListener(new TeachersDeleteClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // DetailItem: title full name, code username, description email, date leaderboard message,
        // time photo, status gender
        DetailItem teacher = teachers.get(position);
        if (teacher != null) {
            holder.image.loadImage(teacher.time, teacher.status);
            holder.name.setNotNullText(teacher.title);
            holder.username.setNotNullText(AppUtils.orEmpty(teacher.code) + (AppUtils.hasText(teacher.description) ? " - " + teacher.description : ""));
            holder.leaderBoard.setNotNullText(teacher.date);
            // The leaderboard line under the name is hidden when the teacher has no message.
            holder.leaderBoard.setVisibility(AppUtils.hasText(teacher.date) ? View.VISIBLE : View.GONE);
            // The view, leaderboard and delete labels carry the teacher id; the files label
            // carries the whole item.
            holder.view.setTag(teacher.id);
            holder.files.setTag(teacher);
            holder.leaderboard.setTag(teacher.id);
            holder.delete.setTag(teacher.id);
        }
        return convertView;
    }
}
