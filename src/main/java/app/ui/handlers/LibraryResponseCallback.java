/*
 * OkHttp callback for one library page request, built with the page and the index it asked for. It
 * reads the body on the network thread, stores it on the page, and posts LibraryErrorTask,
 * LibraryBooksUpdater or a 5001 error to the UI thread.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.LibraryPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class LibraryResponseCallback implements Callback {

    public final LibraryPage page;
    /**
     * LibraryBooksUpdater treats a null index or 1 as the first page, which clears the list, and
     * stores this index plus one as the next page.
     */
    public final Integer pageIndex;

    public LibraryResponseCallback(LibraryPage p, Integer i) {
        this.page = p;
        this.pageIndex = i;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new LibraryErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            LibraryPage.setResponseBody(this.page, response.body().string());
        } catch (Exception e) {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
            return;
        }

        if (LibraryPage.getResponseBody(page) != null) {
            this.page.runOnUiThread(
                    new LibraryBooksUpdater(this, response));
        } else {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
        }
    }
}
