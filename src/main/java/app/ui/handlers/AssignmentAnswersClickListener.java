/*
 * Opens ControlActivity on the AssignmentViewAnswers fragment when a view is clicked. It passes
 * the clicked view's tag as EXTRA_INT_1 and the same word "Assignments" for both heading extras.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.AssignmentsPage;
import com.velvirex.eduopus.app.ControlActivity;

public class AssignmentAnswersClickListener implements View.OnClickListener {
    public final AssignmentsPage page;

    public AssignmentAnswersClickListener(AssignmentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(page.getBaseContext(), ControlActivity.class);
        myIntent.putExtra("TARGET_FRAGMENT", "AssignmentViewAnswers");
        myIntent.putExtra("EXTRA_HEAD_FIND_WORD", "Assignments");
        myIntent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Assignments");
        // The tag must be an Integer, or the cast throws ClassCastException before the activity
        // starts.
        myIntent.putExtra("EXTRA_INT_1", (Integer) v.getTag());
        page.startActivity(myIntent);
        //to override animation while opening this activity
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
