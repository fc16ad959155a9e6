/*
 * Replacement school server, part 2 (communication): calendar, events, news board, static pages,
 * media center, notifications, messages and conversations, forums.
 */
package schoolserver;

import app.navigation.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static schoolserver.CoreApi.brief;
import static schoolserver.CoreApi.failed;
import static schoolserver.CoreApi.ok;
import static schoolserver.Store.i;
import static schoolserver.Store.o;
import static schoolserver.Store.s;

class CommsApi {

    static boolean forMe(JsonObject row, String field, SchoolServer.Req r) {
        String f = s(row, field);
        return f.isEmpty() || f.equals("all") || f.contains(r.role());
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    static void register(SchoolServer srv) {
        Store db = srv.store;

        srv.on(ApiConfig.calendarPath, true, r -> {
            String from = CoreApi.day(r.p("start")), to = r.p("end").isEmpty() ? "9999" : CoreApi.day(r.p("end"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : db.where("events", e -> forMe(e, "eventFor", r))) out.add(entry(i(e, "id"), s(e, "eventTitle"), s(e, "eventDate"), "event", "#2e7d32"));
            for (JsonObject n : db.where("newsboard", n -> forMe(n, "newsFor", r))) out.add(entry(i(n, "id"), s(n, "newsTitle"), s(n, "newsDate"), "news", "#1565c0"));
            for (JsonObject x : db.where("exams", x -> StudyApi.visible(db, r.user, x))) out.add(entry(i(x, "id"), s(x, "examTitle"), s(x, "examDate"), "exam", "#c62828"));
            for (JsonObject h : db.where("homework", h -> StudyApi.visible(db, r.user, h))) out.add(entry(i(h, "id"), s(h, "homeworkTitle"), s(h, "homeworkSubmissionDate"), "homework", "#6a1b9a"));
            out.removeIf(e -> s(e, "start").substring(0, 10).compareTo(from) < 0 || s(e, "start").substring(0, 10).compareTo(to) > 0);
            out.sort(Comparator.comparing(e -> s(e, "start")));
            return Store.a(out);
        });

        srv.on(ApiConfig.eventsPath, true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : StudyApi.paged(db.where("events", e -> forMe(e, "eventFor", r) && Store.matches(e, r.search(), "eventTitle")), r, 0)) {
                out.add(o("id", i(e, "id"), "eventTitle", s(e, "eventTitle"), "eventDate", s(e, "eventDate"), "eventImage", s(e, "eventImage"),
                        "eventPlace", s(e.getAsJsonObject("eventPlace"), "string"), "eventFor", s(e, "eventFor"), "fe_active", i(e, "fe_active")));
            }
            return o("events", out);
        });
        srv.on(ApiConfig.EVENT_SUBSCRIPTION_PATH, true, r -> {
            JsonObject e = db.get("events", r.n("event_id"));
            if (e == null || i(e, "fe_active") != 1) return failed("This event is not active");
            if (!db.where("eventSubs", x -> i(x, "eventId") == i(e, "id") && i(x, "userId") == r.uid()).isEmpty()) return failed("You already subscribed to this event");
            String plan = r.p("plan_id");
            boolean known = plan.equals("free") && s(e.getAsJsonObject("eventSubscription"), "type").equals("free");
            for (JsonElement fee : e.getAsJsonObject("eventSubscription").getAsJsonArray("fees")) known |= s(fee.getAsJsonObject(), "id").equals(plan);
            if (!known) return failed("Choose a plan");
            db.add("eventSubs", o("eventId", i(e, "id"), "userId", r.uid(), "planId", plan, "date", LocalDate.now().toString()));
            return ok("You subscribed to this event");
        });
        srv.on(ApiConfig.EVENT_DETAILS_PATH, true, r -> {
            JsonObject e = db.get("events", r.id(0));
            if (e == null) return SchoolServer.Reply.json(404, failed("noEvent"));
            JsonObject out = e.deepCopy();
            JsonArray coord = new JsonArray();
            for (int u : Store.ids(e, "eventCoord")) coord.add(brief(db.user(u)));
            out.add("eventCoord", coord);
            out.addProperty("currency_symbol", s(db.settings(), "currency_symbol"));
            db.where("eventSubs", x -> i(x, "eventId") == i(e, "id") && i(x, "userId") == r.uid()).forEach(x -> out.addProperty("already_subscribed", s(x, "date")));
            return out;
        });
        srv.on(ApiConfig.imagePath, false, r -> srv.file("events/" + r.seg(0)));

        srv.on(ApiConfig.newsboardPath, true, r -> {
            List<JsonObject> rows = db.where("newsboard", n -> forMe(n, "newsFor", r) && Store.matches(n, r.search(), "newsTitle", "newsText"));
            rows.sort((a, b) -> s(b, "newsDate").compareTo(s(a, "newsDate")));
            return o("newsboard", Store.a(StudyApi.paged(rows, r, 0)));
        });
        srv.on(ApiConfig.newsViewPath, true, r -> {
            JsonObject n = db.get("newsboard", r.id(0));
            return n == null ? SchoolServer.Reply.json(404, failed("noNews")) : n;
        });
        srv.on(ApiConfig.staticPagesPath, true, r -> r.id(0) > 0 ? db.get("pages", r.id(0)) : db.t("pages"));

        srv.on(ApiConfig.mediaCenterPath, true, r -> {
            int album = r.id(0);
            return o("album", album == 0 ? null : db.get("albums", album),
                    "albums", Store.a(db.where("albums", a -> i(a, "albumParent") == album)),
                    "media", Store.a(db.where("media", m -> i(m, "albumId") == album)));
        });
        srv.on(ApiConfig.mediaPath, false, r -> srv.file("media/" + r.seg(0)));

        notifications(srv, db);
        messages(srv, db);
        forums(srv, db);
    }

