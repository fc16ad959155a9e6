/*
 * Click handler that sets the NewsBoardPage's current page to 1 and then loads the page number it
 * reads back from the page.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.NewsBoardPage;

public class NewsBoardMoreClickListener implements View.OnClickListener{
    public final NewsBoardPage page;
    public NewsBoardMoreClickListener(NewsBoardPage page){this.page = page;}
    @Override
    public void onClick(View v) {
        NewsBoardPage.setCurrentPage(page, 1);
        page.loadPage(Integer.valueOf(NewsBoardPage.getCurrentPage(page)));
    }
}
