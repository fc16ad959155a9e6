package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentsPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.concurrent.TimeUnit;

import o.A;
import o.I;
import o.L;

/**
 * Sends the clicked assignment's id, taken from the view tag, to the assignment endpoint with the
 * saved bearer token.
 */
public class AssignmentClickListener implements View.OnClickListener {
    public final AssignmentsPage page;

    public AssignmentClickListener(AssignmentsPage received0) {
        this.page = received0;
    }

    @Override
    public void onClick(View view) {
        AssignmentsPage.setToken(page, AppUtils.getToken(page));
        // Without a saved token the click sends nothing and shows nothing.
        if (AssignmentsPage.getToken(page) != null) {
            Toast.makeText(page, AppUtils.translate("pleaseWait", "Please Wait"), Toast.LENGTH_LONG).show();
            A.a_2 formBodyBuilder = new A.a_2();
            formBodyBuilder.a("assignmentId", String.valueOf(view.getTag()));
            I.a_2 builder = (new I()).q();
            // Seven-second timeout for this one request's client.
            builder.a(7L, TimeUnit.SECONDS);
            I client = builder.a();
            L.a_2 requestBuilder = new L.a_2();
            requestBuilder.a("Authorization", "Bearer " + AssignmentsPage.getToken(page));
            requestBuilder.b(App.getApiUrl() + ApiConfig.assignmentEndpoint);
            requestBuilder.a(formBodyBuilder.a());
            // The callback keeps the clicked view so the reply can be tied to it.
            client.a(requestBuilder.a()).a(new AssignmentSubmitCallback2( this, view));
        }
    }
}
