/*
 * Applies homework filter 1 on click: it stores the value on the page, then reads it back and
 * passes it to applyFilter.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HomeworkPage;

public class HomeworkFilterListener implements View.OnClickListener {

    public final HomeworkPage page;

    public HomeworkFilterListener(HomeworkPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        HomeworkPage.setFilter(page, 1);
        page.applyFilter(HomeworkPage.getFilter(page));
    }

}
