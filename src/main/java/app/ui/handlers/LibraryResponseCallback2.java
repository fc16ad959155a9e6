package app.ui.handlers;

import com.velvirex.eduopus.app.LibraryPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Receives the library reply and keeps the page's loading and loaded flags current.
 */
public class LibraryResponseCallback2 implements j_2 {
    public final LibraryPage page;

    public LibraryResponseCallback2(LibraryPage received0) {
        this.page = received0;
    }

    @Override
    public void a(i_2 call, IOException e) {
        page.runOnUiThread(new LibraryErrorTask2(this, e));
        // Loading is cleared right after posting the error task, without waiting for it to run.
        LibraryPage.setLoading(page, false);
    }

    @Override
    public void a(i_2 call, P response) {
        try {
            LibraryPage.setResponse(page, response.a().e());
        } catch (Exception ex) {
            page.showError("5001");
            // A read failure returns before the flags are updated, so loading stays set.
            return;
        }
        if (LibraryPage.getResponse(page) != null) {
            page.runOnUiThread(new LibraryResponseRunnable(this, response));
        } else {
            page.showError("5001");
        }
        // Any reply that was read, even a null one, marks the page loaded.
        LibraryPage.setLoading(page, false);
        LibraryPage.setLoaded(page, true);
    }

}
