/*
 * Opens the shared search screen over the online exams list when the search control is tapped. It
 * hands that screen the page's exam list and the name of the page it came from, then fades between
 * screens.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.OnlineExamsPage;

// Search click listener
public class OnlineExamSearchClickListener implements View.OnClickListener {

    // context instance
    public final OnlineExamsPage page;

    // listener constructor
    public OnlineExamSearchClickListener(OnlineExamsPage in) {
        this.page = in;
    }

    @Override
    public void onClick(View v) {

        // check array data
        if (OnlineExamsPage.getExamList(page) != null && OnlineExamsPage.getExamList(page).size() > 0) {

            Intent control = new Intent(page.getBaseContext(), ControlActivity.class);
            control.putExtra("TARGET_FRAGMENT", "SearchView");
            control.putExtra("EXTRA_STRING_1", "OnlineExamsPage");
            control.putExtra("EXTRA_LIST", OnlineExamsPage.getExamList(page));
            control.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
            control.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
            page.startActivity(control);
            page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }

}
