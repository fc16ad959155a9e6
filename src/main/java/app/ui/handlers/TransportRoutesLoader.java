/*
 * Turns a transport routes reply into list state on the transport page. On a 2xx reply it parses
 * the body stored on the page and reads its "routes" array. It then rebuilds the page's routes
 * list as TransportModel entries and switches the list area between the empty view and the list.
 * Afterwards the spinner is hidden, refresh is shown and loading is cleared. Non-2xx replies go to
 * handleUnsuccessfulResponse, and any exception shows "5002".
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.TransportPage;
import com.velvirex.eduopus.models.TransportModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class TransportRoutesLoader implements Runnable {
    public final TransportPageHttpCallback callback;
    public final Response response;

    public TransportRoutesLoader(TransportPageHttpCallback httpCallback, Response httpResponse) {
        this.callback = httpCallback;
        this.response = httpResponse;
    }

    public void run() {
        try {
            if (this.response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonArray routes = null;
                try {
                    // A body that is not an object, lacks "routes", or holds a non-array there
                    // throws and shows "5001". routes then stays null, so the else branch below
                    // shows "5001" again.
                    routes = parser.parse(TransportPage.getResponseBody(this.callback.page)).getAsJsonObject().get("routes").getAsJsonArray();
                } catch (Exception unused) {
                    this.callback.page.showError("5001");
                }
                if (routes != null) {
                    // An empty or null-valued routes array shows the empty view, ends loading
                    // and returns early.
                    if (routes.size() == 0 || routes.isJsonNull()) {
                        TransportPage.getListAdapter(this.callback.page).showSecondOnly(this.callback.page.findViewById(R.id.error_view), this.callback.page.findViewById(R.id.empty_view), (ListView) this.callback.page.findViewById(TransportPage.getListViewId(this.callback.page).intValue()));
                        TransportPage.getProgressBar(this.callback.page).setVisibility(View.INVISIBLE);
                        TransportPage.getRefreshButton(this.callback.page).setVisibility(View.VISIBLE);
                        TransportPage.setLoading(this.callback.page, false);
                        return;
                    }
                    // The list is cleared only once a non-empty array has arrived, so an empty
                    // reply leaves earlier routes in memory.
                    TransportPage.getRoutes(this.callback.page).clear();
                    for (JsonElement element : routes) {
                        JsonObject route = element.getAsJsonObject();
                        // Each route maps id, transportTitle, routeDetails and transportFare. An
                        // element that is not an object throws into the outer "5002" handler and
                        // leaves the list partly filled.
                        TransportPage.getRoutes(this.callback.page).add(new TransportModel(Integer.valueOf(JsonUtils.getInt(route, "id")), JsonUtils.getString(route, "transportTitle"), JsonUtils.getString(route, "routeDetails"), JsonUtils.getString(route, "transportFare")));
                    }
                    if (TransportPage.getRoutes(this.callback.page).size() == 0) {
                        TransportPage.getListAdapter(this.callback.page).showSecondOnly(this.callback.page.findViewById(R.id.error_view), this.callback.page.findViewById(R.id.empty_view), (ListView) this.callback.page.findViewById(TransportPage.getListViewId(this.callback.page).intValue()));
                    } else {
                        TransportPage.getListAdapter(this.callback.page).showListOnly(this.callback.page.findViewById(R.id.error_view), this.callback.page.findViewById(R.id.empty_view), (ListView) this.callback.page.findViewById(TransportPage.getListViewId(this.callback.page).intValue()));
                    }
                    // Tells the adapter to redraw from the rebuilt routes list.
                    TransportPage.getListAdapter(this.callback.page).getAdapter().notifyDataSetChanged();
                } else {
                    this.callback.page.showError("5001");
                }
                // These resets also run after a parse failure, so the page leaves its loading
                // state even when "5001" was shown.
                TransportPage.getProgressBar(this.callback.page).setVisibility(View.INVISIBLE);
                TransportPage.getRefreshButton(this.callback.page).setVisibility(View.VISIBLE);
                TransportPage.setLoading(this.callback.page, false);
                return;
            }
            // Only reached for non-2xx replies, since the 2xx branch returns above.
            this.callback.page.handleUnsuccessfulResponse();
        } catch (Exception unused2) {
            this.callback.page.showError("5002");
        }
    }
}
