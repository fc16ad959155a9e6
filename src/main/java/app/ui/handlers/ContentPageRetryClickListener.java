/*
 * Retry handler: a tap calls reload on the content page held from the constructor, the same as a
 * plain refresh.
 */
package app.ui.handlers;

import android.view.View;

public class ContentPageRetryClickListener implements View.OnClickListener {
    public final ContentPage target;
    public ContentPageRetryClickListener(final ContentPage _tar) {
        target = _tar;
    }
    @Override
    public void onClick(View view) {
        this.target.reload();
    }
}
