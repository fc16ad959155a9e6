/*
 * Sets the news board's current page to 1 and loads the page read back from the board, so the
 * request uses whatever the setter stored.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.NewsBoardPage;

public class NewsBoardLoadMoreClick implements View.OnClickListener{
    public final NewsBoardPage page;
    public NewsBoardLoadMoreClick(NewsBoardPage page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        NewsBoardPage.setCurrentPage(this.page, 1);
        this.page.loadPage(NewsBoardPage.getCurrentPage(this.page));
    }
}
