/*
 * Builds the hostel list from the JSON array text the page already holds and refreshes the page's
 * list helper, running on the UI thread. Only the success flag is read from the Response, and a
 * failed status triggers the page's login instead of an error. After a handled successful
 * response, the loader is hidden, the refresh button is shown and the page's login-tried flag is
 * reset to false.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.HostelPage;
import com.velvirex.eduopus.models.HostelModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class HostelLoadTask implements Runnable {

    public final HostelContainer container;

    public final Response response;

    public HostelLoadTask(HostelContainer container, Response response) {

        this.container = container;
        this.response = response;

    }

    public void run() {

        try {

            // A non-successful status calls page.login; the login-tried reset below happens only
            // on a successful status.
            if (response.isSuccessful()) {

                JsonParser http = new JsonParser();

                JsonArray hostels = null;

                // A body that is not a JSON array, such as an object or invalid text, is caught
                // here and leaves hostels null.
                try {hostels = http.parse(HostelPage.getResponseData(container.page)).getAsJsonArray();}
                catch (Exception e) {

                    container.page.showError("5001");

                }

                if (hostels != null) {

                    // An empty array shows the empty view and returns early. The list is then
                    // neither cleared nor refreshed, and the login-tried flag keeps its value.
                    if (hostels.size() == 0 || hostels.isJsonNull()) {

                        HostelPage.getListHelper(container.page).showSecondOnly(
                                container.page.findViewById(R.id.error_view),
                                container.page.findViewById(R.id.empty_view),
                                (ListView) container.page.findViewById(HostelPage.getListViewId(container.page))
                        );

                        HostelPage.getLoader(container.page).setVisibility(View.INVISIBLE);
                        HostelPage.getRefreshButton(container.page).setVisibility(View.VISIBLE);

                        return;

                    }

                    // The list is cleared before refilling, so each successful load replaces the
                    // previous hostels rather than appending to them.
                    HostelPage.getHostelList(container.page).clear();

                    for (JsonElement element : hostels) {

                        // Every element must be a JSON object. A non-object element throws, which
                        // the outer catch reports as 5002, leaving the list partly filled.
                        JsonObject object = element.getAsJsonObject();

                        HostelPage.getHostelList(container.page).add(new HostelModel(

                                JsonUtils.getInt(object, "id"),

                                JsonUtils.getString(object, "hostelTitle"),
                                JsonUtils.getString(object, "hostelType"),
                                JsonUtils.getString(object, "hostelAddress"),
                                JsonUtils.getString(object, "hostelManager"),
                                JsonUtils.getString(object, "hostelNotes")

                        ));

                    }

                    if (HostelPage.getHostelList(container.page).size() == 0) HostelPage.getListHelper(container.page).showSecondOnly(
                            container.page.findViewById(R.id.error_view),
                            container.page.findViewById(R.id.empty_view),
                            (ListView) container.page.findViewById(HostelPage.getListViewId(container.page))
                    );
                    else HostelPage.getListHelper(container.page).showListOnly(
                            container.page.findViewById(R.id.error_view),
                            container.page.findViewById(R.id.empty_view),
                            (ListView) container.page.findViewById(HostelPage.getListViewId(container.page))
                    );

                    // The adapter is notified after the view switch so the list view redraws from
                    // the refilled list.
                    HostelPage.getListHelper(container.page).getAdapter().notifyDataSetChanged();

                } else container.page.showError("5001");

                HostelPage.getLoader(container.page).setVisibility(View.INVISIBLE);
                HostelPage.getRefreshButton(container.page).setVisibility(View.VISIBLE);
                HostelPage.setLoginTried(container.page, false);

            } else container.page.login();

        } catch (Exception e) {

            container.page.showError("5002");

        }

    }

}
