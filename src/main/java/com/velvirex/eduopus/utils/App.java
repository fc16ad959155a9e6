/*
 * Application subclass that starts Firebase messaging and crash reporting, reapplies a saved
 * language, and holds the static server settings the rest of the app reads. All the URL getters
 * follow one rule: the custom server wins only when useCustomServer is true and customServerUrl is
 * non-null. Otherwise a built-in default is used.
 */
package com.velvirex.eduopus.utils;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.resources.ViewUtils;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class App extends MultiDexApplication {


    public static boolean useCustomServer = false;
    // Builds that serve several institutes ask for the institute id first
    public static boolean isMultiInstitute = false;

    public static String defaultBaseUrl = "https://web.school.example";
    public static String defaultApiUrl = "https://api.school.example";

    public static String customServerUrl;
    public static String dataUrl = "https://vendor.example/external_server/uid_2_data";
    public static String sessionTimeout = "120";


    // API entry point, always ending in index.php
    public static String getApiUrl() {

        String url = defaultApiUrl;
        if (useCustomServer && customServerUrl != null) {
            url = customServerUrl;
        }
        // A URL that already contains index.php is returned unchanged. Otherwise index.php is
        // appended, with a slash added only when the URL lacks one, so a server ending in "/" and
        // one without both end in a single "/index.php". The default API URL has no index.php, so
        // it gets "/index.php" added.
        if (url.contains("index.php")) {
            return url;
        } else {
            if (url.endsWith("/"))
                url += "index.php";
            else
                url += "/index.php";
        }
        return url;
    }

    public static String getBaseUrl() {

        if (useCustomServer && customServerUrl != null) {
            return customServerUrl;
        }
        // Without a custom server, this removes "/index.php" from the default API URL; the default
        // contains none, so it is returned as is.
        return defaultApiUrl.replace("/index.php", "");
    }

    public static String getServerUrl() {
        if (useCustomServer && customServerUrl != null) {
            return customServerUrl;
        }
        return defaultBaseUrl;
    }

    public static String getDataUrl() {
        return dataUrl;
    }

    /**
     * Where an institute id is looked up: the custom server when it is enabled and set, otherwise
     * the data URL.
     */
    public static String getInstituteLookupUrl() {
        if (useCustomServer && customServerUrl != null) {
            return customServerUrl + ApiConfig.instituteLookupPath;
        }
        return getDataUrl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        com.google.firebase.messaging.FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        Fabric.with(this, new Crashlytics());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The stored value is used as a language code for the default Locale; when nothing is
        // saved, the system locale is left alone.
        String dir = prefs.getString("lang_direction", null);
        if (dir != null) {
            Locale locale = new Locale(dir);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getApplicationContext().getResources().updateConfiguration(config, null);
        }

        // Each start writes the default API URL into the "ca" preference, replacing whatever was
        // stored there.
        prefs.edit().putString("ca", defaultApiUrl).apply();


        ViewUtils.defaultText = defaultApiUrl;
        ViewUtils.fallbackText = "";
        ViewUtils.dateFormat = AppUtils.dateFormat;

    }




}
