/*
 * Click listener for a dashboard item. It reads the NewsItem from the view's tag and opens it by
 * id, passing true only when its type equals "news".
 */
package app.ui.handlers;

import android.view.View;

import app.models.NewsItem;

public class NewsTagClick implements View.OnClickListener {
    public final DashboardFragment listener;

    public NewsTagClick(DashboardFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NewsItem newsItem = (NewsItem) v.getTag();
        listener.openPage(newsItem.type.equals("news"), newsItem.id);
    }
}
