/*
 * Opens ControlActivity with its search fragment for the library page, then applies a fade
 * transition. The intent extras name the target fragment, the calling page and the header word.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.LibraryPage;

public class LibraryClickListener implements View.OnClickListener {
    public final LibraryPage page;

    public LibraryClickListener(LibraryPage page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        Intent SearchPage = new Intent(this.page.getBaseContext(), ControlActivity.class);
        SearchPage.putExtra("TARGET_FRAGMENT", "SearchView");
        // PaymentsSearchClickListener sends the same extras except this one, where it names
        // PaymentsPage.
        SearchPage.putExtra("EXTRA_STRING_1", "LibraryPage");
        SearchPage.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
        SearchPage.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
        this.page.startActivity(SearchPage);
        this.page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
