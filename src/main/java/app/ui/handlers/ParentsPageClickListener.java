/*
 * On click, reloads the parents page while ParentsPage.isWaitApprove holds. Otherwise it resets
 * the page number to 1 and loads that first page through loadPage.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ParentsPage;

public class ParentsPageClickListener implements View.OnClickListener {

    public final ParentsPage page;

    public ParentsPageClickListener(ParentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (ParentsPage.isWaitApprove(page)) {
            page.reload();
        } else {
            ParentsPage.setPageNumber(page, 1);
            page.loadPage(ParentsPage.getPageNumber(page));
        }
    }

}
