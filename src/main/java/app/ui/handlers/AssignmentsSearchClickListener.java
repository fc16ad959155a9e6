/*
 * Opens the shared search screen for assignments when clicked, but only once the page has loaded
 * items. It starts ControlActivity with extras naming the SearchView fragment, the AssignmentsPage
 * source and the current item list, then applies a fade transition.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.AssignmentsPage;
import com.velvirex.eduopus.app.ControlActivity;

public class AssignmentsSearchClickListener implements View.OnClickListener {
    public final AssignmentsPage page;

    public AssignmentsSearchClickListener(AssignmentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // A null or empty item list makes the click do nothing, so search never opens with nothing
        // to search.
        if (AssignmentsPage.getItems(page) != null && AssignmentsPage.getItems(page).size() > 0) {
            Intent intent = new Intent(page.getBaseContext(), ControlActivity.class);
            intent.putExtra("TARGET_FRAGMENT", "SearchView");
            intent.putExtra("EXTRA_STRING_1", "AssignmentsPage");
            intent.putExtra("EXTRA_LIST", AssignmentsPage.getItems(page));
            intent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
            intent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
            page.startActivity(intent);
            page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }
}
