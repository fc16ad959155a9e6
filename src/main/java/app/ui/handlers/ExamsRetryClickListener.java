/*
 * Click listener that retries loading exams by calling loadExams on the held ExamsPage for every
 * click.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ExamsPage;

public class ExamsRetryClickListener implements View.OnClickListener {
    public final ExamsPage page;

    public ExamsRetryClickListener(ExamsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.loadExams();
    }
}
