package lib.webcalendar.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Hidden WebView that runs the calendar page and asks it for the days around a date; the page
 * returns them through processDaysResult as a JSON array of day strings.
 */
public class DaysCalendarWebView {

    public interface DaysResultListener {
        void onDaysResult(ArrayList<String> days);
    }

    public WebView webView;
    public DaysResultListener listener;
    public String date;
    /** True from load until the page has answered. */
    public boolean loading;

    public DaysCalendarWebView(DaysResultListener listener) {
        this.listener = listener;
    }

    public static WebView getWebView(DaysCalendarWebView calendarWebView) {
        return calendarWebView.webView;
    }

    public static void setLoading(DaysCalendarWebView calendarWebView, boolean loading) {
        calendarWebView.loading = loading;
    }

    public String getDate() {
        return date;
    }

    /**
     * Each call makes a new WebView and drops any earlier one.
     */
    public void load(Context context, String date) {
        this.date = date;
        loading = true;
        try {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            // Page script reaches processDaysResult under the name "Android"; renaming breaks
            // those calls.
            webView.addJavascriptInterface(this, "Android");
            // The page file is named after CalendarConfig.calendarType, so each type needs its own
            // asset page.
            webView.loadUrl("file:///android_asset/cals/" + CalendarConfig.calendarType + ".html");
            // This client calls getDays after every page finish.
            webView.setWebViewClient(new DaysPageClient(this));
        } catch (Exception e) {
            // failures are ignored; loading stays true
        }
    }

    /**
     * Called from page script on a WebView background thread; null results are dropped.
     */
    @JavascriptInterface
    public void processDaysResult(String param) {
        if (param == null) return;
        ArrayList<String> days = new ArrayList<>();
        try {
            // Any malformed entry drops the whole result; the listener is not told.
            JSONArray array = new JSONArray(param);
            for (int i = 0; i < array.length(); i++) days.add(array.getString(i));
        } catch (Exception e) {
            return;
        }
        // Runs on the bridge thread, not the main thread, so the listener must not touch views
        // directly.
        if (listener != null) listener.onDaysResult(days);
        // The refresh is posted to the main thread and runs after the listener.
        new Handler(Looper.getMainLooper()).post(new RefreshTask(this));
    }
}
