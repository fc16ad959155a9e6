/*
 * Opens ControlActivity from the students page with extras naming the "SearchView" target fragment
 * and the calling page. Its find and replace header words are both "Search". The switch then fades
 * between the screens.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.StudentsPage;

public class StudentsSearchClick implements View.OnClickListener {
    public final StudentsPage page;
    public StudentsSearchClick(StudentsPage page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.page.getBaseContext(), ControlActivity.class);
        intent.putExtra("TARGET_FRAGMENT", "SearchView");
        intent.putExtra("EXTRA_STRING_1","StudentsPage");
        intent.putExtra("EXTRA_HEAD_FIND_WORD","Search");
        intent.putExtra("EXTRA_HEAD_REPLACE_WORD","Search");
        this.page.startActivity(intent);
        // Called right after startActivity so the fade applies to this launch.
        this.page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
