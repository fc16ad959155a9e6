/*
 * Opens ControlActivity on the ExamsMarksChoose fragment when an exam is clicked. It passes the
 * page's exam list, the view's tag as EXTRA_INT_1, and the heading words examMarks and Exam Marks.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.ExamsPage;

public class ExamMarksClickListener implements View.OnClickListener {
    public final ExamsPage page;

    public ExamMarksClickListener(ExamsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(page.getBaseContext(), ControlActivity.class);
        myIntent.putExtra("TARGET_FRAGMENT","ExamsMarksChoose");
        myIntent.putExtra("EXTRA_LIST", ExamsPage.getExams(page));
        // A tag that is not an Integer throws ClassCastException here. The list extra is already
        // added by then, but the activity is not started.
        myIntent.putExtra("EXTRA_INT_1",(Integer) v.getTag());
        myIntent.putExtra("EXTRA_HEAD_FIND_WORD","examMarks");
        myIntent.putExtra("EXTRA_HEAD_REPLACE_WORD","Exam Marks");
        page.startActivity(myIntent);
        //to override animation while opening this activity
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
