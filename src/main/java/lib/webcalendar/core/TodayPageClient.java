/*
 * Attached by CalendarWebView.load. When the calendar page finishes loading, it posts a
 * LoadTodayTask to the main looper, which then calls the page's getToday script on the UI thread.
 */
package lib.webcalendar.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TodayPageClient extends WebViewClient {

    public final CalendarWebView webView;

    public TodayPageClient(CalendarWebView webView) {

        this.webView = webView;

    }

    @Override
    public void onPageFinished(WebView view, String url) {

        //Run on ui thread
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new LoadTodayTask(this));
    }
}
