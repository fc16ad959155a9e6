/*
 * Downloads a file attachment on click. The clicked view's tag must be a FileAttachment; its id
 * ends the download URL and its name is passed to FileDownloader.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.utils.App;

import app.models.FileAttachment;
import app.navigation.FileDownloader;
import app.navigation.ApiConfig;

public class OpenItemListener implements View.OnClickListener {

    public final DataPage host;

    public OpenItemListener(DataPage host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FileAttachment tmp = (FileAttachment) v.getTag();
        Integer file_id = tmp.id;
        String file_name = tmp.fileName;
        // For id 42 the URL is the API base, then the download path, then /42.
        new FileDownloader().download(host.getActivity(), file_name, App.getApiUrl() + ApiConfig.FILE_DOWNLOAD_PATH + "/" + file_id);
    }

}
