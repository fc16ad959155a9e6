/*
 * Opens the search screen for the grades already loaded on the page. It starts ControlActivity
 * with extras that select the SearchView fragment and carry the grades list. Clicks do nothing
 * while that list is null or empty.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.GradesPage;

public class GradesSearchClickListener implements View.OnClickListener {
    public final GradesPage page;

    public GradesSearchClickListener(GradesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (GradesPage.getGrades(page) != null && GradesPage.getGrades(page).size() > 0) {
            Intent intent = new Intent(page.getBaseContext(), ControlActivity.class);
            intent.putExtra("TARGET_FRAGMENT", "SearchView");
            intent.putExtra("EXTRA_STRING_1", "GradesPage");
            intent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
            intent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
            intent.putExtra("EXTRA_LIST", GradesPage.getGrades(page));
            page.startActivity(intent);
            // Replaces the default activity transition with a fade out of this page and a fade in
            // of the search screen.
            page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }
}
