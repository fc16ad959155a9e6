/*
 * Asks for confirmation before a teacher delete, handing AppUtils.confirmDelete a URL made of the
 * API base, the teachers path, "/delete/" and the clicked view's tag.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.TeachersPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.AppUtils;
import app.navigation.ApiConfig;

public class TeachersDeleteClickListener implements View.OnClickListener{
    public final TeachersPage page;
    public TeachersDeleteClickListener(TeachersPage page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        // The tag is joined as text, so a missing tag gives the word "null" in the URL.
        AppUtils.confirmDelete(page, App.getApiUrl() + ApiConfig.teachersPath +"/delete/"+view.getTag());
    }
}
