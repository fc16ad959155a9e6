package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.SubjectsPage;

/**
 * Retry button on the subjects page.
 */
public class SubjectsReloadClickListener implements View.OnClickListener {

    public final SubjectsPage page;

    /**
     * Subject page reload listener
     * @param page subject page to reload
     */
    public SubjectsReloadClickListener(SubjectsPage page) {
        this.page = page;
    }

    /**
     * Pass click to subject page
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        // Re-runs the subjects request.
        page.fetchSubjects();
    }
}
