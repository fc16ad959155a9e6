/*
 * Click handler that reloads the study material page by calling its loadData on every click,
 * keeping no state of its own.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudyMaterialPage;

public class StudyMaterialBackListener implements View.OnClickListener {

    public final StudyMaterialPage page;

    public StudyMaterialBackListener(StudyMaterialPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.loadData();
    }

}
