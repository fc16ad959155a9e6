package app.ui.handlers;

import com.velvirex.eduopus.app.SubjectsPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Network callback for the subjects list. Unlike the students callback it sets no loading or
 * loaded flags.
 */
public class SubjectsLoadCallback implements j_2 {

    public final SubjectsPage page;

    public SubjectsLoadCallback(SubjectsPage page) {
        this.page = page;
    }

    @Override
    public void a(i_2 call, P response) {

        try {
            // A throw while reading the body shows 5001 and stops; nothing is posted to the UI
            // thread.
            SubjectsPage.setResponseJson(page, response.a().e());
        } catch (Exception e) {
            page.showError("5001");
            return;
        }

        if (SubjectsPage.getResponseJson(page) != null) {
            page.runOnUiThread(
                    new SubjectsPageLoadRunnable(
                            this,
                            response
                    )
            );
        } else {
            // Shown directly from the callback thread, not through runOnUiThread.
            page.showError("5001");
        }

    }

    @Override
    public void a(i_2 call, IOException error) {
        page.runOnUiThread(
                new SubjectsPageErrorRunnable(
                        this,
                        error
                )
        );
    }

}
