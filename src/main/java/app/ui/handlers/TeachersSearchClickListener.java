/*
 * Opens the teacher search by starting ControlActivity with extras naming the SearchView fragment,
 * TeachersPage as the source and "Search" as both the find and the replace heading word, then
 * applies a fade transition.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.TeachersPage;

public class TeachersSearchClickListener implements View.OnClickListener{
    public final TeachersPage page;
    public TeachersSearchClickListener(TeachersPage page){
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        Intent activityIntent = new Intent(page.getBaseContext(), ControlActivity.class);
        activityIntent.putExtra("TARGET_FRAGMENT","SearchView");
        activityIntent.putExtra("EXTRA_STRING_1", "TeachersPage");
        activityIntent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
        activityIntent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
        page.startActivity(activityIntent);
        // overridePendingTransition must come right after startActivity to apply to that switch.
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
