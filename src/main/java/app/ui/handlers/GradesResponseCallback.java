package app.ui.handlers;

import com.velvirex.eduopus.app.GradesPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Stores the body through setSelectedTerm and moves parsing onto the UI thread; a read failure or
 * a null body both report 5001.
 */
public class GradesResponseCallback implements j_2 {

    public final GradesPage page;

    public GradesResponseCallback(GradesPage page) {

        this.page = page;

    }

    @Override
    public void a(i_2 call, IOException e) {

        page.runOnUiThread(new GradesErrorRunnable(this, e));

    }

    @Override
    public void a(final i_2 call, final P response) {

        try {

            GradesPage.setSelectedTerm(page, response.a().e());

        } catch (Exception e) {

            // Returns so that no load runnable is posted after the body could not be read.
            page.showError("5001");

            return;

        }

        if (GradesPage.getSelectedTerm(page) != null) page.runOnUiThread(new GradesLoadRunnable(this, response));
        else page.showError("5001");

    }

}
