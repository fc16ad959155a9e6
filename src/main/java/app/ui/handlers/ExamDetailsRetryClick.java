/*
 * Reloads the exam when the page has an exam id. Without one it only sets the error-loading state
 * again, so the click has no request to retry.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ExamDetails;

public class ExamDetailsRetryClick implements View.OnClickListener {
    public final ExamDetails details;
    public ExamDetailsRetryClick(ExamDetails details){
        this.details = details;
    }
    @Override
    public void onClick(View view) {
        if(ExamDetails.getExamId(details) != null){
            details.loadExam();
        }
        else{
            details.setViewState(ExamDetails.ViewState.ErrorLoading);
        }
    }
}
