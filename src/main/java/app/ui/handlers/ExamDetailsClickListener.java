/*
 * Click listener that forwards any tap to the ExamDetails screen's showDetails, whichever view was
 * tapped.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ExamDetails;

public class ExamDetailsClickListener implements View.OnClickListener {
    public final ExamDetails details;

    public ExamDetailsClickListener(ExamDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        details.showDetails();
    }
}
