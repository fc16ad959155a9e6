/*
 * Click listener that opens a student view: the clicked view's tag is appended to the view
 * endpoint and passed to AppUtils.openUrl. For example, a tag of 7 gives apiUrl + studentViewPath
 * + "/7".
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudentsPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

public class StudentViewClickListener implements View.OnClickListener {
    public final StudentsPage page;

    public StudentViewClickListener(StudentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openUrl(page, App.getApiUrl() + ApiConfig.studentViewPath + "/" + v.getTag());
    }
}
