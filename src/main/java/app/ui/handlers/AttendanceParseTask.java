package app.ui.handlers;

import d.j.c.q_2;
import d.j.c.s_2;
import d.j.c.v;
import d.j.c.x;
import app.models.ContactInfo;
import app.navigation.AppUtils;
import d.x.f.ui.JsonMapParser;

import java.util.Map;

import o.P;

/**
 * Parses the attendance response on the UI thread. It adds one student row per entry, followed by
 * that student's day rows.
 */
public class AttendanceParseTask implements Runnable {
    public final RequestCallback owner;
    public final P response;

    public AttendanceParseTask(RequestCallback owner, P response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            boolean hasDays = false;
            if (this.response.v()) {
                x jsonParser = new x();
                v json = null;

                try {
                    // A parse failure shows "5001" and then also reaches onParseFailed, because
                    // json stays null.
                    json = jsonParser.a(AttendanceStaticHolder.getResponseBody(owner.owner)).h();
                } catch (Exception e) {
                    this.owner.owner.showError("5001");
                }

                if (json != null) {
                    JsonMapParser parser = new JsonMapParser();
                    // Subjects are only parsed when attendance is per subject. Daily attendance
                    // has no subject list.
                    if (!AppUtils.dailyAttendance) {
                        AttendanceStaticHolder.setSubjects(owner.owner, parser.parseJsonToMap(json, "subjects", true));
                    }
                    v jObject = json.c("studentAttendance");
                    if (jObject != null) {
                        for (Map.Entry<String, s_2> ent : jObject.o()) {
                            // Each entry needs objects "d" and "n". A missing one throws, and that
                            // ends in error "5002".
                            q_2 json_days = ent.getValue().h().a("d").g();
                            v json_name = ent.getValue().h().a("n").h();

                            // The student row is skipped when the roll id is empty, but that
                            // student's day rows are still added.
                            if (!AppUtils.getString(json_name, "studentRollId").equals("")) {
                                AttendanceStaticHolder.getAdapter(owner.owner).add(new ContactInfo(AppUtils.getString(json_name, "name"), AppUtils.getString(json_name, "studentRollId"), AttendanceStaticHolder.studentRowType));
                            }
                            if (json_days != null) {
                                for (s_2 day : json_days) {
                                    v dayJson = day.h();
                                    String subject = AppUtils.getString(dayJson, "subject");
                                    String status = AppUtils.getString(dayJson, "status");
                                    if (!AppUtils.dailyAttendance) {
                                        // The status label comes from getStatusLabels. An unknown
                                        // status gives a null label.
                                        AttendanceStaticHolder.getAdapter(owner.owner).add(new ContactInfo(subject, AppUtils.getString(dayJson, "date"), status, subject, (String) AttendanceStaticHolder.getStatusLabels(this.owner.owner).get(status), AttendanceStaticHolder.dayRowType));
                                    } else {
                                        AttendanceStaticHolder.getAdapter(owner.owner).add(new ContactInfo(subject, AppUtils.getString(dayJson, "date"), status, null, (String) AttendanceStaticHolder.getStatusLabels(this.owner.owner).get(status), AttendanceStaticHolder.dayRowType));
                                    }
                                    hasDays = true;
                                }
                            }
                        }
                        // A result with students but no days at all is shown as empty.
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
                this.owner.owner.showError("5010");
            }
        } catch (Exception e) {
            this.owner.owner.showError("5002");
        }
    }
}
