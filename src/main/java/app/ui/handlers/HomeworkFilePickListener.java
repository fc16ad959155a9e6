/*
 * Records the file chosen in the file-picker dialog on the homework form, reached through the
 * click listener that opened the dialog. At least one path is expected, and only the first counts:
 * it becomes the selected file, its extension sets the form's MIME type, and its name is shown in
 * the form's file label.
 */
package app.ui.handlers;

import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.HomeworkAddNew;

import com.github.angads25.filepicker.controller.DialogSelectionListener;

import app.models.FileAttachment;

import java.io.File;

public class HomeworkFilePickListener implements DialogSelectionListener {
    public final HomeworkFileClickListener host;
    public HomeworkFilePickListener(HomeworkFileClickListener host){
        this.host=host;
    }
    @Override
    public void onSelectedFilePaths(String[] paths) {
        // results come here...
        HomeworkAddNew.setSelectedFile(host.page, new File(paths[0]));
        // Taken from the file's name, not read as a URL, so a name with spaces keeps it.
        String extension = FileAttachment.getExtension(HomeworkAddNew.getSelectedFile(host.page).getName());
        // With no extension the MIME type is left unchanged. For an extension Android does not
        // know, getMimeTypeFromExtension returns null, and that null is stored.
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            HomeworkAddNew.setMimeType(host.page,mime.getMimeTypeFromExtension(extension));
        }
        TextView lbAdd = (TextView) host.page.findViewById(R.id.add_file_name);
        lbAdd.setText(HomeworkAddNew.getSelectedFile(host.page).getName());
    }
}
