/*
 * Replacement school server, part 2 (study): homework, assignments and answers, study material,
 * exams and marks, the marksheet, online exams, the library and file downloads.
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
import java.util.Map;
import java.util.stream.Collectors;

import static schoolserver.CoreApi.failed;
import static schoolserver.CoreApi.ok;
import static schoolserver.Store.i;
import static schoolserver.Store.o;
import static schoolserver.Store.s;

class StudyApi {

    /** The classes a user sees: a student's own, a parent's children's, a teacher's; null = all. */
    static List<Integer> classesOf(Store db, JsonObject u) {
        switch (s(u, "role")) {
            case "student":
                return List.of(i(u, "classId"));
            case "parent":
                return Store.ids(u, "children").stream().map(c -> i(db.user(c), "classId")).collect(Collectors.toList());
            case "teacher": {
                List<Integer> out = new ArrayList<>();
                for (JsonObject c : db.where("classes", c -> Store.ids(c, "classTeacher").contains(i(u, "id")))) out.add(i(c, "id"));
                for (JsonObject sub : db.where("subjects", x -> i(x, "teacherId") == i(u, "id"))) out.addAll(Store.ids(sub, "classId"));
                return out;
            }
            default:
                return null;
        }
    }

    static boolean visible(Store db, JsonObject u, JsonObject row) {
        List<Integer> mine = classesOf(db, u);
        return mine == null || Store.ids(row, "classId").stream().anyMatch(mine::contains);
    }

    /** A row with its subject, class and section names and teacher added. */
    static JsonObject named(Store db, JsonObject row) {
        JsonObject out = row.deepCopy();
        out.addProperty("subject", db.name("subjects", i(row, "subjectId"), "subjectTitle"));
        out.addProperty("classes", Store.ids(row, "classId").stream().map(c -> db.name("classes", c, "className")).collect(Collectors.joining(", ")));
        out.addProperty("sections", Store.ids(row, "sectionId").stream().map(c -> db.name("sections", c, "sectionName")).collect(Collectors.joining(", ")));
        out.addProperty("teacher", db.name("users", i(row, "teacherId"), "fullName"));
        return out;
    }

    /** The classId[i], sectionId[i] and subjectId fields of the add forms. */
    static JsonObject form(SchoolServer.Req r, JsonObject row) {
        JsonArray classes = new JsonArray(), sections = new JsonArray();
        r.form.forEach((k, v) -> {
            if (k.startsWith("classId") && !v.isEmpty()) classes.add(Integer.parseInt(v));
            if (k.startsWith("sectionId") && !v.isEmpty()) sections.add(Integer.parseInt(v));
        });
        row.add("classId", classes);
        row.add("sectionId", sections);
        row.addProperty("subjectId", r.n("subjectId"));
        row.addProperty("teacherId", r.uid());
        return row;
    }

    /** Keeps an uploaded file part under files/uploads/ and returns its stored name ("" if none). */
    static String keep(Store db, SchoolServer.Req r, String part) {
        if (!r.files.containsKey(part)) return "";
        String name = System.nanoTime() + "_" + r.fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
        db.files.put("uploads/" + name, r.files.get(part));
        return name;
    }

    static List<JsonObject> paged(List<JsonObject> rows, SchoolServer.Req r, int seg) {
        return r.seg(seg).isEmpty() ? rows : Store.page(rows, Math.max(1, r.id(seg)), CoreApi.PAGE);
    }

    static void register(SchoolServer srv) {
        Store db = srv.store;

        srv.on(ApiConfig.homeworkPath + "/download", false, r -> download(srv, db.get("homework", r.id(0)), "homeworkFile"));
        srv.on(ApiConfig.homeworkPath, true, r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> rows = db.where("homework", h -> visible(db, r.user, h) && Store.matches(h, r.search(), "homeworkTitle", "homeworkDescription"));
            rows.sort((a, b) -> s(b, "homeworkDate").compareTo(s(a, "homeworkDate")));
            for (JsonObject h : paged(rows, r, 0)) out.add(named(db, h));
            return o("homeworks", out);
        });
        srv.on(ApiConfig.homeworkViewPath, true, r -> {
            JsonObject h = db.get("homework", r.id(0));
            if (h == null) return SchoolServer.Reply.json(404, failed("noHomework"));
            JsonObject out = named(db, h);
            List<Integer> done = Store.ids(h, "studentsDone");
            JsonArray students = new JsonArray();
            for (JsonObject st : db.where("users", u -> s(u, "role").equals("student") && Store.ids(h, "classId").contains(i(u, "classId")))) {
                students.add(o("id", i(st, "id"), "fullName", s(st, "fullName"), "photo", s(st, "photo"), "gender", s(st, "gender"), "done", done.contains(i(st, "id"))));
            }
            out.add("students", students);
            out.addProperty("done", done.contains(r.uid()));
            return o("homework", out);
        });
        srv.on(ApiConfig.homeworkActionPath, true, r -> {
            JsonObject h = db.get("homework", r.id(0));
            int student = r.id(1) > 0 ? r.id(1) : r.n("studentId") > 0 ? r.n("studentId") : r.uid();
            if (h == null) return SchoolServer.Reply.json(404, failed("noHomework"));
            if (!h.has("studentsDone")) h.add("studentsDone", new JsonArray());
            JsonArray done = h.getAsJsonArray("studentsDone");
            if (!done.remove(Store.j(student))) done.add(student);
            return ok("Updates Saved");
        });
        srv.on(ApiConfig.homeworkSubmitPath, true, r -> {
            if (r.p("homeworkTitle").isEmpty()) return failed("Please fill the required data");
            db.add("homework", form(r, o("homeworkTitle", r.p("homeworkTitle"), "homeworkDescription", r.p("homeworkDescription"),
                    "homeworkFile", keep(db, r, "homeworkFile"), "homeworkDate", LocalDate.now().toString(),
                    "homeworkSubmissionDate", CoreApi.day(r.p("homeworkSubmissionDate")), "homeworkEvaluationDate", CoreApi.day(r.p("homeworkEvaluationDate")))));
            return ok("Homework added");
        });

        srv.on(ApiConfig.assignmentsPath + "/download", false, r -> download(srv, db.get("assignments", r.id(0)), "AssignFile"));
        srv.on(ApiConfig.assignmentsPath, true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : paged(db.where("assignments", a -> visible(db, r.user, a)), r, 0)) {
                JsonObject row = named(db, a);
                row.addProperty("answered", !db.where("assignAnswers", x -> i(x, "assignmentId") == i(a, "id") && i(x, "userId") == r.uid()).isEmpty());
                out.add(row);
            }
            return o("assignments", out);
        });
        srv.on(ApiConfig.assignmentEndpoint, true, r -> {
            JsonObject a = db.get("assignments", r.n("assignmentId"));
            if (a == null || !r.role().equals("student")) return failed("You cannot submit an answer");
            if (s(a, "AssignDeadLine").compareTo(LocalDate.now().toString()) < 0) return failed("The deadline has passed");
            return o("status", "success", "canApply", "true");
        });
        srv.on(ApiConfig.assignmentUploadPath, true, r -> {
            JsonObject a = db.get("assignments", r.id(0));
            if (a == null || !r.files.containsKey("fileName")) return failed("errorOccurred");
            db.t("assignAnswers").remove(db.where("assignAnswers", x -> i(x, "assignmentId") == i(a, "id") && i(x, "userId") == r.uid()).stream().findFirst().orElse(null));
            db.add("assignAnswers", o("assignmentId", i(a, "id"), "userId", r.uid(), "userNotes", r.p("userNotes"),
                    "fileName", r.fileNames.get("fileName"), "file", keep(db, r, "fileName"), "date", LocalDate.now().toString()));
            return ok("Your answer was submitted");
        });
        srv.on(ApiConfig.assignmentAnswersPath, true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : db.where("assignAnswers", x -> i(x, "assignmentId") == r.id(0))) {
                out.add(o("id", i(x, "id"), "userId", i(x, "userId"), "fullName", db.name("users", i(x, "userId"), "fullName"),
                        "userNotes", s(x, "userNotes"), "fileName", s(x, "fileName"), "date", s(x, "date")));
            }
            return o("answers", out);
        });
        srv.on(ApiConfig.FILE_DOWNLOAD_PATH, false, r -> {
            JsonObject x = db.get("assignAnswers", r.id(0));
            return x == null ? SchoolServer.Reply.json(404, failed("fileNotFound")) : srv.file("uploads/" + s(x, "file"));
        });
        srv.on(ApiConfig.assignmentSubmitPath, true, r -> {
            if (r.p("AssignTitle").isEmpty()) return failed("Please fill the required data");
            db.add("assignments", form(r, o("AssignTitle", r.p("AssignTitle"), "AssignDescription", r.p("AssignDescription"),
                    "AssignDeadLine", CoreApi.day(r.p("AssignDeadLine")), "AssignFile", keep(db, r, "AssignFile"))));
            return ok("Assignment added");
        });

        srv.on(ApiConfig.materialPath + "/download", false, r -> download(srv, db.get("materials", r.id(0)), "material_file"));
        srv.on(ApiConfig.materialPath, true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : paged(db.where("materials", m -> visible(db, r.user, m)), r, 0)) out.add(named(db, m));
            return o("materials", out);
        });
        srv.on(ApiConfig.libraryPath + "/download", false, r -> download(srv, db.get("library", r.id(0)), "bookFile"));
        srv.on(ApiConfig.libraryPath, true, r -> {
            return o("bookLibrary", Store.a(paged(db.where("library", b -> Store.matches(b, r.search(), "bookName", "bookAuthor", "bookType")), r, 0)));
        });

        exams(srv, db);
    }

    static Object download(SchoolServer srv, JsonObject row, String field) {
        if (row == null || s(row, field).isEmpty()) return SchoolServer.Reply.json(404, failed("fileNotFound"));
        String f = s(row, field);
        return srv.store.files.containsKey("documents/" + f) ? srv.file("documents/" + f) : srv.file("uploads/" + f);
    }

    static JsonObject mark(Store db, int exam, int subject, int student) {
        return db.where("marks", m -> i(m, "examId") == exam && i(m, "subjectId") == subject && i(m, "studentId") == student).stream().findFirst().orElse(null);
    }

    static String grade(Store db, double percent) {
        for (JsonElement g : db.t("grades")) {
            JsonObject x = g.getAsJsonObject();
            if (percent >= Double.parseDouble(s(x, "gradeFrom")) && percent <= Double.parseDouble(s(x, "gradeTo"))) return s(x, "gradeName");
        }
        return "";
    }

    static void exams(SchoolServer srv, Store db) {
        srv.on(ApiConfig.examsPath, true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : db.where("exams", e -> visible(db, r.user, e))) {
                String status = s(e, "examEndDate").compareTo(LocalDate.now().toString()) < 0 ? "finished" : s(e, "examDate").compareTo(LocalDate.now().toString()) > 0 ? "upcoming" : "running";
                out.add(o("id", i(e, "id"), "examTitle", s(e, "examTitle"), "examDescription", s(e, "examDescription"), "examDate", s(e, "examDate"),
                        "examEndDate", s(e, "examEndDate"), "status", status, "classes", named(db, e).get("classes")));
            }
            // Subject names by id, for the schedule on the exam's details screen
            JsonObject subjects = new JsonObject();
            for (JsonElement x : db.t("subjects")) subjects.addProperty(s(x.getAsJsonObject(), "id"), s(x.getAsJsonObject(), "subjectTitle"));
            return o("exams", out, "subjects", subjects);
        });
        srv.on(ApiConfig.examDetailsPath, true, r -> {
            JsonObject e = db.get("exams", r.id(0));
            if (e == null) return SchoolServer.Reply.json(404, failed("noExam"));
            JsonArray names = new JsonArray(), schedule = new JsonArray();
            for (int c : Store.ids(e, "classId")) names.add(o("id", c, "className", db.name("classes", c, "className")));
            for (JsonElement x : e.getAsJsonArray("examSchedule")) {
                JsonObject row = x.getAsJsonObject().deepCopy();
                row.addProperty("subject", db.name("subjects", i(row, "subjectId"), "subjectTitle"));
                schedule.add(row);
            }
            return o("id", i(e, "id"), "examTitle", s(e, "examTitle"), "examDescription", s(e, "examDescription"), "examDate", s(e, "examDate"),
                    "examEndDate", s(e, "examEndDate"), "examClassesNames", names, "examSchedule", schedule);
        });
        srv.on(ApiConfig.EXAM_MARKS, true, r -> {
            int exam = r.n("exam"), classId = r.n("classId"), section = r.n("sectionId"), subject = r.n("subjectId");
            JsonArray out = new JsonArray();
            for (JsonObject st : db.where("users", u -> s(u, "role").equals("student") && i(u, "classId") == classId && (section == 0 || i(u, "sectionId") == section))) {
                JsonObject m = mark(db, exam, subject, i(st, "id"));
                out.add(o("id", i(st, "id"), "fullName", s(st, "fullName"), "studentRollId", s(st, "studentRollId"), "photo", s(st, "photo"),
                        "gender", s(st, "gender"), "examMark", s(m, "examMark"), "markComments", s(m, "markComments")));
            }
            return o("students", out, "exam", db.name("exams", exam, "examTitle"), "subject", db.name("subjects", subject, "subjectTitle"),
                    "exam_id", exam, "class_id", classId, "subject_id", subject);
        });
        srv.on(ApiConfig.examMarkPath, true, r -> {
            int exam = r.id(0), classId = r.id(1), subject = r.id(2);
            JsonElement st = r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("respStudents") ? r.json.getAsJsonObject().get("respStudents") : r.json;
            Map<Integer, JsonObject> marks = new LinkedHashMap<>();
            if (st != null && st.isJsonArray()) {
                for (JsonElement e : st.getAsJsonArray()) marks.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            } else if (st != null && st.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : st.getAsJsonObject().entrySet()) {
                    marks.put(Integer.parseInt(e.getKey()), e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : o("examMark", e.getValue()));
                }
            }
            for (Map.Entry<Integer, JsonObject> m : marks.entrySet()) {
                JsonObject old = mark(db, exam, subject, m.getKey());
                if (old != null) db.t("marks").remove(old);
                db.add("marks", o("examId", exam, "classId", classId, "subjectId", subject, "studentId", m.getKey(),
                        "examMark", s(m.getValue(), "examMark"), "markComments", s(m.getValue(), "markComments")));
            }
            return ok("Updates Saved");
        });
        srv.on(ApiConfig.marksheetPath, true, r -> {
            int student = r.id(0) > 0 ? r.id(0) : r.uid();
            JsonObject st = db.user(student);
            JsonArray out = new JsonArray();
            for (JsonObject e : db.where("exams", e -> Store.ids(e, "classId").contains(i(st, "classId")))) {
                JsonArray subjects = new JsonArray();
                double total = 0;
                int n = 0;
                for (JsonObject sub : db.where("subjects", x -> Store.ids(x, "classId").contains(i(st, "classId")))) {
                    JsonObject m = mark(db, i(e, "id"), i(sub, "id"), student);
                    if (m == null) continue;
                    double mk = Double.parseDouble("0" + s(m, "examMark")), pct = 100 * mk / Math.max(1, i(sub, "finalGrade"));
                    total += pct;
                    n++;
                    subjects.add(o("title", s(sub, "subjectTitle"), "examMark", s(m, "examMark"), "finalGrade", s(sub, "finalGrade"), "passGrade", s(sub, "passGrade"),
                            "grade", grade(db, pct), "status", mk >= i(sub, "passGrade") ? "Pass" : "Fail", "comment", s(m, "markComments")));
                }
                if (n > 0) out.add(o("id", i(e, "id"), "title", s(e, "examTitle"), "averagePoints", String.format("%.1f", total / n),
                        "examMarks", subjects, "grade", grade(db, total / n)));
            }
            return o("student", CoreApi.brief(st), "marks", out);
        });
        srv.on(ApiConfig.onlineExamsPath, true, r -> o("onlineExams", Store.a(db.where("onlineExams", e -> visible(db, r.user, e)))));
        srv.on(ApiConfig.onlineExamMarksPath, true, r -> {
            JsonObject e = db.get("onlineExams", r.id(0));
            JsonArray out = new JsonArray();
            for (JsonObject g : db.where("onlineGrades", g -> i(g, "examId") == r.id(0) && (!r.role().equals("student") || i(g, "studentId") == r.uid()))) {
                JsonObject u = db.user(i(g, "studentId"));
                out.add(o("id", i(g, "id"), "examGrade", s(g, "examGrade"), "examDate", s(g, "examDate"), "fullName", s(u, "fullName"),
                        "studentId", i(u, "id"), "photo", s(u, "photo"), "gender", s(u, "gender")));
            }
            return o("examDegreeSuccess", i(e, "examDegreeSuccess"), "grade", out);
        });
    }
}
