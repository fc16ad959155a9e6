/*
 * Opens the shared search screen for study material, but only after the page has items. It starts
 * ControlActivity with extras for the SearchView fragment, the StudyMaterialPage source and the
 * current item list, then fades between screens.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.StudyMaterialPage;

public class StudyMaterialSearchClickListener implements View.OnClickListener {
    public final StudyMaterialPage page;

    public StudyMaterialSearchClickListener(StudyMaterialPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // When the item list is null or empty, the click is ignored and no activity starts.
        if (StudyMaterialPage.getItems(page) != null && StudyMaterialPage.getItems(page).size() > 0) {
            Intent intent = new Intent(page.getBaseContext(), ControlActivity.class);
            intent.putExtra("TARGET_FRAGMENT", "SearchView");
            intent.putExtra("EXTRA_STRING_1", "StudyMaterialPage");
            intent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
            intent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
            intent.putExtra("EXTRA_LIST", StudyMaterialPage.getItems(page));
            page.startActivity(intent);
            page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }

    }
}
