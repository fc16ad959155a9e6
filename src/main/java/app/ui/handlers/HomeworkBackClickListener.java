/*
 * A tap reloads the homework page given at construction; the handler does nothing else, such as
 * navigating away.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HomeworkPage;

public class HomeworkBackClickListener implements View.OnClickListener {
    public final HomeworkPage page;
    public HomeworkBackClickListener(final HomeworkPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onClick(View view) {
        this.page.reload();
    }
}
