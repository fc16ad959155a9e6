/*
 * On click, calls refreshList while isWaitApprove is true, and otherwise reloads the teachers list
 * from page one.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.TeachersPage;

public class TeachersClickListener implements View.OnClickListener {
    public final TeachersPage page;

    public TeachersClickListener(TeachersPage page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        if (TeachersPage.isWaitApprove(this.page)) {
            this.page.refreshList();
            return;
        }
        // Resetting to 1 first means loadPage always starts from the first page, whatever was
        // loaded before.
        TeachersPage.setPageNumber(this.page, 1);
        this.page.loadPage(Integer.valueOf(TeachersPage.getPageNumber(this.page)));
    }
}
