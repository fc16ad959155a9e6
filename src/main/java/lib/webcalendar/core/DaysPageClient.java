/*
 * When the loaded page finishes, posts a LoadDaysTask to the main looper, so the script call runs
 * on the UI thread that WebView calls require.
 */
package lib.webcalendar.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DaysPageClient extends WebViewClient {

    public final DaysCalendarWebView webView;

    public DaysPageClient(DaysCalendarWebView webView) {

        this.webView = webView;

    }

    @Override
    public void onPageFinished(WebView view, String url) {

        //Run on ui thread
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new LoadDaysTask(this));
    }
}
