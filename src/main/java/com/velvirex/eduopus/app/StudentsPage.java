/*
 * Shows the school's students in a sliding-menu screen, either page by page through loadPage or as
 * one waiting-for-approval list through fetchStudents, as chosen by the intent extras read in
 * onCreate. Requests run on OkHttp's own threads and hand their replies to handler objects that
 * receive this page. Those handlers reach the page's state (students, page, loading, responseBody,
 * relogged) through the static accessors below. FooterListLoader drives the list: it calls
 * onLoadMore when more rows are wanted and getItemView for each row. When the page is asked to
 * sign in again, login posts the stored credentials, and once relogged is set it shows error 5010
 * instead.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.models.FileTag;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.LeaderboardClickListener;
import app.ui.handlers.StudentDeleteClickListener;
import app.ui.handlers.StudentViewClickListener;
import app.ui.handlers.StudentsCallback;
import app.ui.handlers.StudentsDocumentClickListener;
import app.ui.handlers.StudentsItemClickListener;
import app.ui.handlers.StudentsLoadCallback;
import app.ui.handlers.StudentsLoadCallback2;
import app.ui.handlers.StudentsLoadClick;
import app.ui.handlers.StudentsMarksClickListener;
import app.ui.handlers.StudentsRefreshClickListener;
import app.ui.handlers.StudentsSearchClick;
import app.ui.handlers.StudentsSearchClickListener;
import app.ui.handlers.StudentsTabClickListener;
import app.ui.handlers.StudentsWaitApproveClick;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Students list, paged from the server (with the term from the search screen, EXTRA_SEARCH, when
 * one was given), or with TARGET_LOAD "WaitApprove" the one list of students waiting for approval.
 * Rows open a student's profile, marks and attendance, download the student's documents, set the
 * leaderboard message, and delete a student.
 */
public class StudentsPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {
    /**
     * The rows that getItemView reads by position. This same list object is handed to
     * FooterListLoader in onCreate, so rows should be added to or cleared from it; assigning a new
     * list to the field would leave the loader on the old one.
     */
    public ArrayList<FileTag> students = new ArrayList<>();
    public FooterListLoader listAdapter;
    /**
     * The three ids below are kept in fields rather than used inline; onCreate and getItemView
     * read them from here.
     */
    public Integer layoutId = R.layout.page_students;
    public Integer listViewId = R.id.students_view_list;
    public Integer itemLayoutId = R.layout.page_students_list_item;
    public ProgressBar progressBar;
    public ImageView refreshButton;
    /**
     * The page number that onLoadMore passes to loadPage. It starts at 1 and changes only through
     * the static page setters, so whoever handles a loaded page has to advance it.
     */
    public Integer page = 1;
    /**
     * Set just before a request is sent. While it is set, onLoadMore sends nothing, so the footer
     * cannot start a second request for the same page; it is cleared through setLoading.
     */
    public boolean loading;
    // Set once a silent re-login answered; a good load clears it. A second re-login shows 5010.
    public boolean relogged;
    /**
     * True only when TARGET_LOAD is exactly "WaitApprove". It picks the title, hides the
     * waiting-approval button, and chooses fetchStudents over paging.
     */
    public boolean waitApprove;
    /**
     * A null or empty term means loadPage sends a plain GET.
     */
    public String searchText;
    /**
     * The raw body of the last reply, stored and read by the handlers through the paired accessors
     * below.
     */
    public String responseBody;
    /**
     * Read again from AppUtils.getToken at the start of every request.
     */
    public String authToken;
    /**
     * The holder of the row most recently bound. getItemView overwrites it on every call, so it
     * only describes a row during that call.
     */
    public ViewHolder holder;

