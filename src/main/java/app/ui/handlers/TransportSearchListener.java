/*
 * Opens a search screen over the transport list on click, but only when the page holds a non-empty
 * list; with a null or empty list the click does nothing.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.TransportPage;

public class TransportSearchListener implements View.OnClickListener {

    public final TransportPage page;

    public TransportSearchListener(TransportPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (TransportPage.getTransportList(page) != null && TransportPage.getTransportList(page).size() > 0) {
            // String extras tell ControlActivity to show its SearchView fragment and which page
            // started it. Both header words are set to Search.
            Intent intent = new Intent(page.getBaseContext(), ControlActivity.class);
            intent.putExtra("TARGET_FRAGMENT", "SearchView");
            intent.putExtra("EXTRA_STRING_1", "TransportPage");
            intent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
            intent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
            // The whole transport list is passed as an extra, so its type must be one that
            // Intent.putExtra accepts.
            intent.putExtra("EXTRA_LIST", TransportPage.getTransportList(page));
            page.startActivity(intent);
            page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }

}
