/*
 * Hands every tap on the attached view to reload on the data page given at construction.
 */
package app.ui.handlers;

import android.view.View;

public class DataPageClickListener implements View.OnClickListener {
    public final DataPage target;
    public DataPageClickListener(final DataPage _tar) {
        target = _tar;
    }
    @Override
    public void onClick(View view) {
        this.target.reload();
    }
}
