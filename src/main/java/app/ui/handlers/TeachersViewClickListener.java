/*
 * Opens a teacher's view page through AppUtils.openUrl, with a URL made of the API base, the
 * teacher view path, a slash and the clicked view's tag.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.TeachersPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.AppUtils;
import app.navigation.ApiConfig;

public class TeachersViewClickListener implements View.OnClickListener{
    public final TeachersPage page;
    public TeachersViewClickListener(TeachersPage page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        AppUtils.openUrl(page, App.getApiUrl() + ApiConfig.teacherViewPath + "/" + view.getTag());
    }
}
