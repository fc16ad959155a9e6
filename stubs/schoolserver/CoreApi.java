/*
 * Replacement school server, part 1: institute lookup, sign-in, session and dashboard data, people,
 * classes, sections, subjects, schedule, grades and attendance (class, staff, QR, location).
 */
package schoolserver;

import app.navigation.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import static schoolserver.Store.i;
import static schoolserver.Store.o;
import static schoolserver.Store.s;

class CoreApi {
    static final int PAGE = 20;
    static final String[] DAYS = {"", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    static JsonObject ok(String message) {
        return o("status", "success", "message", message);
    }

    static JsonObject failed(String message) {
        return o("status", "failed", "message", message);
    }

    /** A date the app sends (dd-mm-yyyy, dd/mm/yyyy or yyyy-mm-dd) as yyyy-mm-dd. */
    static String day(String d) {
        String[] p = d.trim().split("[-/.]");
        if (p.length == 3 && p[2].length() == 4) return String.format("%s-%02d-%02d", p[2], Integer.parseInt(p[1]), Integer.parseInt(p[0]));
        return d.trim().isEmpty() ? LocalDate.now().toString() : d.trim();
    }

    static void register(SchoolServer srv) {
        Store db = srv.store;

        srv.on(ApiConfig.loginEndpoint, false, r -> {
            for (JsonObject u : db.where("users", u -> s(u, "username").equalsIgnoreCase(r.p("username").trim()))) {
                if (!s(u, "password").equals(r.p("password"))) break;
                if (s(u, "active").equals("0")) return SchoolServer.Reply.json(401, o("error", "user_not_active"));
                if (!r.p("android_token").isEmpty()) u.addProperty("android_token", r.p("android_token"));
                return o("token", db.issueToken(u));
            }
            return SchoolServer.Reply.json(401, o("error", "invalid_credentials"));
        });
        srv.on(ApiConfig.instituteLookupPath, false, r -> r.p("iid").equals(s(db.settings(), "instituteId"))
                ? o("base_url", r.base()) : new JsonArray());
        srv.on(ApiConfig.UPDATE_PATH, false, r -> db.db.get("theme"));
        srv.on(ApiConfig.imagesPath, false, r -> srv.file("theme/" + r.seg(0)));
        srv.on(ApiConfig.avatarDir, false, r -> srv.file("avatars/" + r.seg(0)));
        srv.on(ApiConfig.SETTINGS_PATH, true, r -> {
            if (!r.p("spec").equals("defLang")) return failed("unknownSetting");
            JsonObject lang = db.get("languages", r.n("value"));
            if (lang == null) return failed("unknownLanguage");
            r.user.addProperty("language", s(lang, "code"));
            return ok("Updates Saved");
        });
        srv.on(ApiConfig.sessionPath, true, r -> session(db, r));
        srv.on(ApiConfig.dashboardPath, true, r -> dashboard(db, r));
        srv.on(ApiConfig.votePath, true, r -> {
            JsonObject poll = db.get("polls", r.id(0) > 0 ? r.id(0) : r.n("id"));
            if (poll == null) return SchoolServer.Reply.json(404, failed("noPoll"));
            if (!poll.has("votes")) poll.add("votes", new JsonObject());
            poll.getAsJsonObject("votes").addProperty(String.valueOf(r.uid()), r.p("selected"));
            return poll(poll, r.uid());
        });
        srv.on(ApiConfig.conferencesPath, true, r -> r.seg(0).equals("join") && db.get("conferences", r.id(1)) != null
                ? o("url", r.base() + ApiConfig.conferencesPath + "/room/" + r.id(1)) : dashboard(db, r).get("conferences"));
        srv.on(ApiConfig.conferencesPath + "/room", false, r -> new SchoolServer.Reply(200, "text/html; charset=utf-8",
                Store.utf8("<html><body><h2>" + db.name("conferences", r.id(0), "conference_title") + "</h2></body></html>")));

        people(srv, db, "student", "students", ApiConfig.studentsPath, ApiConfig.studentsWaitingPath, ApiConfig.studentViewPath);
        people(srv, db, "teacher", "teachers", ApiConfig.teachersPath, ApiConfig.teachersWaitingPath, ApiConfig.teacherViewPath);
        people(srv, db, "parent", "parents", ApiConfig.parentsPath, ApiConfig.parentsWaitingPath, ApiConfig.apiPath);
        srv.on(ApiConfig.documentsPath, false, r -> srv.file("documents/" + r.seg(0)));
        // TeachersFileClick sends the teacher's id: the answer is that teacher's first file
        srv.on(ApiConfig.teacherFilesPath, false, r -> srv.file("documents/" + db.where("teacherFiles", f -> i(f, "teacherId") == r.id(0))
                .stream().findFirst().map(f -> s(f, "fileName")).orElse("")));

        srv.on(ApiConfig.CLASSES_PATH, true, r -> classes(db));
        srv.on(ApiConfig.sectionsPath, true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : db.t("classes")) {
                JsonArray secs = new JsonArray();
                for (JsonObject sec : db.where("sections", x -> i(x, "classId") == i(c.getAsJsonObject(), "id"))) {
                    JsonObject row = sec.deepCopy();
                    row.addProperty("teachers", Store.ids(sec, "teacherId").stream().map(t -> db.name("users", t, "fullName")).collect(Collectors.joining(", ")));
                    secs.add(row);
                }
                out.add(o("id", i(c.getAsJsonObject(), "id"), "className", s(c.getAsJsonObject(), "className"), "sections", secs));
            }
            return o("classes", out);
        });
        srv.on(ApiConfig.subjectsPath, true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : db.t("subjects")) out.add(subject(db, e.getAsJsonObject()));
            return o("subjects", out);
        });
        srv.on(ApiConfig.classSubjectsPath, true, r -> {
            List<Integer> classIds = new ArrayList<>();
            for (String c : (r.seg(0) + "," + r.p("classId") + "," + r.p("classes")).split("[,\\[\\]\" ]+")) {
                if (!c.isEmpty()) classIds.add(Integer.parseInt(c));
            }
            r.form.forEach((k, v) -> {
                if (k.startsWith("classId[") && !v.isEmpty()) classIds.add(Integer.parseInt(v));
            });
            JsonArray subjects = new JsonArray(), sections = new JsonArray();
            for (JsonObject sub : db.where("subjects", x -> Store.ids(x, "classId").stream().anyMatch(classIds::contains))) {
                subjects.add(o("id", i(sub, "id"), "subjectTitle", s(sub, "subjectTitle"), "teacherId", s(sub, "teacherId")));
            }
            for (JsonObject sec : db.where("sections", x -> classIds.contains(i(x, "classId")))) {
                sections.add(o("id", i(sec, "id"), "sectionName", s(sec, "sectionName"), "sectionTitle", s(sec, "sectionTitle"), "classId", i(sec, "classId")));
            }
            return o("subjects", subjects, "sections", sections);
        });
        srv.on(ApiConfig.classSchedulePath, true, r -> {
            int sectionId = r.id(1) > 0 ? r.id(1) : r.n("sectionId");
            // ClassSearchClickListener sends /0/SECTION when sections are on: the class is the section's
            int classId = r.id(0) > 0 ? r.id(0) : r.n("classId") > 0 ? r.n("classId") : sectionId > 0 ? i(db.get("sections", sectionId), "classId") : 0;
            JsonArray days = new JsonArray();
            for (int d = 1; d <= 7; d++) {
                final int dd = d;
                JsonArray subs = new JsonArray();
                for (JsonObject x : db.where("schedule", x -> i(x, "classId") == classId && i(x, "dayOfWeek") == dd
                        && (sectionId == 0 || i(x, "sectionId") == 0 || i(x, "sectionId") == sectionId))) {
                    JsonObject sub = db.get("subjects", i(x, "subjectId"));
                    subs.add(o("id", i(x, "id"), "title", s(sub, "subjectTitle"), "teacher", db.name("users", i(sub, "teacherId"), "fullName"),
                            "startTime", s(x, "startTime"), "endTime", s(x, "endTime")));
                }
                if (subs.size() > 0) days.add(o("dayOfWeek", d, "dayName", DAYS[d], "sub", subs));
            }
            return o("schedule", days);
        });
        srv.on(ApiConfig.gradesPath, true, r -> db.t("grades"));

        attendance(srv, db);
    }

    // ---- session and dashboard -----------------------------------------------------------

    static JsonObject session(Store db, SchoolServer.Req r) {
        JsonObject u = r.user, set = db.settings(), role = db.db.getAsJsonObject("roles").getAsJsonObject(r.role());
        String lang = s(u, "language").isEmpty() ? s(set, "language") : s(u, "language");
        JsonObject phrases = db.db.getAsJsonObject("phrases").getAsJsonObject(lang);
        Map<String, Integer> children = new LinkedHashMap<>();
        for (int c : Store.ids(u, "children")) children.put(db.name("users", c, "fullName"), c);
        Map<String, List<JsonObject>> routes = new LinkedHashMap<>();
        List<Integer> riders = r.role().equals("parent") ? Store.ids(u, "children") : List.of(r.uid());
        boolean driver = false;
        for (JsonElement e : db.t("busRoutes")) {
            JsonObject route = e.getAsJsonObject();
            driver |= Store.ids(route, "staff").contains(r.uid());
            for (int m : Store.ids(route, "members")) {
                if (riders.contains(m)) routes.computeIfAbsent(s(route, "id"), k -> new ArrayList<>())
                        .add(o("id", m, "routeId", i(route, "id"), "name", db.name("users", m, "fullName")));
            }
        }
        JsonObject user = db.person(u);
        return o("user", user, "role", r.role(), "permissions", role.get("permissions"), "modules", set.get("modules"),
                "language", lang, "direction", lang.equals("ar") ? "rtl" : "ltr", "languages", db.t("languages"),
                "phrases", phrases == null ? new JsonObject() : phrases,
                "settings", o("sectionsEnabled", s(set, "sectionsEnabled").equals("1"), "attendanceModel", s(set, "attendanceModel"),
                        "dateFormat", s(set, "dateFormat"), "calendarType", s(set, "calendarType"), "currency_symbol", s(set, "currency_symbol")),
                "appId", s(set, "appId"), "appUrl", r.base(), "students", children,
                "driverPickup", driver, "studentPickup", !routes.isEmpty(), "pickupRoutes", routes,
                "android_params_lastupdate", s(db.db.getAsJsonObject("theme"), "android_params_lastupdate"));
    }

    static JsonObject dashboard(Store db, SchoolServer.Req r) {
        JsonObject set = db.settings(), loc = set.getAsJsonObject("locationAttendance"), out = new JsonObject();
        out.add("stats", o("classes", db.t("classes").size(), "students", db.users("student").size(), "teachers", db.users("teacher").size()));
        if (loc != null && loc.getAsJsonArray("roles").contains(Store.j(r.role()))) {
            out.addProperty("loc_att_enabled", "1");
            out.add("loc_att_coord", o("lat", loc.get("lat"), "lng", loc.get("lng")));
            out.addProperty("loc_att_diameter", s(loc, "diameter"));
        }
        if (List.of("student", "teacher", "employee").contains(r.role())) out.addProperty("qr_can_show_mine", true);
        if (List.of("admin", "teacher").contains(r.role())) out.addProperty("qr_can_scan", true);
        JsonArray current = new JsonArray(), next = new JsonArray();
        String today = LocalDate.now().toString();
        for (JsonElement e : db.t("conferences")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray presenters = new JsonArray();
            for (int p : Store.ids(c, "presenters")) presenters.add(brief(db.user(p)));
            c.add("conference_presenter", presenters);
            (s(c, "scheduled_time_start_total").startsWith(today) ? current : next).add(c);
        }
        out.add("conferences", o("current", current, "next", next));
        List<JsonObject> teasers = new ArrayList<>();
        for (JsonElement e : db.t("newsboard")) teasers.add(o("id", i(e.getAsJsonObject(), "id"), "title", s(e.getAsJsonObject(), "newsTitle"), "type", "news", "start", s(e.getAsJsonObject(), "newsDate")));
        for (JsonElement e : db.t("events")) teasers.add(o("id", i(e.getAsJsonObject(), "id"), "title", s(e.getAsJsonObject(), "eventTitle"), "type", "event", "start", s(e.getAsJsonObject(), "eventDate")));
        teasers.sort((a, b) -> s(b, "start").compareTo(s(a, "start")));
        out.add("newsEvents", Store.a(Store.page(teasers, 1, 6)));
        for (JsonElement e : db.t("polls")) {
            if (s(e.getAsJsonObject(), "active").equals("1")) out.add("polls", poll(e.getAsJsonObject(), r.uid()));
        }
        JsonArray leaders = new JsonArray();
        for (JsonObject u : db.where("users", u -> !s(u, "isLeaderBoard").isEmpty())) {
            JsonObject b = brief(u);
            b.addProperty("message", s(u, "isLeaderBoard"));
            leaders.add(b);
        }
        out.add("leaderboard", leaders);
        return out;
    }

    /** A poll as the dashboard draws it: the options to vote on, or the results once voted. */
    static JsonObject poll(JsonObject poll, int uid) {
        JsonObject votes = poll.has("votes") ? poll.getAsJsonObject("votes") : new JsonObject();
        String mine = s(votes, String.valueOf(uid));
        JsonArray items = new JsonArray();
        for (JsonElement opt : poll.getAsJsonArray("options")) {
            long n = votes.entrySet().stream().filter(v -> v.getValue().getAsString().equals(opt.getAsString())).count();
            items.add(o("title", opt.getAsString(), "count", String.valueOf(n),
                    "perc", votes.size() == 0 ? "0" : String.format(Locale.ROOT, "%.1f", 100.0 * n / votes.size())));
        }
        return o("id", s(poll, "id"), "title", s(poll, "title"), "view", mine.isEmpty() ? "vote" : "results", "voted", mine,
                "totalCount", String.valueOf(votes.size()), "items", items);
    }

    static JsonObject brief(JsonObject u) {
        return o("id", i(u, "id"), "fullName", s(u, "fullName"), "username", s(u, "username"), "photo", s(u, "photo"), "gender", s(u, "gender"), "role", s(u, "role"));
    }

    // ---- people --------------------------------------------------------------------------

    static JsonObject row(Store db, JsonObject u) {
        JsonObject p = db.person(u);
        p.addProperty("studentClass", db.name("classes", i(u, "classId"), "className"));
        p.addProperty("isLeaderBoard", s(u, "isLeaderBoard"));
        if (s(u, "role").equals("parent")) {
            p.addProperty("students", Store.ids(u, "children").stream().map(c -> db.name("users", c, "fullName")).collect(Collectors.joining(", ")));
        }
        if (s(u, "role").equals("teacher")) p.add("files", Store.a(db.where("teacherFiles", f -> i(f, "teacherId") == i(u, "id"))));
        return p;
    }

    static void people(SchoolServer srv, Store db, String role, String key, String listPath, String waitingPath, String viewPath) {
        srv.on(listPath, true, r -> {
            if (r.seg(0).equals("delete")) {
                JsonObject u = db.user(r.id(1));
                if (u == null || !s(u, "role").equals(role)) return failed("User not found");
                db.remove("users", r.id(1));
                return ok("Deleted successfully");
            }
            String term = r.seg(0).equals("search") ? r.seg(1) : r.search();
            List<JsonObject> found = db.where("users", u -> s(u, "role").equals(role) && !s(u, "active").equals("0")
                    && Store.matches(u, term, "fullName", "username", "email"));
            JsonArray rows = new JsonArray();
            for (JsonObject u : r.seg(0).isEmpty() && term.isEmpty() ? found : Store.page(found, Math.max(1, r.id(0)), PAGE)) rows.add(row(db, u));
            return o(key, rows);
        });
        srv.on(waitingPath, true, r -> Store.a(db.where("users", u -> s(u, "role").equals(role) && s(u, "active").equals("0"))
                .stream().map(u -> row(db, u)).collect(Collectors.toList())));
        // the View and Link buttons open the profile in a browser, which has no token: only the save needs one
        srv.on(viewPath, false, r -> {
            JsonObject u = db.user(r.id(0));
            if (u == null || !s(u, "role").equals(role)) return SchoolServer.Reply.json(404, failed("User not found"));
            if (!r.p("isLeaderBoard").isEmpty() || r.method.equals("POST") && r.form.containsKey("isLeaderBoard")) {
                if (r.user == null) return SchoolServer.Reply.json(401, o("error", "token_invalid"));
                u.addProperty("isLeaderBoard", r.p("isLeaderBoard"));
                return ok("Updates Saved");
            }
            StringBuilder html = new StringBuilder("<html><body><h2>" + s(u, "fullName") + "</h2><ul>");
            for (Map.Entry<String, JsonElement> e : row(db, u).entrySet()) {
                if (e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty()) html.append("<li>").append(e.getKey()).append(": ").append(e.getValue().getAsString()).append("</li>");
            }
            return new SchoolServer.Reply(200, "text/html; charset=utf-8", Store.utf8(html.append("</ul></body></html>").toString()));
        });
    }

    // ---- classes and subjects ---------------------------------------------------------------

    static JsonObject classes(Store db) {
        JsonArray classes = new JsonArray();
        JsonObject teachers = new JsonObject(), sections = new JsonObject();
        for (JsonElement e : db.t("classes")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray ct = new JsonArray();
            for (int t : Store.ids(c, "classTeacher")) {
                ct.add(String.valueOf(t));
                teachers.add(String.valueOf(t), o("id", String.valueOf(t), "fullName", db.name("users", t, "fullName")));
            }
            classes.add(o("id", i(c, "id"), "className", s(c, "className"), "classTeacher", ct, "dormitoryName", db.name("hostels", i(c, "dormitoryId"), "hostelTitle")));
            JsonArray secs = new JsonArray();
            for (JsonObject sec : db.where("sections", x -> i(x, "classId") == i(c, "id"))) secs.add(o("id", i(sec, "id"), "sectionName", s(sec, "sectionName"), "sectionTitle", s(sec, "sectionTitle")));
            sections.add(s(c, "className"), secs);
        }
        return o("classes", classes, "teachers", teachers, "sections", sections);
    }

    static JsonObject subject(Store db, JsonObject sub) {
        JsonObject row = sub.deepCopy();
        row.addProperty("teacherName", db.name("users", i(sub, "teacherId"), "fullName"));
        row.addProperty("classes", Store.ids(sub, "classId").stream().map(c -> db.name("classes", c, "className")).collect(Collectors.joining(", ")));
        return row;
    }

    static JsonObject subjectNames(Store db) {
        JsonObject out = new JsonObject();
        for (JsonElement e : db.t("subjects")) out.addProperty(s(e.getAsJsonObject(), "id"), s(e.getAsJsonObject(), "subjectTitle"));
        return out;
    }

    // ---- attendance ------------------------------------------------------------------------

    static boolean daily(Store db) {
        return s(db.settings(), "attendanceModel").equals("daily");
    }

    /** Reads {"id": status}, {"id": {"attendance"|"status": ..}} or [{"id", "attendance"|"status"}]. */
    static Map<Integer, String> marks(JsonElement st) {
        Map<Integer, String> out = new LinkedHashMap<>();
        if (st != null && st.isJsonPrimitive()) st = com.google.gson.JsonParser.parseString(st.getAsString());
        if (st != null && st.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : st.getAsJsonObject().entrySet()) out.put(Integer.parseInt(e.getKey()), status(e.getValue()));
        } else if (st != null && st.isJsonArray()) {
            for (JsonElement e : st.getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                out.put(i(x, x.has("id") ? "id" : x.has("studentId") ? "studentId" : "userId"), status(x));
            }
        }
        return out;
    }

    static String status(JsonElement v) {
        if (!v.isJsonObject()) return v.getAsString();
        return s(v.getAsJsonObject(), v.getAsJsonObject().has("attendance") ? "attendance" : "status");
    }

    static void mark(Store db, String table, int userId, String date, int classId, int subjectId, String status) {
        String who = table.equals("attendance") ? "studentId" : "userId";
        db.t(table).remove(db.where(table, x -> i(x, who) == userId && s(x, "date").equals(date) && i(x, "subjectId") == subjectId)
                .stream().findFirst().orElse(null));
        db.add(table, o(who, userId, "classId", classId, "subjectId", subjectId, "date", date, "status", status));
    }

    static List<JsonObject> staff(Store db) {
        return db.where("users", u -> List.of("admin", "teacher", "employee").contains(s(u, "role")) && !s(u, "active").equals("0"));
    }

    static void attendance(SchoolServer srv, Store db) {
        srv.on(ApiConfig.attendanceUrl, true, r -> {
            String date = day(r.p("attendanceDay"));
            int classId = r.n("classId"), sectionId = r.n("sectionId"), subjectId = daily(db) ? 0 : r.n("subjectId");
            JsonArray rows = new JsonArray();
            for (JsonObject st : db.where("users", u -> s(u, "role").equals("student") && !s(u, "active").equals("0")
                    && i(u, "classId") == classId && (sectionId == 0 || i(u, "sectionId") == sectionId))) {
                JsonObject rec = db.where("attendance", x -> i(x, "studentId") == i(st, "id") && s(x, "date").equals(date) && i(x, "subjectId") == subjectId)
                        .stream().findFirst().orElse(null);
                rows.add(o("id", i(st, "id"), "fullName", s(st, "fullName"), "studentRollId", s(st, "studentRollId"), "photo", s(st, "photo"),
                        "gender", s(st, "gender"), "attendance", s(rec, "status")));
            }
            return o("students", rows, "attendanceDay", r.p("attendanceDay"), "classId", classId, "sectionId", sectionId, "subjectId", subjectId,
                    "className", db.name("classes", classId, "className"), "subject", db.name("subjects", subjectId, "subjectTitle"));
        });
        srv.on(ApiConfig.saveAttendancePath, true, r -> {
            String date = day(r.p("attendanceDay"));
            int classId = r.n("classId"), subjectId = daily(db) ? 0 : r.n(r.p("subject").isEmpty() ? "subjectId" : "subject");
            JsonElement st = r.json != null ? r.json.getAsJsonObject().get("stAttendance") : Store.j(r.p("stAttendance"));
            for (Map.Entry<Integer, String> m : marks(st).entrySet()) mark(db, "attendance", m.getKey(), date, classId, subjectId, m.getValue());
            return ok("Attendance Saved");
        });
        srv.on(ApiConfig.staffAttendanceUrl, true, r -> {
            String date = day(r.p("attendanceDay"));
            JsonArray rows = new JsonArray();
            for (JsonObject u : staff(db)) {
                JsonObject rec = db.where("staffAttendance", x -> i(x, "userId") == i(u, "id") && s(x, "date").equals(date)).stream().findFirst().orElse(null);
                JsonObject b = brief(u);
                b.addProperty("attendance", s(rec, "status"));
                rows.add(b);
            }
            return o("staff", rows, "attendanceDay", r.p("attendanceDay"));
        });
        srv.on(ApiConfig.STAFF_ATTENDANCE_PATH, true, r -> {
            String date = day(r.p("attendanceDay"));
            JsonElement st = r.json != null ? r.json.getAsJsonObject().get("stAttendance") : Store.j(r.p("stAttendance"));
            for (Map.Entry<Integer, String> m : marks(st).entrySet()) mark(db, "staffAttendance", m.getKey(), date, 0, 0, m.getValue());
            return ok("Attendance Saved");
        });
        srv.on(ApiConfig.myAttendancePath, true, r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject x : db.where("attendance", x -> i(x, "studentId") == r.uid())) {
                rows.add(o("date", s(x, "date"), "status", s(x, "status"), "subject", db.name("subjects", i(x, "subjectId"), "subjectTitle")));
            }
            return o("studentAttendance", rows);
        });
        srv.on(ApiConfig.childrenAttendancePath, true, r -> {
            JsonObject kids = new JsonObject();
            for (int c : Store.ids(r.user, "children")) {
                JsonArray days = new JsonArray();
                for (JsonObject x : db.where("attendance", x -> i(x, "studentId") == c)) days.add(o("date", s(x, "date"), "subject", s(x, "subjectId"), "status", s(x, "status")));
                kids.add(String.valueOf(c), o("n", o("name", db.name("users", c, "fullName"), "studentRollId", db.name("users", c, "studentRollId")), "d", days));
            }
            return o("subjects", subjectNames(db), "studentAttendance", kids);
        });
        srv.on(ApiConfig.studentAttendancePath, true, r -> o("attendance", Store.a(db.where("attendance", x -> i(x, "studentId") == r.id(0))),
                "subjects", subjectNames(db)));
        srv.on(ApiConfig.qrCodePath, true, r -> List.of("student", "teacher", "employee").contains(r.role())
                ? o("status", "success", "qr_text", "ATT-" + r.uid() + "-" + s(r.user, "username"))
                : o("status", "errorOccurred", "message", "noQrCode"));
        srv.on(ApiConfig.attendancePath, true, r -> {
            String[] qr = r.p("qr_text").split("-", 3);
            JsonObject u = qr.length == 3 && qr[0].equals("ATT") ? db.user(Integer.parseInt("0" + qr[1].replaceAll("\\D", ""))) : null;
            if (u == null || !s(u, "username").equals(qr[2])) return "0";
            present(db, u);
            return "1";
        });
        srv.on(ApiConfig.locationAttendanceUrl, true, r -> {
            JsonObject loc = db.settings().getAsJsonObject("locationAttendance");
            double d = ServicesApi.meters(Double.parseDouble("0" + r.p("take_lat")), Double.parseDouble("0" + r.p("take_lng")),
                    loc.get("lat").getAsDouble(), loc.get("lng").getAsDouble());
            if (!loc.getAsJsonArray("roles").contains(Store.j(r.role())) || d > Double.parseDouble(s(loc, "diameter"))) return "0";
            present(db, r.user);
            return "1";
        });
    }

    /** Marks a user present today: a student in the daily (subject 0) record, staff in staff attendance. */
    static void present(Store db, JsonObject u) {
        String today = LocalDate.now().toString();
        if (s(u, "role").equals("student")) mark(db, "attendance", i(u, "id"), today, i(u, "classId"), 0, "1");
        else mark(db, "staffAttendance", i(u, "id"), today, 0, 0, "1");
    }
}
