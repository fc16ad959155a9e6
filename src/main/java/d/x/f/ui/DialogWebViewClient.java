/*
 * While installed on the picker's WebView, waits for the calendar page to finish loading and then
 * posts ShowDialogTask to the main thread, which runs the page's showDialog script.
 */
package d.x.f.ui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DialogWebViewClient extends WebViewClient {

    public final DatePickerDialogFragment owner;

    public DialogWebViewClient(DatePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        new Handler(Looper.getMainLooper()).post(new ShowDialogTask(DialogWebViewClient.this));
    }

}
