/*
 * Retry click listener for HomeworkView: it reloads homework only when the view already holds
 * homework data, and otherwise shows the ErrorLoading state again.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HomeworkView;

public class HomeworkRetryClickListener implements View.OnClickListener {
    public final HomeworkView view;
    public HomeworkRetryClickListener(HomeworkView view) {this.view = view;}

    @Override
    public void onClick(View v) {
        if (HomeworkView.getHomeworkData(view) != null) {
            view.loadHomework();
        } else {
            view.showState(HomeworkView.LoadState.ErrorLoading);
        }
    }
}
