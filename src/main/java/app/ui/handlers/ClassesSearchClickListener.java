/*
 * Opens a search screen over the classes the page has already loaded. onClick starts the control
 * activity with extras that name the search fragment, the calling page, the head words and the
 * class list, then swaps in a fade transition.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ClassesPage;
import com.velvirex.eduopus.app.ControlActivity;

public class ClassesSearchClickListener implements View.OnClickListener {
    public final ClassesPage page;
    public ClassesSearchClickListener(final ClassesPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onClick(View view) {
        // A null or empty list returns early, so no search screen opens before classes load.
        if(ClassesPage.getClasses(this.page) == null || ClassesPage.getClasses(this.page).size() <= 0) {
            return;
        }
        Intent intent = new Intent(this.page.getBaseContext(), ControlActivity.class);
        intent.putExtra("TARGET_FRAGMENT", "SearchView");
        intent.putExtra("EXTRA_STRING_1", "ClassesPage");
        intent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
        intent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
        intent.putExtra("EXTRA_LIST", ClassesPage.getClasses(this.page));
        this.page.startActivity(intent);
        // Called after startActivity so the fade replaces the default animation for this
        // transition.
        this.page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
