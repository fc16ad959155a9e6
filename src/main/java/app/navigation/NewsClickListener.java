/*
 * Opens the news view page for a tapped view, passing its tag as the "PageID" extra and playing a
 * fade transition.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.NewsViewPage;

public final class NewsClickListener implements View.OnClickListener  {

    public final Activity activity;

    public NewsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, NewsViewPage.class);
        // The tag must be an Integer or null, or this cast fails.
        Integer PageID = (Integer) view.getTag();
        i.putExtra("PageID", PageID);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
