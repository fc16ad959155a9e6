/*
 * Retry click listener for study material: every click calls loadStudyMaterial on the held page,
 * ignoring the clicked view itself.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudyMaterialPage;

public class StudyMaterialRetryClickListener implements View.OnClickListener {
    public final StudyMaterialPage page;

    public StudyMaterialRetryClickListener(StudyMaterialPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.loadStudyMaterial();
    }
}
