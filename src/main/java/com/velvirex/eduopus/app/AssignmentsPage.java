/*
 * Shows the signed-in user's assignments in a list whose rows can download an assignment's file,
 * open its answers for staff, or start a student's answer. onCreate either takes a ready list from
 * the EXTRA_LIST extra or calls loadAssignments. loadAssignments fetches the list with the saved
 * token on an OkHttp thread and hands the status and body to showAssignments or showError on the
 * UI thread. The handler classes reach the items list, token, spinner and refresh button through
 * the static accessors. A picked answer file returns through onActivityResult, is copied by
 * copyToCache and is sent with a note by AssignmentUploadHandler.
 */
package com.velvirex.eduopus.app;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.AssignmentsModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.navigation.InputDialogWrapper;
import app.navigation.JsonUtils;
import app.ui.handlers.AssignmentAnswersClickListener;
import app.ui.handlers.AssignmentClickListener;
import app.ui.handlers.AssignmentUploadHandler;
import app.ui.handlers.AssignmentsAddClickListener;
import app.ui.handlers.AssignmentsBackListener;
import app.ui.handlers.AssignmentsDownloadClickListener;
import app.ui.handlers.AssignmentsRefreshClickListener;
import app.ui.handlers.AssignmentsRetryClickListener;
import app.ui.handlers.AssignmentsSearchClickListener;
import d.x.f.ui.FooterListLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The assignments list: each row downloads the assignment's file, shows its answers (staff) or
 * takes the student's answer (AssignmentClickListener asks may I, then a file and a note are sent).
 */
