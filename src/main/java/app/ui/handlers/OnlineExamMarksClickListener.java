/*
 * Opens ControlActivity on the OnlineExamShowMarks fragment when an online exam is clicked. It
 * passes the heading words examMarks and Exam Marks and the view's tag as EXTRA_INT_1.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.OnlineExamsPage;

public class OnlineExamMarksClickListener implements View.OnClickListener {
    public final OnlineExamsPage page;

    public OnlineExamMarksClickListener(OnlineExamsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(page.getBaseContext(), ControlActivity.class);
        myIntent.putExtra("TARGET_FRAGMENT","OnlineExamShowMarks");
        myIntent.putExtra("EXTRA_HEAD_FIND_WORD","examMarks");
        myIntent.putExtra("EXTRA_HEAD_REPLACE_WORD","Exam Marks");
        // A tag that is not an Integer throws ClassCastException here, and the activity is not
        // started.
        myIntent.putExtra("EXTRA_INT_1",(Integer) v.getTag());
        page.startActivity(myIntent);
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);//to override animation while opening this activity
    }
}
