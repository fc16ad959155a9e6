/*
 * On click, resets the NewsBoardPage's current page to 1 and asks the page to load the number it
 * then reports.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.NewsBoardPage;

public class NewsBoardMoreClickListener2 implements View.OnClickListener{
    public final NewsBoardPage page;
    public NewsBoardMoreClickListener2(NewsBoardPage page){this.page = page;}
    @Override
    public void onClick(View v) {
        NewsBoardPage.setCurrentPage(page, 1);
        page.loadPage(Integer.valueOf(NewsBoardPage.getCurrentPage(page)));
    }
}
