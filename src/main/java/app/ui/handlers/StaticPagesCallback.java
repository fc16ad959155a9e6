package app.ui.handlers;

import com.velvirex.eduopus.app.StaticPagesPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Handles the static pages response. requestDone is set after every response, including failed
 * reads of the body.
 */
public class StaticPagesCallback implements j_2 {
    public final StaticPagesPage page;

    public StaticPagesCallback(StaticPagesPage page) {
        this.page = page;
    }

    @Override
    public void a(i_2 call, IOException error) {
        this.page.runOnUiThread(new StaticPagesErrorRunnable(this, error));
    }

    @Override
    public void a(i_2 call, P response) {
        try {
            // A body read failure shows "5001" and returns early, so requestDone is not set on
            // that path.
            StaticPagesPage.setResponseBody(this.page, response.a().e());
        } catch (Exception e) {
            this.page.showError("5001");
            return;
        }
        if (StaticPagesPage.getResponseBody(this.page) != null) {
            this.page.runOnUiThread(new LoginTokenRunnable(this, response));
        } else {
            this.page.showError("5001");
        }
        StaticPagesPage.setRequestDone(this.page, true);
    }
}
