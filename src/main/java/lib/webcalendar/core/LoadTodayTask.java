/*
 * Calls the page's getToday script with the configured calendar type through a javascript: URL on
 * CalendarWebView's WebView, so load() must have run first.
 */
package lib.webcalendar.core;

public class LoadTodayTask implements Runnable {

    public final TodayPageClient client;

    //refresh today's date in the webview
    public LoadTodayTask(TodayPageClient client) {
        this.client = client;
    }

    @Override
    public void run() {

        CalendarWebView.getWebView(this.client.webView).loadUrl("javascript:getToday('" + CalendarConfig.calendarType + "')");

    }
}
