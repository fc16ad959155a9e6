/*
 * Opens ControlActivity on its search view for the parents page, with a fade transition.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.ParentsPage;

public class ParentsSearchClick implements View.OnClickListener {

    public final ParentsPage page;

    public ParentsSearchClick(ParentsPage page) {

        this.page = page;

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(page.getBaseContext(), ControlActivity.class);

        // The extras pass SearchView as the target fragment, ParentsPage as the first extra
        // string, and Search as both the header find word and the header replace word.
        intent.putExtra("TARGET_FRAGMENT", "SearchView");
        intent.putExtra("EXTRA_STRING_1", "ParentsPage");
        intent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
        intent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");

        page.startActivity(intent);
        // Called right after startActivity so that the fade animations apply to this transition.
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

    }

}
