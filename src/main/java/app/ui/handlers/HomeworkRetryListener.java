/*
 * Click handler that reloads the stored homework view; the clicked view parameter shadows that
 * field and goes unused.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HomeworkView;

public class HomeworkRetryListener implements View.OnClickListener {
    public final HomeworkView view;

    public HomeworkRetryListener(HomeworkView homeworkView) {
        this.view = homeworkView;
    }

    public void onClick(View view) {
        this.view.reload();
    }
}
