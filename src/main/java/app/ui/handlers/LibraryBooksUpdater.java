/*
 * Runs on the UI thread after LibraryResponseCallback has stored a library response body on the
 * page. It parses the body as JSON and appends each named entry of its bookLibrary array to the
 * page's book list as a FileAttachment, then advances the page counter. Afterwards it chooses
 * which of the error view, empty view or list is shown, refreshes the adapter and clears the
 * page's loading flags so another page can be requested. The callback's pageIndex decides whether
 * the list is replaced or extended.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.LibraryPage;

import app.models.FileAttachment;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class LibraryBooksUpdater implements Runnable {

    public final LibraryResponseCallback owner;
    public final Response response;

    public LibraryBooksUpdater(LibraryResponseCallback p, Response r) {
        this.owner = p;
        this.response = r;
    }

    @Override
    public void run() {
        try {
            // An unsuccessful HTTP status skips parsing and is handed to the page's own failure
            // handling.
            if (response.isSuccessful()) {

                JsonParser parser = new JsonParser();
                JsonObject jSon = null;
                try {
                    // A body that is not a JSON object shows 5001 here and leaves jSon null, so
                    // the missing-key branch below is taken as well.
                    jSon = parser.parse(LibraryPage.getResponseBody(owner.page)).getAsJsonObject();
                } catch (Exception e) {
                    owner.page.showError("5001");
                }

                if (jSon != null &&
                        jSon.has("bookLibrary")) {

                    JsonArray array = jSon.getAsJsonArray("bookLibrary");

                    // An empty array calls the loader's finishLoading instead, and the page
                    // counter is not advanced.
                    if (array.size() > 0) {

                        // The first page replaces the current list
                        if (owner.pageIndex == null || owner.pageIndex == 1) {
                            LibraryPage.getBooks(owner.page).clear();
                        }

                        for (final JsonElement item : array) {
                            final JsonObject jObject = item.getAsJsonObject();

                            String name;
                            // Entries whose bookName is missing or empty are skipped, so they
                            // neither appear in the list nor count toward the empty check below.
                            if ((name = JsonUtils.getString(jObject, "bookName")) == null
                                    || name.equals("")) {
                                continue;
                            }

                            LibraryPage.getBooks(owner.page)
                                    .add(
                                            new FileAttachment(
                                                    JsonUtils.getInt(jObject, "id"),
                                                    name,
                                                    JsonUtils.getString(jObject, "bookAuthor"),
                                                    JsonUtils.getString(jObject, "bookType"),
                                                    JsonUtils.getString(jObject, "bookPrice"),
                                                    JsonUtils.getString(jObject, "bookFile")
                                            )
                                    );
                        }
                        // The next request asks for the page after this one, so index 2 becomes 3.
                        // A null index is treated as the first page, so the next request asks
                        // for page 2.
                        LibraryPage.setPage(owner.page, (owner.pageIndex == null ? 1 : owner.pageIndex) + 1);
                    } else {
                        LibraryPage.getListLoader(owner.page).finishLoading();
                    }

                    // The check covers the whole list, not just this response. A later page with
                    // no entries still shows the list when earlier books exist. A first page whose
                    // entries all lack names clears the list, adds nothing, and so shows the
                    // second view, the empty view.
                    if (LibraryPage.getBooks(owner.page).size() == 0) {
                        LibraryPage.getListLoader(owner.page).showSecondOnly(
                                owner.page.findViewById(R.id.error_view),
                                owner.page.findViewById(R.id.empty_view),
                                (ListView) owner.page.findViewById(LibraryPage.getListViewId(owner.page))
                        );
                    } else {
                        LibraryPage.getListLoader(owner.page).showListOnly(
                                owner.page.findViewById(R.id.error_view),
                                owner.page.findViewById(R.id.empty_view),
                                (ListView) owner.page.findViewById(LibraryPage.getListViewId(owner.page))
                        );
                    }
                    // Runs after each parsed response so the list view redraws from the changed
                    // book list.
                    LibraryPage.getListLoader(owner.page).getAdapter().notifyDataSetChanged();
                } else {
                    owner.page.showError("5001");
                }
                LibraryPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
                LibraryPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
                // Clearing both flags lets the page start a new request. These steps also run when
                // the JSON lacked bookLibrary.
                LibraryPage.setLoading(owner.page, false);
                LibraryPage.setLoadingMore(owner.page, false);

            } else {
                owner.page.handleRequestFailure();
            }
        } catch (Exception e) {
            // Any exception thrown during the update shows 5002, and the progress view, refresh
            // button and loading flags are left as they were.
            owner.page.showError("5002");
        }
    }
}
