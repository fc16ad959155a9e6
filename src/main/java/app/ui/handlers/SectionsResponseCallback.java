package app.ui.handlers;

import com.velvirex.eduopus.app.SectionsPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Stores the sections response body and starts the token check on the UI thread.
 */
public class SectionsResponseCallback implements j_2 {
    public final SectionsPage page;

    public SectionsResponseCallback(SectionsPage page) {
        this.page = page;
    }

    @Override
    public void a(i_2 call, IOException e) {
        page.runOnUiThread(new SectionsLoadErrorRunnable(this, e));

    }

    @Override
    public void a(i_2 call, P response) {

        try {
            SectionsPage.setResponseBody(page, response.a().e());
        } catch (Exception e) {
            page.showError("5001");
            return;
        }


        if (SectionsPage.getSectionsUrl(page) != null) {
            page.runOnUiThread(new SectionsLoadTask(this, response));
        } else {
            page.showError("5001");
        }

        // The refresh state is set on every path after the body was stored, including the error
        // path.
        SectionsPage.setRefreshing(page, true);
    }


}
