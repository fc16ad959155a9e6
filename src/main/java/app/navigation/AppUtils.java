package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.models.Language;
import app.models.Passenger;
import app.ui.font.FontCache;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Shared helpers: server phrases, the signed-in session (default SharedPreferences, with an
 * in-memory copy for callers that have no usable Context yet), error codes and small UI helpers.
 */
public class AppUtils {

    /**
     * getUserRole returns 0 when no role is saved, which matches none of these.
     */
    public static final int USER_TYPE_TEACHER = 1;
    public static final int ROLE_STUDENT = 2;
    public static final int ROLE_PARENT = 3;
    public static final int ROLE_ADMIN = 4;
    public static final String PREF_PENDING_UPDATE = "app_phrases_pending_update";

    // Phrases loaded by the splash page, keyed by the server's phrase keys
    public static HashMap<String, String> loadedValues = new HashMap<>();
    public static ArrayList<Language> languages = new ArrayList<>();
    /**
     * LinkedHashMap, so routes keep the order they were added in.
     */
    public static Map<Integer, ArrayList<Passenger>> pickupRoutes = new LinkedHashMap<>();
    // Student name to id; null until loaded
    public static Map<String, Integer> students;
    public static String selectedDate;
    public static String username;
    public static String password;
    /**
     * The in-memory copy of the token; only saveToken sets it.
     */
    private static String token;
    public static String appId;
    public static String appUrl;
    // Date pattern for the date pickers (tokens dd, mm, yyyy)
    public static String dateFormat = "dd-mm-yyyy";
    // True when attendance is taken per day rather than per subject
    public static boolean dailyAttendance;
    public static boolean canShowMyQr;
    public static boolean canScanQr;
    public static boolean driverPickupEnabled;
    public static boolean studentPickupEnabled;

