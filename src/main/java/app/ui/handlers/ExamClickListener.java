/*
 * Opens the exam details screen for the tapped exam row, passing the exam's id as text, its title
 * and the page's exam subjects, then swaps screens with a fade.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ExamDetails;
import com.velvirex.eduopus.app.ExamsPage;
import com.velvirex.eduopus.models.ExamsModel;

// Exam item click listener
public class ExamClickListener implements View.OnClickListener {

    // context instance
    public final ExamsPage page;

    // listener constructor
    public ExamClickListener(ExamsPage in) {
        this.page = in;
    }

    @Override
    public void onClick(View view) {

        // fetch the clicked exam
        ExamsModel setupObj = (ExamsModel) view.getTag();

        // start exam details viewer intent
        Intent launchViewer = new Intent(page.getBaseContext(), ExamDetails.class);
        // The row's tag must be an ExamsModel with a non-null id, or the cast or toString throws.
        launchViewer.putExtra("exam_id", setupObj.id.toString());
        launchViewer.putExtra("exam_title", setupObj.title);
        launchViewer.putExtra("exam_subjects", ExamsPage.getExamSubjects(page));
        page.startActivity(launchViewer);
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

    }

}
