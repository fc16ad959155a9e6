package app.ui.handlers;

import android.view.LayoutInflater;

import com.velvirex.eduopus.app.SectionsPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Network callback for sections. Keeps the inflater so the UI-thread runnable can build rows.
 */
public class SectionsLoadCallback implements j_2 {

    public final SectionsPage page;
    public final LayoutInflater inflater;

    public SectionsLoadCallback(SectionsPage page, LayoutInflater inflater) {
        this.page = page;
        this.inflater = inflater;
    }

    @Override
    public void a(i_2 call, P response) {

        try {
            // A read failure shows 5001 and returns; nothing is posted to the UI thread.
            SectionsPage.setResponseJson(page, response.a().e());
        } catch (Exception e) {
            page.showError("5001");
            return;
        }

        if (SectionsPage.getResponseJson(page) != null) {

            // The runnable reads the stored body, so it must be set first.
            page.runOnUiThread(
                    new SectionsAdapterHost(this, response)
            );

        } else {

            // Called on the callback thread, not through runOnUiThread.
            page.showError("5001");

        }

    }

    @Override
    public void a(i_2 call, IOException error) {
        page.runOnUiThread(
                new SectionsPageErrorRunnable(this, error)
        );

    }

}
