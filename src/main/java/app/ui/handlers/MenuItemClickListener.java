/*
 * Opens the NewsItem stored as the clicked view's tag on the DashboardFragment, passing its id and
 * true only when its type is "news".
 */
package app.ui.handlers;

import android.view.View;

import app.models.NewsItem;

public class MenuItemClickListener implements View.OnClickListener{
    public final DashboardFragment owner;
    public MenuItemClickListener(DashboardFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        NewsItem obj = (NewsItem)view.getTag();
        owner.openPage(Boolean.valueOf(obj.type.equals("news")), obj.id);
    }
}
