/*
 * On click, loads search results when the StudentsPage is waiting for approval. Otherwise it sets
 * the current page to 1 and loads the page number read back.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudentsPage;

public class StudentsSearchClickListener implements View.OnClickListener {
    public final StudentsPage page;
    public StudentsSearchClickListener(StudentsPage page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        if(StudentsPage.isWaitApprove(page)){
            page.loadSearchResults();
        }else{
            StudentsPage.setCurrentPage(page, 1);
            page.loadPage(StudentsPage.getCurrentPage(page));
        }
    }
}
