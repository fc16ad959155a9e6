/*
 * Turns a successful attendance response into list rows on the UI thread, then switches the page
 * to its attendance, empty or error state. The body is read from AttendanceStaticHolder rather
 * than from the Response, so it must be stored there before this task runs. Each student under
 * "studentAttendance" can add one student row, followed by one day row for each entry in its "d"
 * array, all in the holder's adapter. Any exception during the walk ends in showError("5002").
 */
package app.ui.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.models.ContactInfo;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import d.x.f.ui.JsonMapParser;

import java.util.Map;

import okhttp3.Response;

public class AttendanceParseTask implements Runnable {
    public final RequestCallback owner;
    public final Response response;

    public AttendanceParseTask(RequestCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            boolean hasDays = false;
            if (this.response.isSuccessful()) {
                JsonParser jsonParser = new JsonParser();
                JsonObject json = null;

                try {
                    // On a parse failure showError("5001") is called and json stays null, so
                    // control then also reaches onParseFailed below.
                    json = jsonParser.parse(AttendanceStaticHolder.getResponseBody(owner.owner)).getAsJsonObject();
                } catch (Exception e) {
                    this.owner.owner.showError("5001");
                }

                if (json != null) {
                    JsonMapParser parser = new JsonMapParser();
                    // The subjects map is parsed only in per-subject mode. Daily mode leaves the
                    // holder's subjects untouched.
                    if (!AppUtils.dailyAttendance) {
                        AttendanceStaticHolder.setSubjects(owner.owner, parser.parseJsonToMap(json, "subjects", true));
                    }
                    JsonObject jObject = json.getAsJsonObject("studentAttendance");
                    if (jObject != null) {
                        for (Map.Entry<String, JsonElement> ent : jObject.entrySet()) {
                            // Each entry value must be an object holding a "d" array and an "n"
                            // object. If it is not, the thrown exception lands in the outer catch
                            // as "5002".
                            JsonArray json_days = ent.getValue().getAsJsonObject().get("d").getAsJsonArray();
                            JsonObject json_name = ent.getValue().getAsJsonObject().get("n").getAsJsonObject();

                            // A student with an empty roll id gets no student row, but that
                            // student's days are still added.
                            if (!JsonUtils.getString(json_name, "studentRollId").equals("")) {
                                AttendanceStaticHolder.getAdapter(owner.owner).add(new ContactInfo(JsonUtils.getString(json_name, "name"), JsonUtils.getString(json_name, "studentRollId"), AttendanceStaticHolder.studentRowType));
                            }
                            if (json_days != null) {
                                for (JsonElement day : json_days) {
                                    JsonObject dayJson = day.getAsJsonObject();
                                    String subject = JsonUtils.getString(dayJson, "subject");
                                    String status = JsonUtils.getString(dayJson, "status");
                                    if (!AppUtils.dailyAttendance) {
                                        // The status label is looked up by the raw status, so a
                                        // status missing from the map gives a null label.
                                        // Per-subject rows pass the subject twice, while daily
                                        // rows pass null in its second place.
                                        AttendanceStaticHolder.getAdapter(owner.owner).add(new ContactInfo(subject, JsonUtils.getString(dayJson, "date"), status, subject, (String) AttendanceStaticHolder.getStatusLabels(this.owner.owner).get(status), AttendanceStaticHolder.dayRowType));
                                    } else {
                                        AttendanceStaticHolder.getAdapter(owner.owner).add(new ContactInfo(subject, JsonUtils.getString(dayJson, "date"), status, null, (String) AttendanceStaticHolder.getStatusLabels(this.owner.owner).get(status), AttendanceStaticHolder.dayRowType));
                                    }
                                    hasDays = true;
                                }
                            }
                        }
                        // Example: student A has 3 days and student B has none. The rows are A,
                        // day, day, day, B, and showAttendance runs. If every "d" array is empty,
                        // showEmpty runs even though student rows were added.
                        if (hasDays) {
                            this.owner.owner.showAttendance();
                        } else {
                            this.owner.owner.showEmpty();
                        }
                    } else {
                        this.owner.owner.showEmpty();
                    }
                } else {
                    this.owner.owner.onParseFailed();
                }
            } else {
                // A non-2xx status gives "5010" without the body being parsed.
                this.owner.owner.showError("5010");
            }
        } catch (Exception e) {
            this.owner.owner.showError("5002");
        }
    }
}