public class AssignmentsPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * Rows the list shows. onCreate hands this list object to FooterListLoader, and
     * showAssignments clears and refills it in place instead of assigning a new list.
     */
    public ArrayList<AssignmentsModel> items = new ArrayList<>();
    public FooterListLoader listLoader;
    public int listViewId = R.id.assignments_view_list;
    public ProgressBar progressBar;
    public ImageView refreshButton;
    /**
     * token is overwritten by every loadAssignments call that finds a saved token; response is
     * only read and written through the static accessors here.
     */
    public String token, response;
    /**
     * Id of the assignment the handlers act on; it stays 0 until setSelectedAssignment is called.
     */
    public Integer selectedAssignment = 0;
    /**
     * True when the list came in through the EXTRA_LIST extra, in which case onCreate shows it
     * without a network load.
     */
    public boolean listFromExtras;

    /**
     * setAuthToken and setToken write the same field, and getAuthToken and getToken read it, so
     * either pair can be used.
     */
    public static void setAuthToken(AssignmentsPage page, String token) {
        page.token = token;
    }

    public static String getAuthToken(AssignmentsPage page) {
        return page.token;
    }

    public static void setToken(AssignmentsPage page, String token) {
        page.token = token;
    }

    public static String getToken(AssignmentsPage page) {
        return page.token;
    }

    public static Integer getAssignmentId(AssignmentsPage page) {
        return page.selectedAssignment;
    }

    public static void setSelectedAssignment(AssignmentsPage page, Integer id) {
        page.selectedAssignment = id;
    }

    public static String getResponse(AssignmentsPage page) {
        return page.response;
    }

    public static void setResponse(AssignmentsPage page, String response) {
        page.response = response;
    }

    public static ArrayList<AssignmentsModel> getItems(AssignmentsPage page) {
        return page.items;
    }

    public static FooterListLoader getListLoader(AssignmentsPage page) {
        return page.listLoader;
    }

    public static int getListViewId(AssignmentsPage page) {
        return page.listViewId;
    }

    /**
     * Returns the spinner that loadAssignments shows while it waits, typed as View.
     */
    public static View getProgressView(AssignmentsPage page) {
        return page.progressBar;
    }

    // Shown again, in place of the spinner, once a request ends
    public static View getRefreshButton(AssignmentsPage page) {
        return page.refreshButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer opens from the right for Arabic and from the left for any other language.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_assignments);
        Bundle extras = getIntent().getExtras();
        // A list passed by the caller replaces the empty one before the list loader is built, so
        // the loader is given the passed list.
        if (extras != null && extras.containsKey("EXTRA_LIST")) {
            items = extras.getParcelableArrayList("EXTRA_LIST");
            listFromExtras = true;
        }
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer takes 70% of the screen width, rounded; a 1080 px wide screen gives 756.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // On a fresh start a new DrawerFragment is placed; after re-creation the fragment the
        // system restored into menu_frame is put back instead of adding a second one.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("Assignments", "Assignments"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setOnClickListener(new AssignmentsSearchClickListener(this));
        View addButton = findViewById(R.id.assignment_add);
        addButton.setOnClickListener(new AssignmentsAddClickListener(this));
        // Only staff see the add button; isStaff decides who counts as staff.
        addButton.setVisibility(isStaff() ? View.VISIBLE : View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.gen_loader);
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new AssignmentsRefreshClickListener(this));
        ListView listView = (ListView) findViewById(listViewId);
        listLoader = new FooterListLoader(this, listView, this, items);
        listLoader.finishLoading();
        findViewById(R.id.error_view).setOnClickListener(new AssignmentsRetryClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new AssignmentsBackListener(this));
        // A passed list is never reloaded here, and an empty one goes straight to the empty view.
        if (!listFromExtras) {
            loadAssignments();
        } else if (items.size() == 0) {
            // showSecondOnly gets the error view and the empty view in that order, the same call
            // showAssignments makes for an empty result.
            listLoader.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        }
    }

    public boolean isStaff() {
        int role = AppUtils.getUserRole(this);
        // Any role that is neither student nor parent counts as staff, so an unrecognised role
        // value also gets the staff buttons.
        return role != AppUtils.ROLE_STUDENT && role != AppUtils.ROLE_PARENT;
    }

    public void refresh() {
        loadAssignments();
    }

    public void loadData() {
        loadAssignments();
    }

    public void loadAssignments() {
        // Without a saved token nothing is requested and the spinner stays hidden, so the list
        // keeps what it had.
        token = AppUtils.getToken(this);
        if (token == null) return;
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        // A new client is built for each load with a 7 second connect timeout; a connect that
        // takes longer ends in onFailure.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                .url(App.getApiUrl() + ApiConfig.assignmentsPath).get().build();
        // enqueue runs the call on an OkHttp worker thread, so both callbacks switch to the UI
        // thread before touching any view.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception message becomes the shown error code, with a fixed code when the
                // exception carries no message.
                runOnUiThread(() -> showError(e.getMessage() != null ? e.getMessage() : "5012"));
            }

            @Override
            public void onResponse(Call call, Response answer) throws IOException {
                // The body is read here, off the main thread, because reading it does network I/O;
                // only the finished string is passed on.
                String body = answer.body().string();
                // isSuccessful is true for 2xx statuses. Any other status is passed on with its
                // body so showAssignments can report the server's error.
                runOnUiThread(() -> showAssignments(answer.isSuccessful(), body));
            }
        });
    }

    /** Fills the list from `{"assignments":[{id,AssignTitle,AssignDescription,AssignDeadLine,subject}]}`. */
    public void showAssignments(boolean successful, String body) {
        ListView listView = (ListView) findViewById(listViewId);
        try {
            // A failed status shows the message AppUtils derives from the body and leaves the rows
            // as they were.
            if (!successful) {
                showError(AppUtils.getErrorMessage(getBaseContext(), body));
                return;
            }
            // Any parse problem, such as a body that is not a JSON object or has no assignments
            // array, lands in the catch and shows code 5001.
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // Clearing before the loop makes a refresh replace the rows instead of adding to them.
            items.clear();
            for (JsonElement element : json.getAsJsonArray("assignments")) {
                JsonObject a = element.getAsJsonObject();
                // The model takes id, subject, deadline, description, title and file in that
                // order; the file comes from the AssignFile key.
                items.add(new AssignmentsModel(JsonUtils.getInt(a, "id"), JsonUtils.getString(a, "subject"),
                        JsonUtils.getString(a, "AssignDeadLine"), JsonUtils.getString(a, "AssignDescription"), JsonUtils.getString(a, "AssignTitle"), JsonUtils.getString(a, "AssignFile")));
            }
        } catch (Exception e) {
            showError("5001");
            return;
        }
        // Zero assignments shows the empty view, whose click goes to AssignmentsBackListener.
        if (items.size() == 0) {
            listLoader.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        } else {
            listLoader.showListOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        }
        listLoader.refresh();
        // The spinner hides and the refresh button comes back only here after a parsed answer, or
        // in showError.
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
    }

    public void showError(String errorCode) {
        // With code 5001 the toast reads "Error Occurred ( Error Code: 5001 )" in the default
        // language; a null code leaves only the translated text.
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) message = message + " ( Error Code: " + errorCode + " )";
        // showFirstOnly, with the same view order as the other calls, is the error state; the
        // error view's click goes to AssignmentsRetryClickListener.
        listLoader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * The file chosen for an answer (AssignmentApplyTask starts the picker under request code 1)
     * arrives as a content Uri: it is copied into the cache, then a note is asked for and both are
     * sent by AssignmentUploadHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled pick or a result without a Uri is ignored without a
        // message.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        File file;
        try {
            // The content Uri is copied to a real file first, so the upload handler receives a
            // File.
            file = copyToCache(data.getData());
        } catch (IOException e) {
            // If the copy fails, the note dialog is never shown and nothing is sent.
            Toast.makeText(this, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
            return;
        }
        InputDialogWrapper.InputDialogBuilder builder = new InputDialogWrapper.InputDialogBuilder(this);
        builder.setTitle(AppUtils.translate("answerNotes", "Notes for your answer"));
        builder.setHint(AppUtils.translate("notes", "Notes"));
        // Pressing Send hands the typed note and the copied file to AssignmentUploadHandler.
        builder.setPositiveButton(AppUtils.translate("send", "Send"), new AssignmentUploadHandler(this, file));
        builder.show();
    }

    public File copyToCache(Uri uri) throws IOException {
        // The Uri's last path segment is the fallback name when the provider gives no display
        // name.
        String name = uri.getLastPathSegment();
        // Any failure of the name query is swallowed, because the fallback name can still be used.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
        } catch (Exception ignored) {
        }
        // getName keeps only the final part, so a name like docs/report.pdf becomes report.pdf
        // inside the cache directory, and a null name becomes answer. A later pick with the same
        // name overwrites the earlier copy.
        File file = new File(getCacheDir(), new File(name == null ? "answer" : name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; this turns that case into the IOException that
            // onActivityResult handles.
            if (in == null) throw new IOException("no content");
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream; both streams
            // close when the block ends, even on an exception.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    /**
     * There is no paging because the whole list arrives in one response, so the loader's start and
     * load-more hooks do nothing.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public View getItemView(int position, View convertView) {
        // A recycled row is rebound in full below, tags and listeners included, since it may have
        // shown another assignment.
        if (convertView == null) convertView = getLayoutInflater().inflate(R.layout.page_assignments_list_item, null);
        AssignmentsModel assignment = items.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(assignment.title);
        ((TextView) convertView.findViewById(R.id.Date)).setText(AppUtils.translate("deadline", "Deadline") + ": " + assignment.dueDate);
        ((TextView) convertView.findViewById(R.id.details)).setText(assignment.description);
        // Only an assignment with a file can be downloaded
        View download = convertView.findViewById(R.id.download_button);
        download.setVisibility(assignment.file.isEmpty() ? View.GONE : View.VISIBLE);
        // The download handler gets the whole model through the tag, while the answers and apply
        // buttons get only the id.
        download.setTag(assignment);
        download.setOnClickListener(new AssignmentsDownloadClickListener(this));
        View answers = convertView.findViewById(R.id.view_btn);
        answers.setTag(assignment.id);
        answers.setOnClickListener(new AssignmentAnswersClickListener(this));
        answers.setVisibility(isStaff() ? View.VISIBLE : View.GONE);
        View apply = convertView.findViewById(R.id.assignment_apply);
        apply.setTag(assignment.id);
        apply.setOnClickListener(new AssignmentClickListener(this));
        // Staff see the answers button and students the apply button, so a parent sees neither.
        apply.setVisibility(AppUtils.getUserRole(this) == AppUtils.ROLE_STUDENT ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
