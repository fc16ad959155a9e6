/*
 * Applies one page of teacher JSON to the teachers list. On a success status it parses the body
 * the page stored and reads the "teachers" array. It appends one item per teacher with a non-empty
 * username, clearing first when the request id is 1 or null. Afterwards the adapter is notified,
 * the page counter advanced, the empty view or the list chosen, and the loading, spinner, button
 * and relogged state reset. Non-success responses call handleFailedResponse(false); exceptions end
 * in showError("5002").
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.TeachersPage;

import app.models.DetailItem;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class TeachersLoadRunnable3 implements Runnable {
    public final TeachersResponseCallback owner;
    public final Response response;
    public TeachersLoadRunnable3(final TeachersResponseCallback _owner, final Response _response) {
        owner = _owner;
        response = _response;
    }
    @Override
    public void run() {
        try {
            if (this.response.isSuccessful()) {
                JsonParser jsonParser = new JsonParser();
                JsonObject resp = null;
                try {
                    resp = jsonParser.parse(TeachersPage.getResponseBody(owner.page)).getAsJsonObject();
                } catch (Exception e) {
                    // A parse failure shows a toast and leaves resp null, which skips all the list
                    // work below but still resets the controls.
                    Toast.makeText(owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                }
                if (resp != null) {
                    JsonArray teacherobjs = resp.getAsJsonArray("teachers");
                    // A missing or empty array calls finishLoading without advancing the counter.
                    if (teacherobjs != null) {
                        if (teacherobjs.size() > 0) {
                            // Request 1 or null replaces the list and higher requests append; for
                            // example, request 2 keeps page 1's rows.
                            if (owner.requestId == null || owner.requestId == 1) {
                                TeachersPage.getTeachers(owner.page).clear();
                            }
                            for (JsonElement teacherobj : teacherobjs) {
                                JsonObject mObject = teacherobj.getAsJsonObject();
                                String subTitle = JsonUtils.getString(mObject, "username");
                                // Teachers with a null or empty username are skipped.
                                if (subTitle != null && !subTitle.equals("")) {
                                    DetailItem item = new DetailItem(
                                            JsonUtils.getInt(mObject, "id"),
                                            JsonUtils.getString(mObject,"fullName"),
                                            subTitle,
                                            JsonUtils.getString(mObject,"email"),
                                            JsonUtils.getString(mObject,"isLeaderBoard"),
                                            JsonUtils.getString(mObject, "photo"),
                                            JsonUtils.getString(mObject, "gender")
                                    );
                                    TeachersPage.getTeachers(owner.page).add(item);
                                }
                            }
                            TeachersPage.getListLoader(owner.page).getAdapter().notifyDataSetChanged();
                            // The counter becomes the request id plus one; for example, it is 4
                            // after request 3.
                            TeachersPage.setCurrentPage(owner.page, owner.requestId +1);
                        } else {
                            TeachersPage.getListLoader(this.owner.page).finishLoading();
                        }
                    } else {
                        TeachersPage.getListLoader(this.owner.page).finishLoading();
                    }
                    // Runs for every parsed object, so a list that is still empty shows the empty
                    // view instead of the list.
                    if (TeachersPage.getTeachers(this.owner.page).size() == 0) {
                        TeachersPage.getListLoader(this.owner.page).showSecondOnly(this.owner.page.findViewById(R.id.error_view), this.owner.page.findViewById(R.id.empty_view), (ListView) this.owner.page.findViewById(TeachersPage.getListViewId(this.owner.page)));
                    } else {
                        TeachersPage.getListLoader(this.owner.page).showListOnly(this.owner.page.findViewById(R.id.error_view), this.owner.page.findViewById(R.id.empty_view), (ListView) this.owner.page.findViewById(TeachersPage.getListViewId(this.owner.page)));
                    }
                }
                // Reached whether or not parsing worked, so the loading flag, spinner and refresh
                // button reset after any success status.
                TeachersPage.setLoading(this.owner.page, false);
                TeachersPage.getProgressView(this.owner.page).setVisibility(View.INVISIBLE);
                TeachersPage.getRefreshButton(this.owner.page).setVisibility(View.VISIBLE);
                TeachersPage.setRelogged(this.owner.page, false);
            } else {
                this.owner.page.handleFailedResponse(false);
            }
        } catch (Exception e) {
            this.owner.page.showError("5002");
        }
    }
}
