/*
 * Opens the event view page for a tapped view, passing its tag as the "PageID" extra with a fade
 * transition.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.EventsViewPage;

public final class EventsClickListener implements View.OnClickListener  {

    public final Activity activity;

    public EventsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, EventsViewPage.class);
        // The tag must be an Integer or null; a null tag puts a null extra.
        Integer PageID = (Integer) view.getTag();
        i.putExtra("PageID", PageID);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