    static JsonObject entry(int id, String title, String start, String type, String color) {
        return o("id", String.valueOf(id), "title", title, "start", start, "backgroundColor", color, "textColor", "#ffffff",
                "url", type + "/" + id, "type", type, "allDay", String.valueOf(start.length() <= 10));
    }

    // ---- notifications ----------------------------------------------------------------------

    static void notifications(SchoolServer srv, Store db) {
        srv.on(ApiConfig.notificationsPath, true, r -> {
            int before = r.n("before");
            List<JsonObject> rows = db.where("notifications", n -> Store.ids(n, "to").contains(r.uid()) && (before == 0 || i(n, "id") < before));
            rows.sort((a, b) -> i(b, "id") - i(a, "id"));
            JsonArray out = new JsonArray();
            for (JsonObject n : Store.page(rows, 1, CoreApi.PAGE)) {
                out.add(o("id", i(n, "id"), "user_id", r.uid(), "notif_title", s(n, "notif_title"), "notif_data", s(n, "notif_data"),
                        "notif_date", s(n, "notif_date"), "notif_payload", n.get("notif_payload")));
            }
            return out;
        });
        srv.on(ApiConfig.pickerDataPath, true, r -> {
            JsonObject teachers = new JsonObject(), admins = new JsonObject(), classes = new JsonObject(), sections = new JsonObject();
            for (JsonObject u : db.users("teacher")) teachers.add(s(u, "id"), pick(u));
            for (JsonObject u : db.users("admin")) admins.add(s(u, "id"), pick(u));
            for (JsonElement c : db.t("classes")) classes.addProperty(s(c.getAsJsonObject(), "id"), s(c.getAsJsonObject(), "className"));
            for (JsonElement e : db.t("sections")) {
                JsonObject sec = e.getAsJsonObject();
                if (!sections.has(s(sec, "classId"))) sections.add(s(sec, "classId"), new JsonObject());
                sections.getAsJsonObject(s(sec, "classId")).add(s(sec, "id"), o("id", i(sec, "id"), "classId", i(sec, "classId"),
                        "sectionName", s(sec, "sectionName"), "sectionTitle", s(sec, "sectionTitle")));
            }
            return o("teachers", teachers, "admins", admins, "classes", classes, "sections", sections,
                    "dept", db.db.get("departments"), "desig", db.db.get("designations"), "roles", db.db.get("customRoles"));
        });
        srv.on(ApiConfig.usersSearchPath, true, r -> {
            JsonObject out = new JsonObject();
            for (JsonObject u : db.where("users", u -> !s(u, "active").equals("0") && Store.matches(u, r.seg(0), "fullName", "username", "email"))) out.add(s(u, "id"), pick(u));
            return out.size() == 0 ? new JsonArray() : out;
        });
    }

