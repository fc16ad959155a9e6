/*
 * Runnable that turns a stored user-search response into rows on the UI thread. It parses the body
 * text saved on the page as a JSON array, appends one UserModel per element to the page's user
 * list, and then updates the search button and footer loader.
 */
package app.ui.handlers;

import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.SearchUserView;
import com.velvirex.eduopus.models.UserModel;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class SearchUserLoadRunnable implements Runnable {
    public final SearchUserHolder outer;
    public final Response response;

    public SearchUserLoadRunnable(SearchUserHolder outer, Response response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonArray array = null;

                try {
                    // A parse failure, including a body that is a JSON object rather than an
                    // array, shows 5001 and leaves array null.
                    array = parser.parse(SearchUserView.getResponseBody(outer.page)).getAsJsonArray();
                } catch (Exception e) {
                    outer.page.showError("5001");
                }

                if (array != null) {
                    // Results are appended without clearing the list here, so any reset between
                    // searches has to happen before this runs.
                    for (JsonElement obj : array) {
                        JsonObject item = obj.getAsJsonObject();
                        SearchUserView.getUserList(outer.page).add(new UserModel(
                                Integer.valueOf(JsonUtils.getInt(item, "id")),
                                JsonUtils.getString(item, "fullName"),
                                JsonUtils.getString(item, "username"),
                                JsonUtils.getString(item, "photo"),
                                JsonUtils.getString(item, "role"),
                                JsonUtils.getString(item, "gender")
                        ));
                    }

                    // No users gives a no-results toast plus the empty view; otherwise the adapter
                    // is notified so the new rows are drawn.
                    if (SearchUserView.getUserList(outer.page).size() == 0) {
                        Toast toast = Toast.makeText(outer.page, SearchUserView.getNoResultsMessage(outer.page), Toast.LENGTH_LONG);
                        toast.show();
                        SearchUserView.getFooterLoader(outer.page)
                                .showSecondOnly(outer.page.findViewById(R.id.error_view),
                                        outer.page.findViewById(R.id.empty_view),
                                        (ListView) outer.page.findViewById(SearchUserView.getListViewId(outer.page)));
                    } else {
                        SearchUserView.getFooterLoader(outer.page).getAdapter().notifyDataSetChanged();
                    }

                    // The button's progress goes to 100 and it is re-enabled whether or not any
                    // users were found.
                    SearchUserView.getSearchButton(outer.page).setProgress(100);
                    SearchUserView.getSearchButton(outer.page).setEnabled(true);
                } else {
                    // Without a parsed array the button is reset as on a network failure and the
                    // error view is shown.
                    SearchUserView.getSearchButton(outer.page).setProgress(-1);
                    SearchUserView.getSearchButton(outer.page).setEnabled(true);
                    SearchUserView.getFooterLoader(outer.page).showFirstOnly(outer.page.findViewById(R.id.error_view),
                            outer.page.findViewById(R.id.empty_view),
                            (ListView)outer.page.findViewById(SearchUserView.getListViewId(outer.page)));
                }

                // The network-error flag clears on both the parsed and unparsed paths once the
                // status was successful.
                SearchUserView.setNetworkError(outer.page, false);
            } else {
                outer.page.authenticate();
            }
        } catch (Exception e) {
            outer.page.showError("5002");
        }
    }
}
