/*
 * Runs on the UI thread to turn the stored response body into the choices of the assignment form.
 * It parses the body as one JSON object and rebuilds the subject map and subject picker from its
 * subjects array. When sections are enabled, it does the same for the section map and section
 * picker from its sections array. Any failure shows the error toast, and the progress view is
 * hidden at the end.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentAddNew;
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

public class AssignmentLoadTask implements Runnable {

	final AssignmentCallback owner;
	final Response response;

	public AssignmentLoadTask(AssignmentCallback owner, Response response) {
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
					// A parse failure only shows the toast; result stays null, so the pickers keep
					// their old items.
					result = parser.parse(
							AssignmentAddNew.getResponseBody(owner.page))
							.getAsJsonObject();
				} catch (Exception e) {
					Toast.makeText(
							owner.page,
							AppUtils.translate("errorOccurred",
									"Error Occurred"), Toast.LENGTH_LONG)
							.show();
				}
				AssignmentAddNew.setLoading(owner.page, false);
				if (result != null) {
					// If the object has no subjects array, Gson returns null and the iterator call
					// throws into the outer catch.
					JsonArray subjects = result.getAsJsonArray("subjects");
					Iterator<JsonElement> iterator = subjects.iterator();
					AssignmentAddNew.setSubjectMap(owner.page,
							new HashMap<String, TitledItem>());
					ArrayList<String> sList = new ArrayList<String>();
					while (iterator.hasNext()) {
						JsonObject subject = iterator.next().getAsJsonObject();
						String subjectTitle = JsonUtils.getString(subject,
								"subjectTitle");
						// The map is keyed by title, so a repeated title keeps only the last
						// subject in the map while sList lists it twice. Each item carries, as
						// text, the id mapped to the currently selected key, which is "null" when
						// no id is mapped.
						AssignmentAddNew.getSubjectMap(owner.page).put(
								subjectTitle,
								new TitledItem(JsonUtils.getInt(subject,
										"id"), subjectTitle, String
										.valueOf(AssignmentAddNew.getIdMap(
												owner.page).get(
												AssignmentAddNew
														.getSelectedKey(owner.page))),
										JsonUtils.getString(subject,
												"teacherId")));
						sList.add(subjectTitle);
					}
					AssignmentAddNew.getSubjectPicker(owner.page)
							.setAvailableItems(sList);
					AssignmentAddNew.getSubjectPicker(owner.page)
							.setWidgetListener(new SubjectSelectListener(this));
					if (AppUtils.isSectionsEnabled(owner.page)) {
						JsonArray sections = result.getAsJsonArray("sections");
						iterator = sections.iterator();
						AssignmentAddNew
								.setSectionMap(owner.page,
										new HashMap<String, SectionsModel>());
						sList = new ArrayList<String>();
						while (iterator.hasNext()) {
							JsonObject section = iterator.next().getAsJsonObject();
							// For example, sectionName "A" and sectionTitle "Morning" give the key
							// and label "A - Morning".
							String sectionTitle = JsonUtils.getString(
									section, "sectionName")
									+ " - "
									+ JsonUtils.getString(section,
											"sectionTitle");
							AssignmentAddNew.getSectionMap(owner.page).put(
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
						if (AppUtils.isSectionsEnabled(owner.page)) {
							AssignmentAddNew.getSectionPicker(owner.page)
									.setAvailableItems(sList);
							AssignmentAddNew.getSectionPicker(owner.page)
									.setWidgetListener(
											new SectionSelectListener(this));
						}
					}
				}
			} else {
				Toast.makeText(
						owner.page,
						AppUtils.translate("errorOccurred", "Error Occurred"),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(
					owner.page,
					AppUtils.translate("errorOccurred", "Error Occurred"),
					Toast.LENGTH_LONG).show();
		}
		// Placed after the try and catch so it also runs after a caught failure.
		AssignmentAddNew.getProgressView(owner.page)
				.setVisibility(View.INVISIBLE);
	}
}
