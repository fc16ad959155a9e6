/*
 * Reload click handler that resets the homework page's paging and requests that page again,
 * dropping the position reached by earlier loads.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HomeworkPage;

public class HomeworkReloadClickListener implements View.OnClickListener {

    public final HomeworkPage page;

    public HomeworkReloadClickListener(HomeworkPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Restart loading from the first page
        HomeworkPage.setPage(page, 1);
        // Reading the index back through getPage passes the value just stored, so the request is
        // always for page 1.
        page.loadPage(HomeworkPage.getPage(page));
    }
}
