/*
 * Downloads an attachment when its row's download button is tapped. It takes the AttachmentItem
 * from the view tag that AttachmentsAdapter.getView sets, and builds the URL the same way the
 * adapter does for image previews.
 */
package app.chat.ui;

import android.view.View;

import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.FileDownloader;

public class AttachmentClickListener implements View.OnClickListener {

    public final AttachmentsAdapter adapter;

    public AttachmentClickListener(AttachmentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AttachmentItem item = (AttachmentItem) v.getTag();
        new FileDownloader().download(AttachmentsAdapter.getContext(adapter), item.name, App.getBaseUrl() + ApiConfig.attachmentsPath + "/" + item.path);
    }
}
