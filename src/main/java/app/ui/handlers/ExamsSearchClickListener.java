/*
 * On click, opens ControlActivity's search view over the exams page's loaded list, with a fade
 * transition.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.ExamsPage;

public class ExamsSearchClickListener implements View.OnClickListener {
    public final ExamsPage fExamsPage;

    public ExamsSearchClickListener(ExamsPage examsPage) {
        this.fExamsPage = examsPage;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the page holds at least one exam, so search never opens on a null
        // or empty list.
        if(ExamsPage.getExams(fExamsPage)!=null && ExamsPage.getExams(fExamsPage).size()>0) {
            Intent intnt=new Intent(fExamsPage.getBaseContext(), ControlActivity.class);
            // The target fragment, the source page name, the header words and the exam list itself
            // all travel as intent extras.
            intnt.putExtra("TARGET_FRAGMENT", "SearchView");
            intnt.putExtra("EXTRA_STRING_1", "ExamsPage");
            intnt.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
            intnt.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
            intnt.putExtra("EXTRA_LIST", ExamsPage.getExams(fExamsPage));
            fExamsPage.startActivity(intnt);
            fExamsPage.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }
}
