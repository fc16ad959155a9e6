/*
 * Reads the NewsItem stored as the clicked view's tag and opens it. It passes true when the item's
 * type is news and false for any other type, so the view must carry a NewsItem tag.
 */
package app.ui.handlers;

import android.view.View;

import app.models.NewsItem;

public class NewsTagClickListener implements View.OnClickListener {

    public final DashboardFragment tab;

    public NewsTagClickListener(DashboardFragment tab) {

        this.tab = tab;

    }

    @Override
    public void onClick(View v) {

        NewsItem item = (NewsItem) v.getTag();

        tab.openPage(item.type.equals("news"), item.id);

    }

}
