/*
 * Submits a file for the page's current assignment once the user enters notes in an input dialog.
 * onInput re-reads the stored auth token, then builds one Ion multipart request carrying the notes
 * and the file, and hands the JSON reply to AssignmentsLoadCallback.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentsPage;
import com.velvirex.eduopus.utils.App;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.MultipartBodyBuilder;
import com.koushikdutta.ion.builder.RequestBuilder;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.InputDialogWrapper;

import java.io.File;

public class AssignmentUploadHandler implements InputDialogWrapper.InputCallback {
    public final AssignmentsPage page;
    public final File file;

    public AssignmentUploadHandler(AssignmentsPage assignmentsPage, File file) {
        this.page = assignmentsPage;
        this.file = file;
    }

    @Override
    public void onInput(CharSequence charSequence) {
        AssignmentsPage.setAuthToken(this.page, AppUtils.getToken(this.page));
        // With no stored token nothing is sent and no message is shown.
        if (AssignmentsPage.getAuthToken(this.page) != null) {
            Toast.makeText(this.page, AppUtils.translate("pleaseWait", "Please Wait"), Toast.LENGTH_LONG).show();
            LoadBuilder loadBuilder = Ion.with(this.page);
            // The URL ends with the assignment id, e.g. API URL + upload path + "/42".
            loadBuilder.load(App.getApiUrl() + ApiConfig.assignmentUploadPath + "/" + AssignmentsPage.getAssignmentId(this.page));
            // Each cast views the same Ion builder through another interface, so the calls chain
            // into one request.
            RequestBuilder headerBuilder = (Builders.Any.B) loadBuilder;
            headerBuilder.setHeader("Authorization", "Bearer " + AssignmentsPage.getAuthToken(this.page));
            MultipartBodyBuilder notesBuilder = (Builders.Any.B) headerBuilder;
            // String.valueOf turns null notes into the text "null".
            notesBuilder.setMultipartParameter("userNotes", String.valueOf(charSequence));
            MultipartBodyBuilder fileBuilder = (Builders.Any.M) notesBuilder;
            fileBuilder.setMultipartFile("fileName", this.file);
            ((Builders.Any.M) fileBuilder).asJsonObject().setCallback(new AssignmentsLoadCallback(this));
        }
    }
}
