/*
 * Retry handler for the parents page. While the page waits for approval it reloads the pages.
 * Otherwise it sets page mode 1 and opens the page at the current page number again.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ParentsPage;

public class ParentsPageRetryListener implements View.OnClickListener {
    public final ParentsPage page;
    public ParentsPageRetryListener(ParentsPage page){
        this.page=page;
    }

    @Override
    public void onClick(View view) {
        if(ParentsPage.isWaitApprove(page)){
            page.reloadPages();
        }else{
            ParentsPage.setPageMode(page,1);
            page.openPage(ParentsPage.getPageNumber(page));
        }
    }
}
