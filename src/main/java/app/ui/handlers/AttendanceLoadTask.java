/*
 * Turns the attendance JSON that the controller already holds into SummaryRecord entries and
 * switches the footer loader's views, running on the UI thread after AttendanceRequestCallback has
 * read the body. The Response is consulted only for its success status; the text comes from
 * AttendanceController.getResponse, because the body was consumed earlier. Parsing, record
 * building and view switching all happen in one run call. Every path ends in a showError code, a
 * view switch or an adapter refresh.
 */
package app.ui.handlers;

import okhttp3.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.models.SummaryRecord;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import d.x.f.ui.JsonMapParser;

import java.util.Iterator;

public class AttendanceLoadTask implements Runnable {

    public final AttendanceRequestCallback owner;

    public final Response response;


    public AttendanceLoadTask(AttendanceRequestCallback owner, Response response) {

        this.owner = owner;
        this.response = response;

    }

    /**
     * Error codes by path: a non-2xx response gives 5010, and a body that is not a JSON object
     * gives 5001. Any exception thrown while building records or touching views gives 5002.
     */
    public void run() {

        try {

            if (response.isSuccessful()) {

                JsonParser http = new JsonParser();

                JsonObject result = null;

                try {

                    result = http.parse(AttendanceController.getResponse(owner.controller)).getAsJsonObject();

                } catch (Exception e) {

                    owner.controller.showError("5001");

                }

                // A null result (parse failure) or a missing attendance array skips this block and
                // falls through to showFirstOnly below, with the error view passed first,
                // alongside any 5001 message.
                if (result != null) {

                    JsonMapParser mapParser = new JsonMapParser();

                    JsonArray records = result.getAsJsonArray("attendance");

                    // In per-subject mode the subjects map is parsed from the same response and
                    // stored on the controller before any record is built. In daily mode no
                    // subject data is read.
                    if (!AppUtils.dailyAttendance) AttendanceController.setSubjects(
                            owner.controller, mapParser.parseJsonToMap(result, "subjects", true)
                    );

                    if (records != null) {

                        Iterator<JsonElement> iterator = records.iterator();

                        // An empty attendance array switches to the empty view, but the adapter
                        // refresh below still runs before returning.
                        if (!iterator.hasNext()) AttendanceController.getFooterLoader(owner.controller).showSecondOnly(
                                AttendanceController.getErrorView(owner.controller),
                                AttendanceController.getEmptyView(owner.controller),
                                AttendanceController.getListView(owner.controller)
                        );

                        while (iterator.hasNext()) {

                            // Each record carries id, studentId, subjectId, date and status
                            JsonObject record = iterator.next().getAsJsonObject();

                            String status = JsonUtils.getString(record, "status");

                            // Daily records carry no subject, so their subjectId and subject name
                            // are null. Per-subject records get a subject name wrapped in
                            // AppUtils.orEmpty.
                            if (!AppUtils.dailyAttendance) {

                                String subjectId = JsonUtils.getString(record, "subjectId");

                                // Records are appended to the controller's existing list; nothing
                                // here clears it first.
                                AttendanceController.getRecords(owner.controller).add(new SummaryRecord(
                                        JsonUtils.getInt(record, "id"),
                                        JsonUtils.getString(record, "studentId"),
                                        subjectId,
                                        JsonUtils.getString(record, "date"),
                                        status,
                                        AppUtils.orEmpty((String) AttendanceController.getSubjectNames(owner.controller).get(subjectId)),
                                        (String) AttendanceController.getStatusNames(owner.controller).get(status)
                                ));

                            } else {

                                AttendanceController.getRecords(owner.controller).add(new SummaryRecord(
                                        JsonUtils.getInt(record, "id"),
                                        JsonUtils.getString(record, "studentId"),
                                        null,
                                        JsonUtils.getString(record, "date"),
                                        status,
                                        null,
                                        (String) AttendanceController.getStatusNames(owner.controller).get(status)
                                ));

                            }

                        }

                        if (AttendanceController.getFooterLoader(owner.controller) != null)
                            AttendanceController.getFooterLoader(owner.controller).getAdapter().notifyDataSetChanged();

                        // Returning here skips the showFirstOnly fallback, which is reached only
                        // when result or the attendance array is null.
                        return;

                    }

                }

                AttendanceController.getFooterLoader(owner.controller).showFirstOnly(
                        AttendanceController.getErrorView(owner.controller),
                        AttendanceController.getEmptyView(owner.controller),
                        AttendanceController.getListView(owner.controller)
                );

            } else {

                owner.controller.showError("5010");

            }

        } catch (Exception e) {

            owner.controller.showError("5002");

        }

    }

}
