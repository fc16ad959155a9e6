/*
 * Restarts homework loading from the first page: onClick sets the page's current-page counter to
 * 1, then loads the page number read back from it.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HomeworkPage;

public class HomeworkLoadClickListener implements View.OnClickListener {
    public final HomeworkPage page;
    public HomeworkLoadClickListener(final HomeworkPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onClick(View view) {
        HomeworkPage.setCurrentPage(this.page, 1);
        this.page.loadPage(HomeworkPage.getCurrentPage(this.page));
    }
}
