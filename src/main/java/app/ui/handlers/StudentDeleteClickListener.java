/*
 * Click listener for delete: the clicked view's tag is appended to the delete endpoint and passed
 * to AppUtils.confirmDelete. For example, a tag of 42 gives apiUrl + studentDeletePath +
 * "/delete/42".
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudentsPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

public class StudentDeleteClickListener implements View.OnClickListener {
    public final StudentsPage page;

    public StudentDeleteClickListener(StudentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        AppUtils.confirmDelete(page, App.getApiUrl() + ApiConfig.studentDeletePath + "/delete/" + v.getTag());
    }
}
