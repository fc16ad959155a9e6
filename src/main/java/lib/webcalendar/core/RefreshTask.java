/*
 * A Runnable that, when run, passes false to DaysCalendarWebView.setLoading for the held instance.
 */
package lib.webcalendar.core;

public class RefreshTask implements Runnable {
    
    public final DaysCalendarWebView webView;

    public RefreshTask(DaysCalendarWebView webView) {
        this.webView = webView;
    }
    
    @Override
    public void run() {

        DaysCalendarWebView.setLoading(this.webView, false);

    }
}
