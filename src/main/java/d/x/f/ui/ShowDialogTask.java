/*
 * Runs on the main thread after the calendar page loads and calls the page's showDialog function,
 * passing ViewUtils.dateFormat in single quotes.
 */
package d.x.f.ui;

import app.resources.ViewUtils;

public class ShowDialogTask implements Runnable {

    public final DialogWebViewClient host;

    public ShowDialogTask(DialogWebViewClient host) {
        this.host = host;
    }

    @Override
    public void run() {

        DatePickerDialogFragment.getWebView(host.owner)
                .loadUrl("javascript:showDialog('" + ViewUtils.dateFormat + "')");
    }

}
