package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentsPage;
import com.velvirex.eduopus.utils.App;

import d.m.b.b.d_2;
import d.m.b.b.h_2;
import d.m.b.b.o_2;
import d.m.b.b.q_2;
import d.m.b.b.r_2;
import d.m.b.t;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.InputDialogWrapper;

import java.io.File;

/**
 * Uploads the chosen file with the notes the user entered in the input dialog.
 */
public class AssignmentUploadHandler implements InputDialogWrapper.InputCallback {
    public final AssignmentsPage page;
    public final File file;

    public AssignmentUploadHandler(AssignmentsPage assignmentsPage, File file) {
        this.page = assignmentsPage;
        this.file = file;
    }

    @Override
    public void onInput(CharSequence charSequence) {
        // The token is read fresh on each submit; with no token nothing is sent and no message is
        // shown.
        AssignmentsPage.setAuthToken(this.page, AppUtils.getAuthToken(this.page));
        if (AssignmentsPage.getAuthToken(this.page) != null) {
            Toast.makeText(this.page, AppUtils.translate("pleaseWait", "Please Wait"), 1).show();
            o_2 loadBuilder = t.c(this.page);
            // The assignment id is appended as the last path segment of the upload URL.
            loadBuilder.load(App.getApiUrl() + ApiConfig.assignmentUploadPath + "/" + AssignmentsPage.getAssignmentId(this.page));
            r_2 headerBuilder = (d_2) loadBuilder;
            // The header value is "Bearer " followed by the token.
            headerBuilder.setHeader("Authorization", "Bearer " + AssignmentsPage.getAuthToken(this.page));
            q_2 notesBuilder = (d_2) headerBuilder;
            notesBuilder.a("userNotes", String.valueOf(charSequence));
            q_2 fileBuilder = (h_2) notesBuilder;
            fileBuilder.a("fileName", this.file);
            ((h_2) fileBuilder).c().a(new AssignmentsLoadCallback(this));
        }
    }
}
