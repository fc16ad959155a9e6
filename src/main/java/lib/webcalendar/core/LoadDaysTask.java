/*
 * Calls the page's getDays script with the configured calendar type and the holder's getDate()
 * value, each wrapped in single quotes as a JavaScript string literal.
 */
package lib.webcalendar.core;

public class LoadDaysTask implements Runnable {
    
    public final DaysPageClient client;

    //request the days from the webview
    public LoadDaysTask(DaysPageClient client) {
        this.client = client;
    }
    
    @Override
    public void run() {
        
        DaysCalendarWebView.getWebView(this.client.webView).loadUrl("javascript:getDays('" + CalendarConfig.calendarType + "','" + client.webView.getDate() + "')");
        
    }

}
