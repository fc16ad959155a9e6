/*
 * Click handler that forwards every click to the exams page's handleClick, without passing on the
 * clicked view.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ExamsPage;

public class ExamsClickListener2 implements View.OnClickListener {
    public final ExamsPage page;

    public ExamsClickListener2(ExamsPage examsPage) {
        this.page = examsPage;
    }

    @Override    public void onClick(View view) {
        this.page.handleClick();
    }
}
