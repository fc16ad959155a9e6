/*
 * Each click on the attached view calls loadExams on the ExamsPage given at construction, so the
 * page reloads its exams.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ExamsPage;

public class ExamsClickListener implements View.OnClickListener {
    public final ExamsPage fExamsPage;

    public ExamsClickListener(ExamsPage examsPage) {
        this.fExamsPage = examsPage;
    }

    @Override
    public void onClick(View v) {
        fExamsPage.loadExams();
    }

}
