package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ParentsPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

/**
 * The view's tag is appended to the delete path as it stands, so each row's button must carry that
 * parent's id as its tag.
 */
public class ParentsDeleteClick implements View.OnClickListener {

    public final ParentsPage page;

    public ParentsDeleteClick(ParentsPage page) {

        this.page = page;

    }

    @Override
    public void onClick(View v) {

        // Asks first, then posts to the composed delete URL (as the students and teachers rows do).
        AppUtils.confirmDelete(page, App.getApiUrl() + ApiConfig.parentsPath + "/delete/" + v.getTag());

    }

}
