/*
 * Downloads the document attached to the clicked view. The view's tag must be a FileTag: its title
 * names the download, and its fileName is appended to the API URL after the documents path and a
 * slash.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudentsPage;
import com.velvirex.eduopus.utils.App;

import app.models.FileTag;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.FileDownloader;

public class StudentsDocumentClickListener implements View.OnClickListener {

    public final StudentsPage page;

    public StudentsDocumentClickListener(StudentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        FileTag item = (FileTag) v.getTag();
        new FileDownloader().download(
                page,
                item.title,
                App.getApiUrl() + ApiConfig.documentsPath + "/" + item.fileName
        );
    }

}
