/*
 * Opens a teacher file from the item stored as the clicked view's tag. It builds the URL from the
 * API base, the teacher-files path, "/" and the item id, and passes the item's date field as the
 * other argument.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.TeachersPage;
import com.velvirex.eduopus.utils.App;

import app.models.DetailItem;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;

public class TeachersFileClick implements View.OnClickListener {
    public final TeachersPage page;
    public TeachersFileClick(TeachersPage page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Every view that uses this listener must carry a DetailItem tag. Otherwise the cast or
        // the field reads below throw.
        DetailItem item = (DetailItem)view.getTag();
        AppUtils.openUrl(this.page, item.date, App.getApiUrl() + ApiConfig.teacherFilesPath  + "/" + item.id);
    }
}
