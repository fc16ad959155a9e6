/*
 * Runs on the UI thread to turn the stored students response into list items. A successful
 * response is parsed as a JSON array, and entries with a username become FileTag items. The loader
 * then shows either the list or the empty view. A response that is not successful triggers a new
 * login, and an unexpected exception shows error "5002".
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

import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

public class StudentsLoadTask implements Runnable {

	final StudentsCallback owner;
	final Response response;

	public StudentsLoadTask(StudentsCallback owner, Response response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			if (response.isSuccessful()) {
				JsonArray result = null;
				JsonParser parser = new JsonParser();
				try {
					result = parser.parse(StudentsPage.getResponseBody(owner.page)).getAsJsonArray();
				} catch (Exception e) {
					Toast.makeText(
							owner.page,
							AppUtils.translate("errorOccurred",
									"Error Occurred"),
							Toast.LENGTH_LONG).show();
					// These calls restore the same idle state the success path restores, so the
					// page is not left loading.
					StudentsPage.setLoading(owner.page, false);
					StudentsPage.getLoadingView(owner.page).setVisibility(
							View.INVISIBLE);
					StudentsPage.getRefreshButton(owner.page).setVisibility(
							View.VISIBLE);
					StudentsPage.setRelogged(owner.page, false);
				}
				// When parsing fails the toast is the only feedback, and the loading view is
				// hidden.
				if (result != null) {
					// An empty array shows the empty view and returns early, so the relogged flag
					// is not reset on this path.
					if (result.size() == 0 || result.isJsonNull()) {
						StudentsPage.getLoader(owner.page).showSecondOnly(
								owner.page.findViewById(R.id.error_view),
								owner.page.findViewById(R.id.empty_view),
								(ListView) owner.page.findViewById(StudentsPage
										.getListViewId(owner.page)));
						StudentsPage.setLoading(owner.page, false);
						StudentsPage.getLoadingView(owner.page).setVisibility(
								View.INVISIBLE);
						StudentsPage.getRefreshButton(owner.page).setVisibility(
								View.VISIBLE);
						return;
					}
					if (result.size() > 0) {
						// Cleared first so a reload replaces the list instead of appending to it.
						StudentsPage.getItems(owner.page).clear();
						Iterator<JsonElement> iterator = result.iterator();
						while (iterator.hasNext()) {
							JsonObject next = iterator.next().getAsJsonObject();
							String username = JsonUtils.getString(next,
									"username");
							// Entries with a null or empty username are skipped; for example,
							// three entries with one blank username yield two items.
							if (username != null && !username.equals("")) {
								// The sixth FileTag argument is always null here.
								StudentsPage.getItems(owner.page).add(
										new FileTag(JsonUtils.getInt(next,
												"id"), JsonUtils.getString(
												next, "fullName"), username,
												JsonUtils.getString(next,
														"email"), JsonUtils
														.getString(next,
																"studentClass"),
												null, JsonUtils.getString(
														next, "photo"),
												JsonUtils.getString(next,
														"gender")));
							}
						}
						// If every entry was skipped, the empty view is shown even though the
						// array was not empty.
						if (StudentsPage.getItems(owner.page).size() == 0) {
							StudentsPage.getLoader(owner.page).showSecondOnly(
									owner.page
											.findViewById(R.id.error_view),
									owner.page
											.findViewById(R.id.empty_view),
									(ListView) owner.page
											.findViewById(StudentsPage
													.getListViewId(owner.page)));
						} else {
							StudentsPage.getLoader(owner.page)
									.showListOnly(
											owner.page
													.findViewById(R.id.error_view),
											owner.page
													.findViewById(R.id.empty_view),
											(ListView) owner.page
													.findViewById(StudentsPage
															.getListViewId(owner.page)));
						}
						// The adapter must be told the items changed, or the list keeps showing
						// the old rows.
						StudentsPage.getLoader(owner.page).getAdapter()
								.notifyDataSetChanged();
					} else {
						StudentsPage.getLoader(owner.page).finishLoading();
						if (StudentsPage.getItems(owner.page).size() == 0) {
							StudentsPage.getLoader(owner.page).showSecondOnly(
									owner.page
											.findViewById(R.id.error_view),
									owner.page
											.findViewById(R.id.empty_view),
									(ListView) owner.page
											.findViewById(StudentsPage
													.getListViewId(owner.page)));
						}
					}
					// Common reset after the list or empty view is chosen: loading is turned off,
					// the refresh button comes back and the relogged flag is cleared.
					StudentsPage.setLoading(owner.page, false);
					StudentsPage.getLoadingView(owner.page).setVisibility(
							View.INVISIBLE);
					StudentsPage.getRefreshButton(owner.page).setVisibility(
							View.VISIBLE);
					StudentsPage.setRelogged(owner.page, false);
				}
			} else {
				// A response that is not successful leads to login(true) rather than an error
				// message.
				owner.page.login(true);
			}
		} catch (Exception e) {
			owner.page.showError("5002");
		}
	}
}
