package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentAddNew;
import com.velvirex.eduopus.models.SectionsModel;

import app.models.TitledItem;
import app.navigation.AppUtils;

import clusterManager.HttpResponse;

import lib.json.HttpClient;
import lib.json.JsonArray;
import lib.json.JsonElement;
import lib.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Fills the subject picker and, when sections are enabled, the section picker of AssignmentAddNew
 * from the response.
 */
public class AssignmentLoadTask implements Runnable {

	final AssignmentCallback owner;
	final HttpResponse response;

	public AssignmentLoadTask(AssignmentCallback owner, HttpResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			if (response.isSuccessful()) {
				JsonObject result = null;
				HttpClient parser = new HttpClient();
				try {
					result = parser.fetch(
							AssignmentAddNew.getResponseBody(owner.page))
							.getObject();
				} catch (Exception e) {
					Toast.makeText(
							owner.page,
							AppUtils.translate("errorOccurred",
									"Error Occurred"), Toast.LENGTH_LONG)
							.show();
				}
				// Loading ends here even when parsing failed, so a later request is not blocked.
				AssignmentAddNew.setLoading(owner.page, false);
				if (result != null) {
					// A missing "subjects" array throws, and the outer catch turns that into a
					// toast.
					JsonArray subjects = result.getArray("subjects");
					Iterator<JsonElement> iterator = subjects.iterator();
					// The maps are replaced, not merged, so each load shows only the subjects it
					// just received.
					AssignmentAddNew.setSubjectMap(owner.page,
							new HashMap<String, TitledItem>());
					ArrayList<String> sList = new ArrayList<String>();
					while (iterator.hasNext()) {
						JsonObject subject = iterator.next().getObject();
						String subjectTitle = AppUtils.getJsonString(subject,
								"subjectTitle");
						// Subjects are keyed by title, so a later subject with the same title
						// replaces the earlier one in the map, while the picker list still has
						// both.
						AssignmentAddNew.getSubjectMap(owner.page).put(
								subjectTitle,
								new TitledItem(AppUtils.getJsonInt(subject,
										"id"), subjectTitle, String
										.valueOf(AssignmentAddNew.getIdMap(
												owner.page).get(
												AssignmentAddNew
														.getSelectedKey(owner.page))),
										AppUtils.getJsonString(subject,
												"teacherId")));
						sList.add(subjectTitle);
					}
					AssignmentAddNew.getSubjectPicker(owner.page)
							.setAvailableItems(sList);
					AssignmentAddNew.getSubjectPicker(owner.page)
							.setWidgetListener(new SubjectSelectListener(this));
					if (AppUtils.isSectionsEnabled(owner.page)) {
						JsonArray sections = result.getArray("sections");
						iterator = sections.iterator();
						AssignmentAddNew
								.setSectionMap(owner.page,
										new HashMap<String, SectionsModel>());
						sList = new ArrayList<String>();
						while (iterator.hasNext()) {
							JsonObject section = iterator.next().getObject();
							// The section key is "name - title", for example "A - Morning"; two
							// sections with the same pair collide in the map.
							String sectionTitle = AppUtils.getJsonString(
									section, "sectionName")
									+ " - "
									+ AppUtils.getJsonString(section,
											"sectionTitle");
							AssignmentAddNew.getSectionMap(owner.page).put(
									sectionTitle,
									new SectionsModel(Integer.valueOf(AppUtils
											.getJsonInt(section, "id")),
											AppUtils.getJsonString(section,
													"sectionName"), AppUtils
													.getJsonString(section,
															"sectionTitle"),
											Integer.valueOf(AppUtils
													.getJsonInt(section,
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
		// The progress view is hidden on every path, including failures.
		AssignmentAddNew.getProgressView(owner.page)
				.setVisibility(View.INVISIBLE);
	}
}
