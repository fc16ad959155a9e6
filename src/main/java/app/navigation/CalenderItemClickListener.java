/*
 * Opens the calendar item page for a tapped view, passing the view's tag as the "date_value" extra
 * and playing a fade transition.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.CalenderItemPage;
import com.velvirex.eduopus.utils.CalListView;

public class CalenderItemClickListener implements View.OnClickListener {
    public final CalListView listView;

    public CalenderItemClickListener(CalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(listView.getContext(), CalenderItemPage.class);
        // The tag must be a String or null; any other type fails this cast.
        String value = (String) view.getTag();
        i.putExtra("date_value", value);
        // The list view's context must be an Activity, because the next line casts it to set the
        // transition.
        listView.getContext().startActivity(i);
        ((Activity) listView.getContext()).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
