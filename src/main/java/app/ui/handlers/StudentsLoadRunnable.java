/*
 * Turns a stored students response into rows of the students list on the UI thread, then resets
 * the page's loading views. For a successful status with a parsable JSON object, the "students"
 * array is read; each entry with a non-empty username becomes a FileTag, with its documents as
 * child FileTags. A non-empty array advances the page's next page number and an empty one ends
 * paging. Any exception stops the work with code 5002.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StudentsPage;

import app.models.FileTag;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import okhttp3.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class StudentsLoadRunnable implements Runnable {

	public final StudentsLoadCallback2 callback;
	public final Response response;

	public StudentsLoadRunnable(StudentsLoadCallback2 callback,Response response){
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run(){
		try{
			// isSuccessful covers status codes 200 to 299; any other code goes to
			// onRequestFailed(false) without touching the list.
			if(response.isSuccessful()) {
				JsonObject responseData = null;
				JsonParser jsonParser = new JsonParser();
				try{
					responseData = jsonParser.parse(StudentsPage.getResponseBody(callback.page)).getAsJsonObject();
				} catch(Exception e){
					Toast.makeText(callback.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
				}

				if(responseData != null) {
					JsonArray students = responseData.getAsJsonArray("students");
					if(students != null) {
						if(students.size() > 0) {
							// a missing or first page number starts a fresh list
							if(callback.pageNumber == null || callback.pageNumber == 1){
								StudentsPage.getStudentsList(callback.page).clear();
							}

							for(JsonElement c : students) {
								JsonObject jsnobject = c.getAsJsonObject();
								String fullName = JsonUtils.getString(jsnobject, "username");
								// The filter reads the "username" field, and entries with a null
								// or empty one are skipped.
								if(fullName != null && !fullName.equals("")) {
									FileTag student = new FileTag(JsonUtils.getInt(jsnobject, "id"),
											JsonUtils.getString(jsnobject, "fullName"), JsonUtils.getString(jsnobject, "username"),
											JsonUtils.getString(jsnobject, "email"), JsonUtils.getString(jsnobject, "studentClass"),
											JsonUtils.getString(jsnobject, "isLeaderBoard"), JsonUtils.getString(jsnobject, "photo"),
											JsonUtils.getString(jsnobject, "gender"));
									// Each "documents" element becomes a FileTag of its title and
									// fileName, attached to this student.
									for(JsonElement d : JsonUtils.getArray(jsnobject, "documents")) {
										student.documents.add(new FileTag(JsonUtils.getString(d.getAsJsonObject(), "title"), JsonUtils.getString(d.getAsJsonObject(), "fileName")));
									}
									StudentsPage.getStudentsList(callback.page).add(student);
								}
							}
							// The list can be empty here when every entry on a fresh first page
							// lacked a username; showSecondOnly receives the error, empty and list
							// views in that order.
							if(StudentsPage.getStudentsList(callback.page).size() == 0){
								StudentsPage.getListLoader(callback.page).showSecondOnly(callback.page.findViewById(R.id.error_view), callback.page.findViewById(R.id.empty_view), (ListView) callback.page.findViewById(StudentsPage.getListViewId(callback.page)));
							} else {
								StudentsPage.getListLoader(callback.page).showListOnly(callback.page.findViewById(R.id.error_view), callback.page.findViewById(R.id.empty_view), (ListView) callback.page.findViewById(StudentsPage.getListViewId(callback.page)));
							}
							StudentsPage.getListLoader(callback.page).getAdapter().notifyDataSetChanged();
							// A null pageNumber counts as the first page, matching the fresh
							// list started above.
							StudentsPage.setPageNumber(callback.page, (callback.pageNumber == null ? 1 : callback.pageNumber) + 1);
						} else {
							StudentsPage.getListLoader(callback.page).finishLoading();
							// An empty array on a later page leaves the earlier rows on screen;
							// the empty view appears only when no student was ever added.
							if(StudentsPage.getStudentsList(callback.page).size() == 0){
								StudentsPage.getListLoader(callback.page).showSecondOnly(callback.page.findViewById(R.id.error_view), callback.page.findViewById(R.id.empty_view), (ListView) callback.page.findViewById(StudentsPage.getListViewId(callback.page)));
							}
						}
					} else {
						StudentsPage.getListLoader(callback.page).finishLoading();
					}
				}
				// These resets run after any successful status, even when parsing failed or
				// "students" was missing.
				StudentsPage.setLoading(callback.page, false);
				StudentsPage.getProgressView(callback.page).setVisibility(View.INVISIBLE);
				StudentsPage.getRefreshButton(callback.page).setVisibility(View.VISIBLE);
				StudentsPage.setRelogged(callback.page, false);
			} else {
				callback.page.onRequestFailed(false);
			}
		} catch(Exception e){
			// An exception, such as an element that is not a JSON object, skips the resets above
			// and shows code 5002.
			callback.page.showErrorCode("5002");
		}
	}
}
