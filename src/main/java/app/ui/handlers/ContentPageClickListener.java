/*
 * Forwards any tap on the attached view to reload on the content page given at construction.
 */
package app.ui.handlers;

import android.view.View;

public class ContentPageClickListener implements View.OnClickListener {
    public final ContentPage target;
    public ContentPageClickListener(final ContentPage _tar) {
        target = _tar;
    }
    @Override
    public void onClick(View view) {
        this.target.reload();
    }
}
