/*
 * Downloads a study material file when its view is clicked, reading the material from that view's
 * tag.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudyMaterialPage;
import com.velvirex.eduopus.models.MaterialModel;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.FileDownloader;

public class MaterialDownloadClickListener implements View.OnClickListener {

    public final StudyMaterialPage page;

    public MaterialDownloadClickListener(StudyMaterialPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a MaterialModel. Its id ends the URL, so id 42 gives the API URL, the
        // material path, then /download/42. Its fileName names the saved file.
        Integer materialId = ((MaterialModel) v.getTag()).id;
        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.download(page, ((MaterialModel) v.getTag()).fileName,
                App.getApiUrl() + ApiConfig.materialPath + "/download/" + materialId);
    }
}
