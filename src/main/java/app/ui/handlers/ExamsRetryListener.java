/*
 * Click handler that asks the exams page to reload, holding no state besides that page.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ExamsPage;

public class ExamsRetryListener implements View.OnClickListener {
    public final ExamsPage page;

    public ExamsRetryListener(ExamsPage examsPage) {
        this.page = examsPage;
    }

    public void onClick(View view) {
        this.page.reload();
    }
}
