/*
 * Opens a search screen over the subjects page's list when the search control is clicked.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.SubjectsPage;

public class SubjectsSearchClickListener implements View.OnClickListener {

    public final SubjectsPage page;

    public SubjectsSearchClickListener(SubjectsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens while the list is null or empty, so the search screen never opens
        // without subjects to search.
        if (SubjectsPage.getSubjects(page) != null && SubjectsPage.getSubjects(page).size() > 0) {
            Intent controlActivityIntent = new Intent(page.getBaseContext(), ControlActivity.class);
            // The extras name the fragment to show, the calling page and the header words, and
            // carry the subject list itself.
            controlActivityIntent.putExtra("TARGET_FRAGMENT", "SearchView");
            controlActivityIntent.putExtra("EXTRA_STRING_1", "SubjectsPage");
            controlActivityIntent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
            controlActivityIntent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
            controlActivityIntent.putExtra("EXTRA_LIST", SubjectsPage.getSubjects(page));
            page.startActivity(controlActivityIntent);
            // Called right after startActivity so the fade animations apply to this transition.
            page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }
}
