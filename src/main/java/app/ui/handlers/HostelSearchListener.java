/*
 * Opens the search screen in ControlActivity for the hostel page's current list. The list and the
 * screen settings travel as intent extras.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.HostelPage;

public class HostelSearchListener implements View.OnClickListener {
    public final HostelPage page;

    public HostelSearchListener(HostelPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while the list is null or empty, since there would be nothing to search.
        if (HostelPage.getHostelList(page) != null && HostelPage.getHostelList(page).size() > 0) {
            Intent newIntent = new Intent(page.getBaseContext(), ControlActivity.class);
            newIntent.putExtra("TARGET_FRAGMENT", "SearchView");
            newIntent.putExtra("EXTRA_STRING_1", "HostelPage");
            newIntent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
            newIntent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
            newIntent.putExtra("EXTRA_LIST", HostelPage.getHostelList(page));
            page.startActivity(newIntent);
            // Replaces the default activity transition with a fade; it must follow startActivity
            // to apply to that start.
            page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }

}