    /**
     * Caches a row's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById calls. leaderBoard is the label that shows the student's leaderboard text;
     * leaderboard is the action link in the same row.
     */
    class ViewHolder {
        public CustomImageView image;
        public ParentStyledTextView name, username, studentClass, leaderBoard;
        public TextView view, marks, attendance, leaderboard, delete;
        public LinearLayout documents;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With Arabic as the app language the menu slides in from the right; any other language
        // uses the left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(layoutId);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Calling equals on the literal makes a missing TARGET_LOAD give false rather than
            // throw.
            waitApprove = "WaitApprove".equals(extras.getString("TARGET_LOAD"));
            searchText = extras.getString("EXTRA_SEARCH");
        }
        // When the theme does not use a background image, the image is hidden and the full layout
        // is painted with the theme's colour instead.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The menu is 70% of the screen width; for example, a 1080-pixel screen gives round(756.0)
        // = 756.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // On a first start a new DrawerFragment is created. After recreation, the fragment the
        // manager restored in menu_frame is put back, so a second drawer is not stacked on top.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(waitApprove
                ? AppUtils.translate("waitingApproval", "Waiting Approval") : AppUtils.translate("students", "Students"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(new StudentsRefreshClickListener(this));
        findViewById(R.id.search).setOnClickListener(new StudentsSearchClick(this));
        TextView waitButton = (TextView) findViewById(R.id.people_wait_approve);
        waitButton.setText(AppUtils.translate("waitingApproval", "Waiting Approval"));
        waitButton.setOnClickListener(new StudentsWaitApproveClick(this));
        // The waiting-list screen hides its own entry button.
        waitButton.setVisibility(waitApprove ? View.GONE : View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.gen_loader);
        // Hidden until a request starts; loadPage, fetchStudents and showError switch it back and
        // forth with refreshButton.
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new StudentsLoadClick(this));
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new StudentsItemClickListener(this));
        // This activity is passed as the LoadCallback, so the loader calls back into onLoadMore
        // and getItemView.
        listAdapter = new FooterListLoader(this, listView, this, students);
        findViewById(R.id.error_view).setOnClickListener(new StudentsLoadClick(this));
        // A tap on the empty view goes to a search listener, while the error view above retries
        // the load.
        findViewById(R.id.empty_view).setOnClickListener(new StudentsSearchClickListener(this));
        if (waitApprove) {
            // The waiting list comes whole, so no "load more" footer
            listAdapter.finishLoading();
            fetchStudents();
        } else {
            // The normal list starts at page 1, the field's starting value.
            loadPage(page);
        }
    }

    /**
     * Static accessors used by the handler classes. Several pairs reach the same field under two
     * names: getLoader and getListLoader, getLoadingView and getProgressView, getItems and
     * getStudentsList.
     */
    public static FooterListLoader getLoader(StudentsPage page) {
        return page.listAdapter;
    }

    public static FooterListLoader getListLoader(StudentsPage page) {
        return page.listAdapter;
    }

    public static Integer getListViewId(StudentsPage page) {
        return page.listViewId;
    }

    public static View getLoadingView(StudentsPage page) {
        return page.progressBar;
    }

    public static View getProgressView(StudentsPage page) {
        return page.progressBar;
    }

    public static View getRefreshButton(StudentsPage page) {
        return page.refreshButton;
    }

    /**
     * setResponseBody and setResponseJson both write responseBody, and both getters below read it.
     */
    public static void setResponseBody(StudentsPage page, String body) {
        page.responseBody = body;
    }

    public static void setResponseJson(StudentsPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(StudentsPage page) {
        return page.responseBody;
    }

    public static String getResponseJson(StudentsPage page) {
        return page.responseBody;
    }

    public static void setLoading(StudentsPage page, boolean loading) {
        page.loading = loading;
    }

    public static void setRelogged(StudentsPage page, boolean relogged) {
        page.relogged = relogged;
    }

    public static ArrayList<FileTag> getItems(StudentsPage page) {
        return page.students;
    }

    public static ArrayList<FileTag> getStudentsList(StudentsPage page) {
        return page.students;
    }

    public static boolean isWaitApprove(StudentsPage page) {
        return page.waitApprove;
    }

    /**
     * All six page accessors share the one page field. The int versions unbox it, so they would
     * throw if a null had been stored through an Integer setter.
     */
    public static void setCurrentPage(StudentsPage page, Integer number) {
        page.page = number;
    }

    public static Integer getCurrentPage(StudentsPage page) {
        return page.page;
    }

    public static void setPageIndex(StudentsPage page, Integer number) {
        page.page = number;
    }

    public static Integer getPageIndex(StudentsPage page) {
        return page.page;
    }

    public static void setPageNumber(StudentsPage page, int number) {
        page.page = number;
    }

    public static int getPageNumber(StudentsPage page) {
        return page.page;
    }

    /**
     * A new client is built for every request. The connect timeout is 7 seconds; the read and
     * write timeouts keep OkHttp's defaults.
     */
    private static OkHttpClient client() {
        return new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
    }

    /**
     * One page of students (page 1 replaces the list); a search term is POSTed as searchInput.
     */
    public void loadPage(Integer number) {
        // Without a stored token nothing is sent, and loading, the loader and the refresh button
        // stay as they were.
        authToken = AppUtils.getToken(this);
        if (authToken == null) return;
        // Set before the call is queued, so a footer scroll during the request cannot start the
        // same page again.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        // The page number is the last path segment; for example, page 2 requests base URL +
        // studentsPath + "/2".
        Request.Builder builder = new Request.Builder().addHeader("Authorization", "Bearer " + authToken)
                .url(App.getBaseUrl() + ApiConfig.studentsPath + "/" + number);
        if (searchText != null && !searchText.equals("")) {
            JsonObject text = new JsonObject();
            text.addProperty("text", searchText);
            JsonObject body = new JsonObject();
            body.add("searchInput", text);
            // With a search term, the request becomes a POST whose body is
            // {"searchInput":{"text":"<term>"}}. Without one, Request.Builder keeps its default
            // GET.
            builder.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        }
        // The handler is given the page number, so it knows which page the reply belongs to.
        client().newCall(builder.build()).enqueue(new StudentsLoadCallback2(this, number));
    }

    // The students waiting for approval, one top-level array
    public void fetchStudents() {
        authToken = AppUtils.getToken(this);
        // Same token guard as loadPage. No page number or search term is sent, and the list
        // arrives in one reply.
        if (authToken == null) return;
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        client().newCall(new Request.Builder().addHeader("Authorization", "Bearer " + authToken)
                .url(App.getBaseUrl() + ApiConfig.studentsWaitingPath).get().build()).enqueue(new StudentsCallback(this));
    }

    /**
     * Both loadStudents and loadSearchResults only call fetchStudents, so neither one uses
     * searchText or the page number.
     */
    public void loadStudents() {
        fetchStudents();
    }

    public void loadSearchResults() {
        fetchStudents();
    }

    /**
     * Signs in again with the stored credentials; the answer reloads page 1, or with reload the
     * waiting list. Only one re-login is tried before error 5010.
     */
    public void login(boolean reload) {
        // Checked first. Once relogged is set, no sign-in is sent and the user gets error 5010
        // with the error view.
        if (relogged) {
            showError("5010");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        // The Firebase registration token can be null before registration finishes, so
        // android_token is added only when one exists.
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        if (androidToken != null) form.add("android_token", androidToken);
        // The login request has no Authorization header. reload is passed on, so the handler knows
        // which list to request afterwards.
        client().newCall(new Request.Builder().url(App.getBaseUrl() + ApiConfig.loginPath).post(form.build()).build())
                .enqueue(new StudentsLoadCallback(this, reload));
    }

    /**
     * Only forwards to login, so the relogged guard applies to every failure reported here as
     * well.
     */
    public void onRequestFailed(boolean reload) {
        login(reload);
    }

    public void showError(String errorCode) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        // A null code leaves only the translated "Error Occurred" text.
        if (errorCode != null) message = message + " ( Error Code: " + errorCode + " )";
        // The error view is passed first, to be the one shown, with the empty view and the list
        // after it. The loader is then hidden and the refresh button shown, so the user can retry.
        listAdapter.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        progressBar.setVisibility(View.INVISIBLE);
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
        // Sends nothing while a request is in flight. Otherwise it asks for the page held in page,
        // which the handlers move on.
        if (!loading) loadPage(page);
    }

    @Override
    public View getItemView(int position, View convertView) {
        // A view without a holder tag is not reused; a fresh row is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(itemLayoutId, null);
            holder.image = (CustomImageView) convertView.findViewById(R.id.people_row_img);
            holder.name = (ParentStyledTextView) convertView.findViewById(R.id.people_row_name);
            holder.username = (ParentStyledTextView) convertView.findViewById(R.id.people_row_sub);
            holder.studentClass = (ParentStyledTextView) convertView.findViewById(R.id.people_row_class);
            holder.leaderBoard = (ParentStyledTextView) convertView.findViewById(R.id.people_row_leader);
            holder.view = (TextView) convertView.findViewById(R.id.people_row_view);
            holder.marks = (TextView) convertView.findViewById(R.id.people_row_marks);
            holder.attendance = (TextView) convertView.findViewById(R.id.people_row_attendance);
            holder.leaderboard = (TextView) convertView.findViewById(R.id.people_row_leaderboard);
            holder.documents = (LinearLayout) convertView.findViewById(R.id.people_row_documents);
            holder.delete = (TextView) convertView.findViewById(R.id.people_row_delete);
            // Listeners are attached once per inflated row. Each bind below puts the current
            // student's id into the tags of the buttons, so one listener instance serves whichever
            // student the row shows.
            AppUtils.styleLabels(this, holder.view, holder.marks, holder.attendance, holder.leaderboard, holder.delete);
            holder.view.setOnClickListener(new StudentViewClickListener(this));
            holder.marks.setOnClickListener(new StudentsMarksClickListener(this));
            holder.attendance.setOnClickListener(new StudentsTabClickListener(this));
            // The leaderboard listener is given the student view path and a StudentsLoadClick for
            // this page.
            holder.leaderboard.setOnClickListener(new LeaderboardClickListener(this, ApiConfig.studentViewPath, new StudentsLoadClick(this)));
            holder.delete.setOnClickListener(new StudentDeleteClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FileTag student = students.get(position);
        // A null entry leaves the row's views as they were last bound.
        if (student != null) {
            holder.image.loadImage(student.photo, student.gender);
            holder.name.setNotNullText(student.fullName);
            // Shows the username, followed by " - " and the email when the email has text; a null
            // username becomes an empty string.
            holder.username.setNotNullText(AppUtils.orEmpty(student.username) + (AppUtils.hasText(student.email) ? " - " + student.email : ""));
            holder.studentClass.setNotNullText(student.studentClass);
            holder.leaderBoard.setNotNullText(student.isLeaderBoard);
            // The leaderboard label is shown only when isLeaderBoard has text.
            holder.leaderBoard.setVisibility(AppUtils.hasText(student.isLeaderBoard) ? View.VISIBLE : View.GONE);
            holder.view.setTag(student.id);
            holder.marks.setTag(student.id);
            holder.attendance.setTag(student.id);
            holder.leaderboard.setTag(student.id);
            holder.delete.setTag(student.id);
            // Cleared first, because a recycled row still holds the links of the student it showed
            // before.
            holder.documents.removeAllViews();
            // One link per document, in a fixed opaque ARGB text colour. Each link carries its
            // FileTag as its tag for the click listener.
            for (FileTag document : student.documents) {
                TextView link = new TextView(this);
                link.setText(document.title);
                link.setTextColor(0xFF1565C0);
                link.setTag(document);
                link.setOnClickListener(new StudentsDocumentClickListener(this));
                holder.documents.addView(link);
            }
        }
        return convertView;
    }
}
