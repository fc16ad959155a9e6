package lib.webcalendar.core;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Hidden WebView that runs a calendar page and returns its results through processDateResult.
 */
public class CalendarWebView {

    public WebView webView;

    public DateResultListener listener;
    
    // This interface is implemented by client
    public interface DateResultListener {
        public void onDateResult(String value);
    }

    public CalendarWebView(DateResultListener listener) {

        this.listener = listener;

    }

    public static WebView getWebView(CalendarWebView calendarWebView) {
        return calendarWebView.webView;
    }
    
    public void load(Context context) {
        
        try {
            //load the webview in background and read the current date
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            // Page scripts reach this object as "Android"; only @JavascriptInterface methods are
            // callable.
            webView.addJavascriptInterface(this, "Android");
            webView.loadUrl("file:///android_asset/cals/" + CalendarConfig.calendarType + ".html");
            // This client calls getToday after every page finish.
            webView.setWebViewClient(new TodayPageClient(this));

        } catch (Exception e) {
            // failures are ignored
        } 

    }

    /**
     * Called from page script on a WebView background thread, so the listener also runs off the UI
     * thread and must hand any view work to the main thread; null results are dropped.
     */
    @JavascriptInterface
    public void processDateResult(String param) {
        if(param != null) {
            if (listener != null) {
                listener.onDateResult(param);
            }
        }
    }

}
