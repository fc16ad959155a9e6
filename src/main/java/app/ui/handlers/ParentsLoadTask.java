/*
 * Runs on the UI thread after ParentsResponseCallback has stored the body text on the page. It
 * parses that text as a JSON array of parent records and rebuilds the page's list from it. It then
 * shows either the empty view or the list and resets the page's loading controls. An unsuccessful
 * status asks for a login, and any other exception shows error 5002.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ParentsPage;

import app.models.RecordInfo;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class ParentsLoadTask implements Runnable {
    public final Response response;
    public final ParentsResponseCallback owner;

    public ParentsLoadTask(ParentsResponseCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // Stays null if parsing fails or the value is not an array. In that case only the
            // toast appears and none of the view or flag updates below run.
            JsonArray array = null;
            if (response.isSuccessful()) {
                JsonParser client = new JsonParser();
                try {
                    JsonElement val = client.parse(ParentsPage.getResponseBody(owner.page));
                    array = val.getAsJsonArray();
                } catch (Exception e) {
                    Toast.makeText(owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                }
                if (array != null) {
                    // An empty array shows the empty view and resets the loading controls, and it
                    // returns without clearing the list already held by the page.
                    if (array.size() == 0 || array.isJsonNull()) {
                        ParentsPage.getFooterLoader(owner.page).showSecondOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                                (ListView) owner.page.findViewById(ParentsPage.getListViewId(owner.page)));
                        ParentsPage.setRelogged(owner.page, false);
                        ParentsPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
                        ParentsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
                        return;
                    }

                    if (array.size() > 0) {
                        // The list is cleared first, so each load replaces the records instead of
                        // appending to them.
                        ParentsPage.getParentsList(owner.page).clear();
                        for (JsonElement tmpElement : array) {
                            JsonObject tmpObject = tmpElement.getAsJsonObject();
                            String email = JsonUtils.getString(tmpObject, "username");
                            // The username is held in email and is required: entries where it is
                            // null or empty are skipped.
                            if (email == null || email.equals("")) {
                                continue;
                            }
                            // The record gets id, fullName, username, email, photo and gender in
                            // that order, so username fills the third argument and the email field
                            // the fourth.
                            ParentsPage.getParentsList(owner.page).add(new RecordInfo(Integer.valueOf(JsonUtils.getInt(tmpObject, "id")),
                                    JsonUtils.getString(tmpObject, "fullName"), email,
                                    JsonUtils.getString(tmpObject, "email"), JsonUtils.getString(tmpObject, "photo"),
                                    JsonUtils.getString(tmpObject, "gender")));
                        }
                        // The adapter is told to redraw once, after the whole batch has been
                        // added.
                        ParentsPage.getFooterLoader(owner.page).getAdapter().notifyDataSetChanged();
                    } else {
                        ParentsPage.getFooterLoader(owner.page).finishLoading();
                    }

                    // The choice uses the list size, not the array size, because skipped entries
                    // can leave the list empty. For example, two entries that both lack a username
                    // still show the empty view.
                    if (ParentsPage.getParentsList(owner.page).size() == 0) {
                        ParentsPage.getFooterLoader(owner.page).showSecondOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                                (ListView) owner.page.findViewById(ParentsPage.getListViewId(owner.page)));
                    } else {
                        ParentsPage.getFooterLoader(owner.page).showListOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                                (ListView) owner.page.findViewById(ParentsPage.getListViewId(owner.page)));
                    }
                    // The relogged and hasLoaded flags are cleared, the progress view is hidden
                    // and the refresh button is shown again.
                    ParentsPage.setRelogged(owner.page, false);
                    ParentsPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
                    ParentsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
                    ParentsPage.setHasLoaded(owner.page, false);
                }
            } else {
                // A non-successful status is treated as needing a new login; requestLogin is given
                // true.
                owner.page.requestLogin(true);
            }
        } catch (Exception ex) {
            // Any other failure, such as an array entry that is not a JSON object, ends in error
            // 5002.
            owner.page.showError("5002");
        }
    }
}
