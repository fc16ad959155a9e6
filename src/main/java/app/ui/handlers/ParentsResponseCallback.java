package app.ui.handlers;

import com.velvirex.eduopus.app.ParentsPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Stores the parents response body and starts the list rebuild on the UI thread.
 */
public class ParentsResponseCallback implements j_2 {
    public final ParentsPage page;

    public ParentsResponseCallback(ParentsPage page) {
        this.page = page;
    }

    @Override
    public void a(i_2 call, IOException e) {
        page.runOnUiThread(new ParentsLoadErrorRunnable(this, e));

    }

    @Override
    public void a(i_2 call, P response) {

        try {
            // The body is read on the network thread, since it can only be consumed once.
            ParentsPage.setResponseBody(page, response.a().e());
        } catch (Exception e) {
            page.showError("5001");
            return;
        }


        // The task reads this stored value, so it only runs when a value exists.
        if (ParentsPage.getParentsUrl(page) != null) {
            page.runOnUiThread(new ParentsLoadTask(this, response));
        } else {
            page.showError("5001");
        }


    }


}
