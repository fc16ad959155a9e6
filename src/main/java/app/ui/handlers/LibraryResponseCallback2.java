/*
 * Receives the library page's reply, stores the body on the page and hands it to
 * LibraryResponseRunnable on the UI thread. Along the way it updates the page's loading and loaded
 * flags.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.LibraryPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class LibraryResponseCallback2 implements Callback {
    public final LibraryPage page;

    public LibraryResponseCallback2(LibraryPage received0) {
        this.page = received0;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new LibraryErrorTask2(this, e));
        // The loading flag is cleared on this network thread right after the error task is posted,
        // so it can change before that task runs.
        LibraryPage.setLoading(page, false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            LibraryPage.setResponse(page, response.body().string());
        } catch (Exception ex) {
            page.runOnUiThread(() -> page.showError("5001"));
            // A read failure clears loading, as a failed request does, and leaves loaded unset.
            LibraryPage.setLoading(page, false);
            return;
        }
        if (LibraryPage.getResponse(page) != null) {
            page.runOnUiThread(new LibraryResponseRunnable(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
        // Loaded is set even when the stored body is null and only 5001 was shown.
        LibraryPage.setLoading(page, false);
        LibraryPage.setLoaded(page, true);
    }

}