    /**
     * The loaded phrase for key, or fallback when there is none or it is empty.
     */
    public static String translate(String key, String fallback) {
        // A null key also returns the fallback.
        String value = key == null ? null : loadedValues.get(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public static String translate(Context context, String key, String fallback) {
        return translate(key, fallback);
    }

    public static boolean hasText(String s) {
        // A string of only whitespace counts as no text.
        return s != null && !s.trim().isEmpty();
    }

    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String formatName(String s) {
        return s == null ? "" : s.trim();
    }

    // Strips the brackets of a list's toString(): "[A, B]" gives "A, B"
    public static String formatList(String s) {
        // Brackets are removed only when both ends match, so "[A" comes back unchanged and null
        // gives "".
        if (s != null && s.startsWith("[") && s.endsWith("]")) return s.substring(1, s.length() - 1);
        return orEmpty(s);
    }

    // A server time in Unix seconds, as local date and time
    public static String formatTime(Long unixTime) {
        // Seconds are turned into milliseconds, so 86400 shows as 1970-01-02 00:00 in UTC. A null
        // unixTime throws when it is unboxed.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(unixTime * 1000L));
    }

    /**
     * The error code for an unsuccessful response body, as LoginManager.parseResponse reads it.
     */
    public static String getErrorMessage(Context context, String body) {
        JsonElement root;
        try {
            // A body that does not parse gives 5001, and a non-object gives 5006. A missing
            // "error" gives 5008 and an empty one 5004. invalid_credentials gives translated text
            // instead of a code, and any other error gives 5005.
            root = JsonParser.parseString(body);
        } catch (Exception e) {
            return "5001";
        }
        if (root == null || !root.isJsonObject()) return "5006";
        JsonObject object = root.getAsJsonObject();
        if (!object.has("error")) return "5008";
        String error = JsonUtils.getString(object, "error");
        if (error.isEmpty()) return "5004";
        if (error.contains("invalid_credentials")) return translate("invalidcredentials", "Invalid Credentials");
        return "5005";
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // A saved string (none once logout removed it), or the in-memory copy when the Context is not usable yet
    private static String read(Context context, String key, String memory) {
        // The in-memory copy is used only when reading the preferences throws. A key that is
        // absent, for example after logout, gives null.
        try {
            return prefs(context).getString(key, null);
        } catch (Exception e) {
            return memory;
        }
    }

    public static void saveToken(Context context, String value) {
        // The memory copy is set first, so it still holds the value if saving fails.
        token = value;
        try {
            prefs(context).edit().putString("app_user_token", value).apply();
        } catch (Exception ignored) {
        }
    }

    public static String getToken(Context context) {
        return read(context, "app_user_token", token);
    }

    public static String getUsername(Context context) {
        return read(context, "app_username", username);
    }

    public static String getPassword(Context context) {
        return read(context, "app_password", password);
    }

    // The account signed in last, which log-out keeps for the saved-accounts picker and the fingerprint
    public static String getSavedUsername(Context context) {
        // There is no in-memory fallback here, so the preferences must be reachable.
        return prefs(context).getString("app_saved_username", null);
    }

    public static String getSavedPassword(Context context) {
        return prefs(context).getString("app_saved_password", null);
    }

    public static boolean isLoggedIn(Context context) {
        // Both must hold non-blank text.
        return hasText(getUsername(context)) && hasText(getPassword(context));
    }

    public static Integer getUserId(Context context) {
        // 0 when no id is saved.
        return prefs(context).getInt("app_user_id", 0);
    }

    public static int getUserRole(Context context) {
        return prefs(context).getInt("app_user_role", 0);
    }

    // True when the user holds any of the permissions
    public static boolean hasPermission(Context context, String[] permissions) {
        // With nothing saved, the set is empty and every check fails; an empty permissions array
        // also gives false.
        Set<String> held = prefs(context).getStringSet("app_user_permissions", Collections.<String>emptySet());
        for (String p : permissions) if (held.contains(p)) return true;
        return false;
    }

    public static boolean isModuleEnabled(Context context, String module) {
        return prefs(context).getStringSet("app_modules", Collections.<String>emptySet()).contains(module);
    }

    public static boolean isSectionsEnabled(Context context) {
        return prefs(context).getBoolean("app_enable_sections", false);
    }

    // The language code the app runs in ("lang_direction", as App.onCreate reads it)
    public static String getLanguage(Context context) {
        // Missing, or unreadable with no memory copy, falls back to "en".
        String language = read(context, "lang_direction", null);
        return language != null ? language : "en";
    }

    // Drops the loaded phrases and the cached files, so the splash page loads them again
    public static void clearCache(Context context) {
        loadedValues.clear();
        // Only the contents are removed; the cache directory itself stays.
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Contents go first, because a non-empty directory cannot be deleted. Failed deletes
            // are ignored.
            deleteContents(f);
            f.delete();
        }
    }

    public static Integer getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Label views: the app's label font and the translation of their text
    public static void styleLabels(Context context, TextView... views) {
        Typeface font = FontCache.loadFont("RobotoCondensed-Bold.ttf", context);
        for (TextView view : views) {
            // Null views are skipped; without the font, a label keeps its current typeface.
            if (view == null) continue;
            if (font != null) view.setTypeface(font);
            String text = view.getText().toString();
            // The current text is used as the phrase key and as its own fallback.
            view.setText(translate(text, text));
        }
    }

    public static void showDialog(Activity activity, BottomDialog.ButtonCallback onPositive, String tag, String title, String content, String buttonText) {
        new BottomDialog.Builder(activity).setTitle(title).setContent(content).setPositiveText(buttonText).onPositive(onPositive).show();
    }

    public static void openUrl(Activity activity, String url) {
        openUrl(activity, null, url);
    }

    public static void openUrl(Activity activity, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When there is a title, the user picks an app from a chooser instead of getting the
        // default.
        activity.startActivity(title == null ? intent : Intent.createChooser(intent, title));
    }

    // Asks first; ConfirmRequestListener then posts to the delete URL and reports the result
    public static void confirmDelete(Activity activity, String url) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(translate("areYouSure", "Are you sure?"));
        dialog.setCancelText(translate("cancel", "Cancel"));
        dialog.setConfirmText(translate("delete", "Delete"));
        dialog.showCancelButton(true);
        dialog.setConfirmClickListener(new ConfirmRequestListener(dialog, activity, url));
        dialog.show();
    }

    // Play services are present when their package is installed
    public static boolean isGooglePlayAvailable(Context context) {
        try {
            // Any exception, including package not found, counts as absent.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough; without a LocationManager, the answer is false.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