    static JsonObject pick(JsonObject u) {
        return o("id", i(u, "id"), "fullName", s(u, "fullName"), "username", s(u, "username"));
    }

    // ---- messages --------------------------------------------------------------------------

    static JsonObject usersData(Store db, List<Integer> ids) {
        JsonObject out = new JsonObject();
        for (int id : ids) {
            JsonObject u = db.user(id);
            if (u != null) out.add(String.valueOf(id), o("id", id, "username", s(u, "username"), "fullName", s(u, "fullName"), "photo", s(u, "photo"), "gender", s(u, "gender")));
        }
        return out;
    }

    static JsonObject send(Store db, int conv, int from, String text) {
        return db.add("messages", o("convId", conv, "fromId", from, "messageText", text, "messageTime", String.valueOf(Store.now()), "uploads_ids", new JsonArray()));
    }

    static void messages(SchoolServer srv, Store db) {
        srv.on(ApiConfig.conversationsPath, true, r -> {
            List<JsonObject> convs = db.where("conversations", c -> Store.ids(c, "users").contains(r.uid()));
            List<JsonObject> rows = new ArrayList<>();
            List<Integer> people = new ArrayList<>();
            for (JsonObject c : convs) {
                List<JsonObject> msgs = db.where("messages", m -> i(m, "convId") == i(c, "id"));
                if (msgs.isEmpty()) continue;
                JsonObject last = msgs.get(msgs.size() - 1);
                List<Integer> others = Store.ids(c, "users").stream().filter(u -> u != r.uid()).collect(Collectors.toList());
                people.addAll(others);
                // the app shows messageStatus as the unread count: the messages since the user's last one, until read
                int unread = 0;
                if (!Store.ids(c, "seen").contains(r.uid())) for (JsonObject m : msgs) unread = i(m, "fromId") == r.uid() ? 0 : unread + 1;
                rows.add(o("id", s(c, "id"), "lastMessageDate", s(last, "messageTime"), "lastMessage", s(last, "messageText"),
                        "messageStatus", unread, "toId", others, "lastMessageFrom", i(last, "fromId")));
            }
            rows.sort(Comparator.comparing(x -> -Long.parseLong(s(x, "lastMessageDate"))));
            List<JsonObject> slice = new ArrayList<>(StudyApi.paged(rows, r, 0));
            Collections.reverse(slice); // page 1 holds the newest, oldest first: the app turns the page over for the list
            return o("users_data", usersData(db, people), "conversations", Store.a(slice));
        });
        srv.on(ApiConfig.messageUsersPath, true, r -> {
            String term = r.seg(0).isEmpty() ? r.search() : r.seg(0);
            return Store.a(db.where("users", u -> i(u, "id") != r.uid() && !s(u, "active").equals("0") && Store.matches(u, term, "fullName", "username"))
                    .stream().map(CoreApi::brief).collect(Collectors.toList()));
        });
        srv.on(ApiConfig.sendMessageUrl, true, r -> {
            JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
            List<Integer> users = new ArrayList<>(Store.ids(body, "rcpt_ids"));
            if (users.isEmpty() || s(body, "message").isEmpty() || users.stream().anyMatch(u -> db.user(u) == null)) return failed("errorOccurred");
            users.add(0, r.uid());
            JsonObject conv = db.where("conversations", c -> Store.ids(c, "users").size() == users.size() && Store.ids(c, "users").containsAll(users))
                    .stream().findFirst().orElseGet(() -> db.add("conversations", o("users", users, "seen", List.of(r.uid()))));
            send(db, i(conv, "id"), r.uid(), s(body, "message"));
            conv.add("seen", Store.a(List.of(r.uid())));
            return o("status", "success", "data", o("id", i(conv, "id"), "msg_id", i(conv, "id")));
        });
        srv.on(ApiConfig.MESSAGES_PATH, true, r -> {
            JsonObject conv = db.get("conversations", r.id(0));
            if (conv == null || !Store.ids(conv, "users").contains(r.uid())) return SchoolServer.Reply.json(404, failed("noConversation"));
            if (r.method.equals("POST")) {
                if (Store.ids(conv, "left").contains(r.uid())) return failed("cannot_reply_to_msg");
                JsonObject m = send(db, i(conv, "id"), r.uid(), r.p("message"));
                conv.add("seen", Store.a(List.of(r.uid())));
                return o("status", "success", "data", m);
            }
            if (!Store.ids(conv, "seen").contains(r.uid())) conv.getAsJsonArray("seen").add(r.uid());
            List<JsonObject> msgs = db.where("messages", m -> i(m, "convId") == i(conv, "id"));
            int page = Math.max(1, r.id(1)), to = Math.max(0, msgs.size() - (page - 1) * CoreApi.PAGE);
            List<JsonObject> slice = new ArrayList<>(msgs.subList(Math.max(0, to - CoreApi.PAGE), to));
            Collections.reverse(slice); // newest first: the app turns the page over for the list
            JsonArray uploads = new JsonArray();
            for (JsonObject m : slice) for (int u : Store.ids(m, "uploads_ids")) uploads.add(db.get("msgUploads", u));
            return o("users_data", usersData(db, Store.ids(conv, "users")),
                    "conversation", o("toId", Store.ids(conv, "users").stream().filter(u -> u != r.uid()).collect(Collectors.toList()),
                            "group_left", Store.ids(conv, "left").contains(r.uid()) ? 1 : 0),
                    "uploads", uploads, "messages", Store.a(slice));
        });
        srv.on(ApiConfig.attachmentsPath, false, r -> srv.file("messages/" + r.seg(0)));
    }

