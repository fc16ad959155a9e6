/*
 * Click handler for library downloads. It reads the FileAttachment stored as the clicked view's
 * tag and passes its file name and a download URL to a new FileDownloader. The URL is the API
 * base, the library path, /download/ and the file id.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.LibraryPage;
import com.velvirex.eduopus.utils.App;

import app.models.FileAttachment;
import app.navigation.ApiConfig;
import app.navigation.FileDownloader;

public class LibraryDownloadClickListener implements View.OnClickListener {

    public final LibraryPage page;

    public LibraryDownloadClickListener(LibraryPage page) {
        this.page = page;
    }

    public void onClick(View view) {
        // The tag must be a FileAttachment; any other tag type fails the cast and a null tag
        // throws.
        Integer fileId = ((FileAttachment) view.getTag()).id;
        String fileName = ((FileAttachment) view.getTag()).fileName;
        FileDownloader downloader = new FileDownloader();
        StringBuilder sb = new StringBuilder();
        sb.append(App.getApiUrl());
        sb.append(ApiConfig.libraryPath);
        sb.append("/download/");
        sb.append(fileId);
        downloader.download(this.page, fileName, sb.toString());
    }
}
