/*
 * Click handler that opens ControlActivity on its studentAttendance target for the id held in the
 * clicked view's tag, using fade transitions.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.StudentsPage;

/**
 * Opens the attendance screen for the id stored in the clicked view's tag.
 */
public class StudentsTabClickListener implements View.OnClickListener {
    public final StudentsPage page;

    public StudentsTabClickListener(StudentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(page.getBaseContext(), ControlActivity.class);
        intent.putExtra("TARGET_FRAGMENT", "studentAttendance");
        // The tag must hold an Integer; any other type throws ClassCastException here.
        intent.putExtra("EXTRA_INT_1", (Integer) view.getTag());
        intent.putExtra("EXTRA_HEAD_FIND_WORD", "Attendance");
        intent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Attendance");
        page.startActivity(intent);
        // Called right after startActivity, so the fade animations apply to this transition.
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
