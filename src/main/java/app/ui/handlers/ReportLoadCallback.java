/*
 * Receives the report request's result on an OkHttp background thread and hands each outcome to
 * the data page's UI thread. A readable body is stored on the page first, because
 * ReportLoadRunnable is posted afterwards and runs later on the UI thread.
 */
package app.ui.handlers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReportLoadCallback implements Callback {

    public final DataPage page;

    public ReportLoadCallback(DataPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, final IOException iOException) {
        // The failure is shown by DataErrorRunnable, which receives this callback and the
        // exception.
        this.page.getActivity().runOnUiThread(new DataErrorRunnable(this, iOException));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Read failures and a null body both show code 5001 and stop.
            DataPage.setResponseBody(page, response.body().string());
        } catch (Exception ignored) {
            this.page.getActivity().runOnUiThread(() -> this.page.showErrorCode("5001"));
            return;
        }
        if (DataPage.getResponseBody(this.page) != null) {
            this.page.getActivity().runOnUiThread(new ReportLoadRunnable(this, response));
        } else {
            this.page.getActivity().runOnUiThread(() -> this.page.showErrorCode("5001"));
        }
    }
}