    // ---- forums ----------------------------------------------------------------------------

    static JsonObject comment(Store db, JsonObject c) {
        JsonObject out = c.deepCopy();
        out.addProperty("fullName", db.name("users", i(c, "user_id"), "fullName"));
        if (!out.has("attachments")) out.add("attachments", new JsonArray());
        return out;
    }

    static JsonArray comments(Store db, int post, int below, int above) {
        List<JsonObject> rows = db.where("forumComments", c -> i(c, "area_id") == post && (below == 0 || i(c, "id") < below) && i(c, "id") > above);
        rows.sort((a, b) -> i(b, "id") - i(a, "id"));
        return Store.a((above > 0 ? rows : Store.page(rows, 1, 10)).stream().map(c -> comment(db, c)).collect(Collectors.toList()));
    }

    static JsonArray forumUsers(Store db) {
        return Store.a(db.where("users", u -> true).stream().map(CoreApi::brief).collect(Collectors.toList()));
    }

    static void forums(SchoolServer srv, Store db) {
        srv.on(ApiConfig.forumsCategoriesPath, true, r -> {
            JsonArray cats = new JsonArray(), latest = new JsonArray();
            for (JsonObject c : db.where("forumCats", c -> i(c, "catActive") == 1)) {
                List<JsonObject> posts = db.where("forumPosts", p -> i(p, "postCat") == i(c, "id"));
                JsonObject row = c.deepCopy();
                row.addProperty("postsCount", posts.size());
                cats.add(row);
                posts.stream().max(Comparator.comparing(p -> s(p, "postDate"))).ifPresent(p -> {
                    JsonObject x = p.deepCopy();
                    x.remove("postContent");
                    latest.add(x);
                });
            }
            return o("categories", cats, "latestCatPost", latest, "users", forumUsers(db));
        });
        srv.on(ApiConfig.forumPostsPath, true, r -> {
            JsonObject cat = db.get("forumCats", r.id(0));
            List<JsonObject> posts = db.where("forumPosts", p -> i(p, "postCat") == r.id(0));
            posts.sort(Comparator.comparing((JsonObject p) -> -i(p, "postSticky")).thenComparing(p -> s(p, "postDate"), Comparator.reverseOrder()));
            JsonArray rows = new JsonArray(), latest = new JsonArray();
            for (JsonObject p : Store.page(posts, Math.max(1, r.id(1)), CoreApi.PAGE)) {
                List<JsonObject> replies = db.where("forumComments", c -> i(c, "area_id") == i(p, "id"));
                JsonObject row = p.deepCopy();
                row.remove("postContent");
                row.addProperty("repliesCount", replies.size());
                row.addProperty("photo", db.name("users", i(p, "postAuthor"), "photo"));
                row.addProperty("gender", db.name("users", i(p, "postAuthor"), "gender"));
                rows.add(row);
                if (!replies.isEmpty()) {
                    JsonObject last = comment(db, replies.get(replies.size() - 1));
                    JsonObject u = db.user(i(last, "user_id"));
                    last.addProperty("area_type", "post");
                    last.addProperty("username", s(u, "username"));
                    last.addProperty("role", s(u, "role"));
                    last.addProperty("attachments", last.get("attachments").toString());
                    latest.add(last);
                }
            }
            return o("cat", cat, "posts", rows, "latestPostReply", latest, "users", forumUsers(db));
        });
        srv.on(ApiConfig.uploadsPath, false, r -> srv.file("forums/" + r.seg(0)));
        srv.on(ApiConfig.forumsPostPath, true, r -> {
            boolean older = ("/" + r.seg(0)).equals(ApiConfig.oldCommentsPath), add = ("/" + r.seg(0)).equals(ApiConfig.addCommentPath);
            JsonObject post = db.get("forumPosts", r.id(older || add ? 1 : 0));
            if (post == null) return SchoolServer.Reply.json(404, failed("noPost"));
            int id = i(post, "id");
            if (older) return comments(db, id, Math.max(1, r.n("oldest_id")), 0);
            if (add) {
                if (i(post, "postLock") == 1 || r.p("comment_content").trim().isEmpty()) return failed("Comments are closed");
                db.add("forumComments", o("area_id", id, "area_type", "post", "user_id", r.uid(), "comment_content", r.p("comment_content"),
                        "comment_date", now(), "comment_flags", ""));
                return o("status", "success", "title", "commentAdded", "message", "commentAdded", "data", comments(db, id, 0, Math.max(r.n("newest_id"), 0) == 0 ? -1 : r.n("newest_id")));
            }
            JsonObject u = db.user(i(post, "postAuthor")), cat = db.get("forumCats", i(post, "postCat")), out = post.deepCopy();
            out.remove("postContent");
            for (String k : new String[]{"fullName", "username", "photo", "role", "gender"}) out.addProperty(k, s(u, k));
            JsonObject first = comment(db, o("id", 0, "user_id", i(u, "id"), "comment_content", s(post, "postContent"), "comment_date", s(post, "postDate"), "comment_flags", ""));
            JsonObject catOut = cat.deepCopy();
            catOut.addProperty("catModerator", cat.get("catModerator").toString());
            return o("post", out, "cat", catOut, "author_post", Store.a(List.of(first)),
                    "is_moderator", Store.ids(cat, "catModerator").contains(r.uid()) || r.role().equals("admin") ? "1" : "0", "replies", comments(db, id, 0, 0));
        });
    }
}
