/*
 * Runs start-up as a chain of asynchronous steps, each begun by the previous step's answer. start
 * either calls loadSession directly or signs in through LoginManager, whose onSuccess leads to
 * loadSession. loadSession's reply goes to SplashResponseCallback; onSessionLoaded takes a success
 * flag and body, parses and stores the session with saveSession, and asks for the dashboard with
 * SplashResponseCallback2 as receiver. onDashboardLoaded opens DashboardPage with the dashboard
 * body and finishes this page. Each failure path shown here goes through showError, which shows a
 * dialog with a try-again button.
 */
package com.velvirex.eduopus.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import app.login.LoginManager;
import app.login.ThemeResourceManager;
import app.models.Language;
import app.models.Passenger;
import app.models.StringMapHolder;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import app.resources.ViewUtils;
import app.ui.handlers.SplashDataListener;
import app.ui.handlers.SplashLoadedListener;
import app.ui.handlers.SplashResponseCallback;
import app.ui.handlers.SplashResponseCallback2;
import lib.webcalendar.core.CalendarConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Start-up after sign-in: signs in again with the saved account (unless the login page just did),
 * loads the session (user, role, permissions, modules, phrases, languages, settings) and stores it
 * where AppUtils reads it, then loads the dashboard data and opens the dashboard.
 */
