/*
 * Click listener that reloads the students page. In wait-approve mode it calls loadStudents;
 * otherwise it resets the page number to 1 and loads that first page.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudentsPage;

public class StudentsLoadClick implements View.OnClickListener {
    public final StudentsPage page;

    public StudentsLoadClick(StudentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (StudentsPage.isWaitApprove(page)) {
            page.loadStudents();
        } else {
            StudentsPage.setPageNumber(page, 1);
            page.loadPage(StudentsPage.getPageNumber(page));
        }
    }
}
