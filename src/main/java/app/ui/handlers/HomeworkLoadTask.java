/*
 * Runs on the UI thread to fill the homework form from the body saved by HomeworkAddCallback. The
 * body is parsed as a JSON object, and its subjects array rebuilds the subject map and subject
 * picker. When sections are enabled, its sections array rebuilds the section map and section
 * picker. Each failure path shows the error toast, and the progress view is hidden once the try
 * and catch finish.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.HomeworkAddNew;
import com.velvirex.eduopus.models.SectionsModel;

import app.models.TitledItem;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class HomeworkLoadTask implements Runnable {

	final HomeworkAddCallback owner;
	final Response response;

	public HomeworkLoadTask(HomeworkAddCallback owner, Response response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			if (response.isSuccessful()) {
				JsonObject result = null;
				JsonParser parser = new JsonParser();
				try {
					// The form data stored by HomeworkAddCallback is the response body.
					result = parser
							.parse(HomeworkAddNew.getFormData(owner.activity))
							.getAsJsonObject();
				} catch (Exception e) {
					// On a parse error only this toast appears; with result left null the pickers
					// and maps are not touched, though loading is still cleared.
					Toast.makeText(
							owner.activity,
							AppUtils.translate("errorOccurred",
									"Error Occurred"), Toast.LENGTH_LONG)
							.show();
				}
				// Cleared before the subjects are read, so loading is off even if reading them
				// throws.
				HomeworkAddNew.setLoading(owner.activity, false);
				if (result != null) {
					JsonArray subjects = result.getAsJsonArray("subjects");
					Iterator<JsonElement> iterator = subjects.iterator();
					HomeworkAddNew.setSubjectMap(owner.activity, new HashMap<String, TitledItem>());
					ArrayList<String> sList = new ArrayList<String>();
					while (iterator.hasNext()) {
						JsonObject subject = iterator.next().getAsJsonObject();
						String subjectTitle = JsonUtils.getString(
								subject, "subjectTitle");
						// The map is keyed by subject title, so a duplicate title replaces the
						// earlier entry in the map but appears twice in the picker. The third
						// argument is the id mapped to the selected key turned into text, so a
						// missing mapping gives "null".
						HomeworkAddNew.getSubjectMap(owner.activity).put(
								subjectTitle,
								new TitledItem(JsonUtils.getInt(subject,
										"id"), subjectTitle, String
										.valueOf(HomeworkAddNew.getIdMap(
												owner.activity).get(
												HomeworkAddNew
														.getSelectedKey(owner.activity))),
												JsonUtils.getString(
														subject, "teacherId")));
						sList.add(subjectTitle);
					}
					HomeworkAddNew.getSubjectPicker(owner.activity)
							.setAvailableItems(sList);
					HomeworkAddNew.getSubjectPicker(owner.activity)
							.setWidgetListener(new HomeworkSubjectListener(this));
					if (AppUtils.isSectionsEnabled(owner.activity)) {
						// A missing sections array makes the iterator call throw, and the outer
						// catch turns that into the error toast.
						JsonArray sections = result.getAsJsonArray("sections");
						iterator = sections.iterator();
						HomeworkAddNew.setSectionMap(owner.activity,
								new HashMap<String, SectionsModel>());
						sList = new ArrayList<String>();
						while (iterator.hasNext()) {
							JsonObject section = iterator.next().getAsJsonObject();
							// The label and map key are the name and title joined by " - "; for
							// example, "B" and "Evening" give "B - Evening".
							String sectionTitle = JsonUtils.getString(
									section, "sectionName")
									+ " - "
									+ JsonUtils.getString(section,
											"sectionTitle");
							HomeworkAddNew.getSectionMap(owner.activity).put(
									sectionTitle,
									new SectionsModel(Integer.valueOf(JsonUtils
											.getInt(section, "id")),
											JsonUtils.getString(section,
													"sectionName"), JsonUtils
													.getString(section,
															"sectionTitle"),
															Integer.valueOf(JsonUtils
																	.getInt(section,
																			"classId"))));
							sList.add(sectionTitle);
						}
						if (AppUtils.isSectionsEnabled(owner.activity)) {
							HomeworkAddNew.getSectionPicker(owner.activity)
									.setAvailableItems(sList);
							HomeworkAddNew.getSectionPicker(owner.activity)
									.setWidgetListener(
											new HomeworkSectionListener(
													this));
						}
					}
				}
			} else {
				Toast.makeText(
						owner.activity,
						AppUtils.translate("errorOccurred", "Error Occurred"),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(
					owner.activity,
					AppUtils.translate("errorOccurred", "Error Occurred"),
					Toast.LENGTH_LONG).show();
		}
		HomeworkAddNew.getProgressView(owner.activity).setVisibility(
				View.INVISIBLE);
	}
}
