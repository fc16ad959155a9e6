/*
 * Robolectric tests of App's URL choice and of AppUtils' session, phrase and error-code helpers.
 * The tests change static state (App.useCustomServer, App.customServerUrl and
 * AppUtils.loadedValues), and reset() restores it after each test so that no test sees another
 * test's values.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velvirex.eduopus.utils.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @After
    public void reset() {
        App.useCustomServer = false;
        App.customServerUrl = null;
        AppUtils.loadedValues.clear();
    }

    @Test
    public void apiUrlEndsInIndexPhpAndCustomServerTakesOverOnlyWhenSet() {
        // A custom URL on its own changes nothing: the default stays in use until useCustomServer
        // is also true.
        assertEquals(App.defaultApiUrl + "/index.php", App.getApiUrl());
        App.customServerUrl = "http://127.0.0.1:8080";
        assertEquals(App.defaultApiUrl + "/index.php", App.getApiUrl());
        // While the custom server is off, the institute lookup URL is the same as the data URL.
        assertEquals(App.getDataUrl(), App.getInstituteLookupUrl());
        App.useCustomServer = true;
        // Once the flag and a URL are both set, the API URL is the custom one plus /index.php, the
        // base URL is the custom one without it, and the lookup URL is the base plus
        // ApiConfig.instituteLookupPath.
        assertEquals("http://127.0.0.1:8080/index.php", App.getApiUrl());
        assertEquals("http://127.0.0.1:8080", App.getBaseUrl());
        assertEquals("http://127.0.0.1:8080" + ApiConfig.instituteLookupPath, App.getInstituteLookupUrl());
        // A trailing slash, and a URL that already ends in /index.php, both end up with exactly
        // one /index.php.
        App.customServerUrl = "http://127.0.0.1:8080/";
        assertEquals("http://127.0.0.1:8080/index.php", App.getApiUrl());
        App.customServerUrl = "http://127.0.0.1:8080/index.php";
        assertEquals("http://127.0.0.1:8080/index.php", App.getApiUrl());
        // With the flag still true, a null custom URL falls back to the default.
        App.customServerUrl = null;
        assertEquals(App.defaultApiUrl + "/index.php", App.getApiUrl());
    }

    @Test
    public void sessionUsesTheKeysTheAppReadsAndMemoryWithoutContext() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Nothing is stored yet, so the user is not logged in.
        assertFalse(AppUtils.isLoggedIn(context));
        // Writes raw preference keys rather than going through AppUtils setters, so this test
        // fixes the key names the app reads. The user id is stored as an int, and the language is
        // stored under lang_direction.
        prefs.edit().putString("app_username", "sara").putString("app_password", "pw")
                .putInt("app_user_id", 12).putString("lang_direction", "ar").apply();
        assertTrue(AppUtils.isLoggedIn(context));
        assertEquals("sara", AppUtils.getUsername(context));
        assertEquals(Integer.valueOf(12), AppUtils.getUserId(context));
        assertEquals("ar", AppUtils.getLanguage(context));
        AppUtils.saveToken(context, "tok1");
        // saveToken writes to the default preferences under app_user_token.
        assertEquals("tok1", prefs.getString("app_user_token", null));
        // A context with no base yet (an activity under construction) gets the in-memory copy
        assertEquals("tok1", AppUtils.getToken(new ContextWrapper(null)));
    }

    @Test
    public void phrasesFallBackAndErrorBodiesGiveTheirCodes() {
        // loadedValues is the phrase table that translate reads before it falls back to the
        // default it is given.
        AppUtils.loadedValues.put("ok", "Okay");
        AppUtils.loadedValues.put("empty", "");
        assertEquals("Okay", AppUtils.translate("ok", "OK"));
        // An empty stored phrase counts as missing, so the default is returned, just as it is for
        // an absent key.
        assertEquals("Empty", AppUtils.translate("empty", "Empty"));
        assertEquals("Missing", AppUtils.translate("missing", "Missing"));
        Context context = RuntimeEnvironment.getApplication();
        // Each malformed or unrecognised body maps to its own code: one that is not JSON, a JSON
        // array, an object with an unknown status, and a token_expired error.
        assertEquals("5001", AppUtils.getErrorMessage(context, "{not json"));
        assertEquals("5006", AppUtils.getErrorMessage(context, "[1]"));
        assertEquals("5008", AppUtils.getErrorMessage(context, "{\"status\":\"x\"}"));
        assertEquals("5005", AppUtils.getErrorMessage(context, "{\"error\":\"token_expired\"}"));
    }
}
