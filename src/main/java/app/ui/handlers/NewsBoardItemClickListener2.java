/*
 * Opens NewsViewPage for a tapped news item with a fade transition. The Integer stored in the
 * view's tag is passed as the PageID extra.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.NewsBoardPage;
import com.velvirex.eduopus.app.NewsViewPage;

public class NewsBoardItemClickListener2 implements View.OnClickListener {
    public final NewsBoardPage page;

    public NewsBoardItemClickListener2(NewsBoardPage page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        Intent newsPage = new Intent(this.page, NewsViewPage.class);
        // The tag must hold an Integer, or the cast throws ClassCastException.
        newsPage.putExtra("PageID", (Integer) v.getTag());
        this.page.startActivity(newsPage);
        this.page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
