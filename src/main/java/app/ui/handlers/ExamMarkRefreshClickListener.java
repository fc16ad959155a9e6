/*
 * Click handler that calls refresh on its ExamMarkPage; the clicked view is not used.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ExamMarkPage;

public class ExamMarkRefreshClickListener implements View.OnClickListener{
    public final ExamMarkPage page;
    public ExamMarkRefreshClickListener(ExamMarkPage page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.refresh();
    }
}
