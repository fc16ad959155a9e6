/*
 * Reads the NewsItem stored as the clicked view's tag and asks the dashboard fragment to open it,
 * passing its id and whether its type is exactly "news".
 */
package app.ui.handlers;

import android.view.View;

import app.models.NewsItem;

/**
 * Click Listener for news item views.
 */
public class NewsItemClickListener implements View.OnClickListener {

	/*
	 * Fields
	 */
	final DashboardFragment callback;

	public NewsItemClickListener(DashboardFragment callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		NewsItem news = (NewsItem) v.getTag();
		callback.openPage(news.type.equals("news"), news.id);
	}
}