public class SplashPage extends Activity implements LoginManager.LoginListener {
    /**
     * The same name is the bucket read in onCreate and both the bucket and the entity id when
     * saveSession saves the phrases.
     */
    public static final String PHRASES_BUCKET = "phrases";
    public TextView loadingText;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.page_splash);
        ImageView backImg = (ImageView) findViewById(R.id.background_img);
        // Same theme switch as the other pages, but using the login screen's background settings.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_login_back_is_image)) {
            backImg.setVisibility(View.GONE);
            findViewById(R.id.log_full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_login_back));
        }
        new ThemeResourceManager().applyDrawable(this, findViewById(R.id.splash_logo), R.drawable.x_login_logo);
        this.loadingText = (TextView) findViewById(R.id.loading_text);
        // The phrases saved by the last session translate this page until the new session answers.
        NoSQL.with(this).using(StringMapHolder.class).bucketId(PHRASES_BUCKET).retrieve(new SplashDataListener(this));
    }

    /**
     * Sets the loading label through AppUtils.translate, then starts the chain.
     */
    public void onValuesLoaded() {
        this.loadingText.setText(AppUtils.translate("loading", "Loading"));
        start();
    }

    /**
     * Starts without changing the label, so the layout's own text stays.
     */
    public void onValuesMissing() {
        start();
    }

    /**
     * The retry dialog's button.
     */
    public void onReady() {
        start();
    }

    public void start() {
        // The login page has just saved a fresh token; every other start signs in again first.
        if (getIntent().getBooleanExtra("bypass_login", false)) {
            loadSession();
        } else {
            // "splash" is the request key handed back to the listener methods, which ignore it.
            new LoginManager().attemptLogin(this, "splash", this);
        }
    }

    /**
     * Nothing is shown when the sign-in starts.
     */
    @Override
    public void onStart(String requestKey) {
    }

    @Override
    public void onSuccess(String requestKey, String responseBody) {
        loadSession();
    }

    @Override
    public void onNoConnection(String requestKey) {
        // A null code gives the message with no code in parentheses.
        showError(null);
    }

    @Override
    public void onError(String requestKey, String errorMessage) {
        // The sign-in error message is passed as the code, so it appears inside the parentheses.
        showError(errorMessage);
    }

    public void showError(String errorCode) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) {
            message = message + " ( Error Code: " + errorCode + " )";
        }
        // The dialog uses the translated title and button text.
        AppUtils.showDialog(this, new SplashLoadedListener(this), "error_dialog", message, AppUtils.translate("tapToTryAgain", "Tap to try again"), AppUtils.translate("tryAgain", "Try Again"));
    }

    /**
     * The token is read at the moment of each call, so a request built after a new sign-in uses
     * the newly stored token.
     */
    public final Request.Builder authorized(String path) {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Authorization", "Bearer " + AppUtils.getToken(this));
        builder.url(App.getApiUrl() + path);
        return builder.get();
    }

    /**
     * A new client for every request, with a 7-second connect timeout.
     */
    public final OkHttpClient client() {
        return new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
    }

    public void loadSession() {
        client().newCall(authorized(ApiConfig.sessionPath).build()).enqueue(new SplashResponseCallback(this));
    }

    public void onSessionLoaded(boolean successful, String body) {
        // On failure, AppUtils.getErrorMessage turns the reply body into the code shown.
        if (!successful) {
            showError(AppUtils.getErrorMessage(this, body));
            return;
        }
        JsonObject session;
        // Any parse failure, including valid JSON that is not an object (getAsJsonObject then
        // throws), shows 5001.
        try {
            session = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            showError("5001");
            return;
        }
        // The session is stored before the dashboard request, so user, role, settings and phrases
        // are in place when DashboardPage opens.
        saveSession(session);
        client().newCall(authorized(ApiConfig.dashboardPath).build()).enqueue(new SplashResponseCallback2(this));
    }

    public void onDashboardLoaded(boolean successful, String body) {
        if (!successful) {
            showError(AppUtils.getErrorMessage(this, body));
            return;
        }
        Intent intent = new Intent(this, DashboardPage.class);
        // NEW_TASK with CLEAR_TOP, together with finish below, leaves no way to go back to this
        // page from the dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The dashboard reply body goes to DashboardPage as an extra, so that page does not need
        // to fetch it again.
        intent.putExtra(DashboardPage.DATA_KEY, body);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    /**
     * The match is exact and case-sensitive, so "Teacher" or any unknown role gives 0; role must
     * not be null, because equals is called on it.
     */
    public static int roleOf(String role) {
        if (role.equals("teacher")) return AppUtils.USER_TYPE_TEACHER;
        if (role.equals("student")) return AppUtils.ROLE_STUDENT;
        if (role.equals("parent")) return AppUtils.ROLE_PARENT;
        if (role.equals("admin")) return AppUtils.ROLE_ADMIN;
        return 0;
    }

    /**
     * Duplicates merge and order is lost, so ["a","b","a"] gives {a, b}; each element must be a
     * JSON primitive, since getAsString throws on objects and arrays.
     */
    public static Set<String> stringSet(Iterable<JsonElement> items) {
        Set<String> set = new HashSet<>();
        for (JsonElement item : items) set.add(item.getAsString());
        return set;
    }

    /**
     * The session as AppUtils reads it: the user, role, permissions and modules in the default
     * preferences, the phrases, languages, children, pickup routes and settings in its fields.
     */
    public void saveSession(JsonObject session) {
        JsonObject user = JsonUtils.getObject(session, "user");
        JsonObject settings = JsonUtils.getObject(session, "settings");
        // The user's fields all go in one editor and are written together by apply below.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("app_user_id", JsonUtils.getInt(user, "id"));
        editor.putInt("app_user_role", roleOf(JsonUtils.getString(session, "role")));
        editor.putString("app_user_fullName", JsonUtils.getString(user, "fullName"));
        editor.putString("app_user_username", JsonUtils.getString(user, "username"));
        editor.putString("app_user_photo", JsonUtils.getString(user, "photo"));
        editor.putString("app_user_gender", JsonUtils.getString(user, "gender"));
        editor.putStringSet("app_user_permissions", stringSet(JsonUtils.getArray(session, "permissions")));
        editor.putStringSet("app_modules", stringSet(JsonUtils.getArray(session, "modules")));
        // Only the exact string "true" turns sections on; "True", "1" or an empty value gives
        // false.
        editor.putBoolean("app_enable_sections", JsonUtils.getString(settings, "sectionsEnabled").equals("true"));
        // The direction is written only when the session has a language, so an empty value keeps
        // the one stored before.
        if (AppUtils.hasText(JsonUtils.getString(session, "language"))) {
            editor.putString("lang_direction", JsonUtils.getString(session, "language"));
        }
        // apply writes to disk in the background and updates the in-memory preferences right away.
        editor.apply();

        HashMap<String, String> phrases = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : JsonUtils.getObject(session, "phrases").entrySet()) {
            phrases.put(entry.getKey(), entry.getValue().getAsString());
        }
        // The in-memory map takes effect for translations right away; the stored copy below serves
        // the next start's onCreate.
        AppUtils.loadedValues = phrases;
        StringMapHolder holder = new StringMapHolder();
        holder.values = phrases;
        NoSQLEntity<StringMapHolder> entity = new NoSQLEntity<>(PHRASES_BUCKET, PHRASES_BUCKET);
        entity.setData(holder);
        NoSQL.with(this).using(StringMapHolder.class).save(entity);

        // Cleared before refilling, so loading the session again does not duplicate entries.
        AppUtils.languages.clear();
        for (JsonElement item : JsonUtils.getArray(session, "languages")) {
            Language language = new Language();
            language.id = JsonUtils.getInt(item.getAsJsonObject(), "id");
            language.name = JsonUtils.getString(item.getAsJsonObject(), "name");
            AppUtils.languages.add(language);
        }
        // Users with no children keep no map: the bus absence page then applies for the user
        AppUtils.students = JsonUtils.getObject(session, "students").size() == 0 ? null : new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : JsonUtils.getObject(session, "students").entrySet()) {
            AppUtils.students.put(entry.getKey(), entry.getValue().getAsInt());
        }
        AppUtils.pickupRoutes.clear();
        for (Map.Entry<String, JsonElement> entry : JsonUtils.getObject(session, "pickupRoutes").entrySet()) {
            ArrayList<Passenger> riders = new ArrayList<>();
            for (JsonElement item : entry.getValue().getAsJsonArray()) {
                Passenger rider = new Passenger();
                rider.id = JsonUtils.getInt(item.getAsJsonObject(), "id");
                rider.routeId = JsonUtils.getInt(item.getAsJsonObject(), "routeId");
                rider.name = JsonUtils.getString(item.getAsJsonObject(), "name");
                riders.add(rider);
            }
            // Each route key is parsed as an integer, so "3" maps to 3 and a non-numeric key
            // throws NumberFormatException.
            AppUtils.pickupRoutes.put(Integer.valueOf(entry.getKey()), riders);
        }
        AppUtils.appId = JsonUtils.getString(session, "appId");
        AppUtils.appUrl = JsonUtils.getString(session, "appUrl");
        // As with sectionsEnabled, only the exact string "true" turns these on.
        AppUtils.driverPickupEnabled = JsonUtils.getString(session, "driverPickup").equals("true");
        AppUtils.studentPickupEnabled = JsonUtils.getString(session, "studentPickup").equals("true");
        // Attendance is daily only when attendanceModel is exactly "daily"; any other value turns
        // it off.
        AppUtils.dailyAttendance = JsonUtils.getString(settings, "attendanceModel").equals("daily");
        if (AppUtils.hasText(JsonUtils.getString(settings, "dateFormat"))) {
            // The date format is copied to both AppUtils and ViewUtils; an empty value leaves both
            // as they were.
            AppUtils.dateFormat = JsonUtils.getString(settings, "dateFormat");
            ViewUtils.dateFormat = AppUtils.dateFormat;
        }
        // The calendar type changes only when the settings give one.
        if (AppUtils.hasText(JsonUtils.getString(settings, "calendarType"))) {
            CalendarConfig.calendarType = JsonUtils.getString(settings, "calendarType");
        }
        // A newer theme stamp than the one loaded at start-up asks for a restart.
        ThemeResourceManager.checkResourcesUpdate(this, JsonUtils.getString(session, "android_params_lastupdate"));
    }
}
