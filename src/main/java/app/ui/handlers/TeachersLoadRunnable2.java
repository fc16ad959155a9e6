/*
 * Rebuilds the teachers list on the UI thread from a stored JSON array response, then resets the
 * page's loading views. Unlike the students list there is no paging: each non-empty response
 * clears the list and refills it with a DetailItem for each entry that has a username. An empty
 * array shows the empty view and returns early. An unsuccessful status goes to
 * onRequestFailed(true), and any exception shows code 5002.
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
import okhttp3.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class TeachersLoadRunnable2 implements Runnable {

	public final TeachersLoadCallback2 callback;
	public final Response response;

	public TeachersLoadRunnable2(TeachersLoadCallback2 callback,Response response){
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run(){
		try{
			if(response.isSuccessful()) {
				JsonParser jsonParser = new JsonParser();
				JsonArray responseData = null;
				try{
					// The body must be a JSON array; a JSON object here throws, and the inner
					// catch turns that into a toast.
					responseData = jsonParser.parse(TeachersPage.getResponseBody(this.callback.page)).getAsJsonArray();
				} catch(Exception e){
					Toast.makeText(this.callback.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
				}

				if(responseData != null) {
					// An empty array, or the check on l(), shows the empty view and resets the
					// loading views, then returns early without changing the relogged flag.
					if(responseData.size() == 0 || responseData.isJsonNull()){
						TeachersPage.getListLoader(this.callback.page).showSecondOnly(this.callback.page.findViewById(R.id.error_view), this.callback.page.findViewById(R.id.empty_view), (ListView) this.callback.page.findViewById(TeachersPage.getListViewId(this.callback.page)));
						TeachersPage.setLoading(this.callback.page, false);
						TeachersPage.getProgressView(this.callback.page).setVisibility(View.INVISIBLE);
						TeachersPage.getRefreshButton(this.callback.page).setVisibility(View.VISIBLE);
						return;
					}
					if (responseData.size() > 0) {
						// The whole list is replaced, so rows from an earlier load never mix with
						// this one.
						TeachersPage.getTeachersList(this.callback.page).clear();
						for (JsonElement c : responseData) {
							JsonObject jsnobject = c.getAsJsonObject();
							String fullname = JsonUtils.getString(jsnobject, "username");
							// Entries whose "username" is null or empty are skipped; the fifth
							// DetailItem argument is passed as null.
							if(fullname != null && !fullname.equals("")) {
								TeachersPage.getTeachersList(this.callback.page).add(new DetailItem(JsonUtils.getInt(jsnobject, "id"),JsonUtils.getString(jsnobject, "fullName"), JsonUtils.getString(jsnobject, "username"), JsonUtils.getString(jsnobject, "email"), null, JsonUtils.getString(jsnobject, "photo"), JsonUtils.getString(jsnobject, "gender")));
							}
						}

						TeachersPage.getListLoader(this.callback.page).getAdapter().notifyDataSetChanged();
					} else {
						TeachersPage.getListLoader(this.callback.page).finishLoading();
					}
					// The list is empty here only when every entry lacked a username, since the
					// empty-array case returned above.
					if(TeachersPage.getTeachersList(this.callback.page).size() == 0){
						TeachersPage.getListLoader(this.callback.page).showSecondOnly(this.callback.page.findViewById(R.id.error_view), this.callback.page.findViewById(R.id.empty_view), (ListView) this.callback.page.findViewById(TeachersPage.getListViewId(this.callback.page)));
					} else {
						TeachersPage.getListLoader(this.callback.page).showListOnly(this.callback.page.findViewById(R.id.error_view), this.callback.page.findViewById(R.id.empty_view), (ListView) this.callback.page.findViewById(TeachersPage.getListViewId(this.callback.page)));
					}
				}
				// Reached after a successful status even when parsing failed, so a parse failure
				// still hides the progress view; the relogged flag is also cleared here.
				TeachersPage.setLoading(this.callback.page, false);
				TeachersPage.getProgressView(this.callback.page).setVisibility(View.INVISIBLE);
				TeachersPage.getRefreshButton(this.callback.page).setVisibility(View.VISIBLE);
				TeachersPage.setRelogged(this.callback.page, false);
			} else {
				this.callback.page.onRequestFailed(true);
			}
		} catch(Exception e){
			// Any exception, such as an array element that is not an object, skips the resets and
			// shows 5002.
			this.callback.page.showErrorCode("5002");
		}
	}
}
