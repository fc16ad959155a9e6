/*
 * Click handler used for study material navigation; every click simply makes the page reload
 * through loadData.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudyMaterialPage;

public class StudyMaterialNavListener implements View.OnClickListener {

    public final StudyMaterialPage page;

    public StudyMaterialNavListener(StudyMaterialPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.loadData();
    }
}
