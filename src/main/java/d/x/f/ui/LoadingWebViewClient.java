/*
 * Acts as the picker WebView's client once the view sits in the dialog: it hides the fragment's
 * progress bar when a page finishes and loads any navigated URL in the same WebView.
 */
package d.x.f.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LoadingWebViewClient extends WebViewClient {

    public final DatePickerDialogFragment owner;

    public LoadingWebViewClient(DatePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadResource(WebView view, String url) {


    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        try {
            // progressBar is set only in onCreateView; any failure here, such as a null bar, is
            // printed instead of thrown.
            DatePickerDialogFragment.getProgressBar(owner).setVisibility(View.GONE);
        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        view.loadUrl(url);

        return false;
    }
}
