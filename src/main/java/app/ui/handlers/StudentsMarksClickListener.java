/*
 * Opens ControlActivity on the student marks fragment with a fade transition. It passes the
 * clicked view's Integer tag as EXTRA_INT_1, and "Marksheet" as both the heading find word and the
 * heading replace word.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.StudentsPage;

public class StudentsMarksClickListener implements View.OnClickListener {

    public final StudentsPage page;

    public StudentsMarksClickListener(StudentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(
                page.getBaseContext(),
                ControlActivity.class
        );
        i.putExtra(
                "TARGET_FRAGMENT",
                "studentShowMarks"
        );
        // The tag must be an Integer, or the cast throws ClassCastException before the activity
        // starts.
        i.putExtra(
                "EXTRA_INT_1",
                (Integer) v.getTag()
        );
        i.putExtra(
                "EXTRA_HEAD_FIND_WORD",
                "Marksheet"
        );
        i.putExtra(
                "EXTRA_HEAD_REPLACE_WORD",
                "Marksheet"
        );
        page.startActivity(i);
        // overridePendingTransition is called right after startActivity, so the fade animations
        // apply to this transition.
        page.overridePendingTransition(
                R.anim.fadein,
                R.anim.fadeout
        );
    }

}
