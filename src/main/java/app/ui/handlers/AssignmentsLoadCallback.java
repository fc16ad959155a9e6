package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentsPage;

import d.j.c.v;
import d.m.a.b.g_2;

import app.navigation.AppUtils;

/**
 * Toasts the result of an assignment upload.
 */
public class AssignmentsLoadCallback implements g_2<v> {
    public final AssignmentUploadHandler owner;

    public AssignmentsLoadCallback(AssignmentUploadHandler received0) {
        this.owner = received0;
    }

    @Override
    public void a(Exception e, v jsonObject2) {
        String str;
        if (e == null) {
            // A null result with no error shows nothing at all.
            if (jsonObject2 == null)
                return;
            // Only when a "status" key is present is the server's "message" shown; otherwise the
            // generic error text.
            str=(jsonObject2.d("status")) ? AppUtils.getJsonString(jsonObject2, "message") : AppUtils.translate("errorOccurred","Error Occurred");
        } else {
            str = AppUtils.translate("errorOccurred","Error Occurred");
        }
        Toast.makeText(owner.page, str, Toast.LENGTH_LONG).show();
    }
}
