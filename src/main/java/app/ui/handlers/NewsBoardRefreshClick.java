/*
 * Click listener that hands refreshing the news board to the page's own refresh method.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.NewsBoardPage;

public class NewsBoardRefreshClick implements View.OnClickListener{
    public final NewsBoardPage page;
    public NewsBoardRefreshClick(NewsBoardPage page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        this.page.refresh();
    }
}
