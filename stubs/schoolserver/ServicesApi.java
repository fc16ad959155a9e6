/*
 * Replacement school server, part 2 (services): invoices, hostels, transport routes and the school
 * bus trips (routes, start, pickup and drop-off, live position, absence). Trip paths are drawn as
 * straight legs between the stops, in the shape of a directions reply.
 */
package schoolserver;

import app.navigation.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static schoolserver.CoreApi.failed;
import static schoolserver.Store.i;
import static schoolserver.Store.o;
import static schoolserver.Store.s;

class ServicesApi {

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonObject invoice(Store db, JsonObject inv) {
        JsonObject out = inv.deepCopy(), st = db.user(i(inv, "studentId"));
        for (String k : new String[]{"fullName", "photo", "gender"}) out.addProperty(k, s(st, k));
        return out;
    }

    static List<JsonObject> invoices(Store db, SchoolServer.Req r) {
        List<Integer> mine = r.role().equals("student") ? List.of(r.uid()) : r.role().equals("parent") ? Store.ids(r.user, "children") : null;
        return db.where("invoices", x -> mine == null || mine.contains(i(x, "studentId"))).stream().map(x -> invoice(db, x))
                .filter(x -> Store.matches(x, r.search(), "paymentTitle", "fullName", "paymentDescription")).collect(Collectors.toList());
    }

    static void register(SchoolServer srv) {
        Store db = srv.store;

        srv.on(ApiConfig.invoicesPath, true, r -> o("invoices", Store.a(StudyApi.paged(invoices(db, r), r, 0))));
        srv.on(ApiConfig.dueInvoicesPath, true, r -> o("invoices", Store.a(StudyApi.paged(invoices(db, r).stream()
                .filter(x -> i(x, "paymentStatus") != 1 && s(x, "dueDate").compareTo(LocalDate.now().toString()) <= 0).collect(Collectors.toList()), r, 0))));
        srv.on(ApiConfig.invoiceViewPath, true, r -> {
            JsonObject inv = invoices(db, r).stream().filter(x -> i(x, "id") == r.id(0)).findFirst().orElse(null);
            if (inv == null) return SchoolServer.Reply.json(404, failed("noInvoice"));
            double due = Double.parseDouble(s(inv, "paymentAmount")) - Double.parseDouble("0" + s(inv, "paidAmount"));
            return o("invoice", inv, "student", CoreApi.brief(db.user(i(inv, "studentId"))), "dueAmount", String.valueOf(due),
                    "currency_symbol", s(db.settings(), "currency_symbol"), "siteTitle", s(db.settings(), "schoolName"));
        });
        srv.on(ApiConfig.HOSTEL_ROUTE, true, r -> db.t("hostels"));
        srv.on(ApiConfig.transportPath, true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : db.t("busRoutes")) {
                JsonObject b = e.getAsJsonObject(), v = db.get("vehicles", i(b, "vehicleId"));
                out.add(o("id", i(b, "id"), "transportTitle", s(b, "routeTitle"), "routeDetails", s(b, "routeDetails"), "transportFare", s(b, "fare"),
                        "vehicle", s(v, "vehicle_model") + " " + s(v, "plate_number"), "membersCount", Store.ids(b, "members").size()));
            }
            return o("routes", out);
        });
        bus(srv, db);
    }

    // ---- school bus ------------------------------------------------------------------------

    static JsonObject trip(Store db, int routeId) {
        return db.where("trips", t -> i(t, "routeId") == routeId && s(t, "running").equals("1")).stream().findFirst().orElse(null);
    }

    static JsonObject route(Store db, JsonObject b, String destination) {
        JsonObject v = db.get("vehicles", i(b, "vehicleId"));
        return o("id", i(b, "id"), "routeTitle", s(b, "routeTitle"), "routeDetails", s(b, "routeDetails"), "destination", destination,
                "transport_vehicles", o("vehicle_color", s(v, "vehicle_color"), "vehicle_model", s(v, "vehicle_model"), "plate_number", s(v, "plate_number")));
    }

    static JsonObject member(Store db, int id, JsonObject trip) {
        JsonObject u = db.user(id);
        JsonArray parents = new JsonArray();
        for (JsonObject p : db.where("users", p -> Store.ids(p, "children").contains(id))) {
            JsonObject x = CoreApi.brief(p);
            for (String k : new String[]{"email", "address", "phoneNo", "mobileNo"}) x.addProperty(k, s(p, k));
            parents.add(x);
        }
        JsonObject m = o("user_id", id, "parents", parents, "user_location", o("lat", s(u, "lat"), "lng", s(u, "lng")),
                "track_status", s(trip.getAsJsonObject("status"), String.valueOf(id)));
        for (String k : new String[]{"fullName", "username", "email", "address", "phoneNo", "mobileNo", "photo", "gender"}) m.addProperty(k, s(u, k));
        return m;
    }

    /** Straight legs start -> each member -> end, as a directions reply. */
    static JsonObject directions(List<double[]> points) {
        JsonArray legs = new JsonArray();
        for (int k = 1; k < points.size(); k++) {
            double[] a = points.get(k - 1), b = points.get(k);
            // Unlike a real directions service, which routes along roads and times legs by
            // traffic, each leg here is the straight great-circle distance between two stops, and
            // its time assumes a constant 8 m/s; for example, a 4000 m leg gives 500 s, shown as
            // "4.0 km" and "8 mins".
            int dist = (int) Math.round(meters(a[0], a[1], b[0], b[1])), secs = (int) Math.round(dist / 8.0);
            JsonObject d = o("value", dist, "text", String.format("%.1f km", dist / 1000.0)), t = o("value", secs, "text", Math.max(1, secs / 60) + " mins");
            legs.add(o("distance", d, "duration", t, "steps", Store.a(List.of(o("distance", d, "duration", t, "polyline", o("points", polyline(a, b)))))));
        }
        return o("routes", Store.a(List.of(o("legs", legs))), "status", "OK");
    }

    static String polyline(double[]... pts) {
        StringBuilder out = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - pLat, lng - pLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            pLat = lat;
            pLng = lng;
        }
        return out.toString();
    }

    static double[] point(JsonObject o) {
        return new double[]{Double.parseDouble(s(o, "lat")), Double.parseDouble(s(o, "lng"))};
    }

    /** The running trip's full data: route, ends, members and the path. */
    static JsonObject tripData(Store db, JsonObject b, JsonObject trip) {
        String dest = s(trip, "destination");
        JsonObject start = b.getAsJsonObject(dest.equals("go") ? "start_trip" : "end_trip"), end = b.getAsJsonObject(dest.equals("go") ? "end_trip" : "start_trip");
        List<double[]> pts = new ArrayList<>(List.of(point(start)));
        JsonArray members = new JsonArray();
        for (int m : Store.ids(trip, "members")) {
            members.add(member(db, m, trip));
            pts.add(point(db.user(m)));
        }
        pts.add(point(end));
        JsonObject gdir = directions(pts);
        return o("status", "success", "action", "trip", "route", route(db, b, dest), "start_trip", start, "end_trip", end,
                "route_data", o("destination", dest, "transport_members", members, "google_data", gdir),
                "transport_members", members, "google_path", gdir);
    }

    static JsonObject position(Store db, JsonObject trip, boolean viewer) {
        JsonArray members = new JsonArray();
        for (int m : Store.ids(trip, "members")) {
            JsonObject x = o("user_id", m, "track_status", s(trip.getAsJsonObject("status"), String.valueOf(m)));
            if (viewer) {
                JsonObject eta = trip.getAsJsonObject("eta").getAsJsonObject(String.valueOf(m));
                x.addProperty("fullName", db.name("users", m, "fullName"));
                x.addProperty("r_dist", s(eta, "r_dist"));
                x.addProperty("r_time", s(eta, "r_time"));
            }
            members.add(x);
        }
        JsonObject out = o("members", members);
        JsonObject bus = trip.getAsJsonObject("bus");
        if (bus.has("lat")) out.add("bus_location", o("lat", s(bus, "lat"), "lng", s(bus, "lng"), "report_user", i(bus, "report_user"),
                "report_seconds", Store.now() - Long.parseLong(s(bus, "time"))));
        return out;
    }

    static void bus(SchoolServer srv, Store db) {
        srv.on(ApiConfig.routesPath, true, r -> {
            List<JsonObject> mine = db.where("busRoutes", b -> Store.ids(b, "staff").contains(r.uid()));
            for (JsonObject b : mine) {
                JsonObject t = trip(db, i(b, "id"));
                if (t != null) return tripData(db, b, t);
            }
            JsonArray routes = new JsonArray();
            for (JsonObject b : mine) {
                boolean wentToday = !db.where("trips", t -> i(t, "routeId") == i(b, "id") && s(t, "destination").equals("go") && s(t, "date").equals(LocalDate.now().toString())).isEmpty();
                routes.add(route(db, b, wentToday ? "return" : "go"));
            }
            return o("action", "routes", "routes", routes);
        });
        srv.on(ApiConfig.ROUTE_START_PATH, true, r -> {
            JsonObject b = db.get("busRoutes", r.n("route_id"));
            String dest = r.p("route_destination").equals("return") ? "return" : "go";
            if (b == null || !Store.ids(b, "staff").contains(r.uid())) return o("status", "errorOccurred", "message", "routeNotFound");
            JsonObject t = trip(db, i(b, "id"));
            if (t != null && !s(t, "destination").equals(dest)) t.addProperty("running", "0");
            if (t == null || !s(t, "destination").equals(dest)) {
                JsonObject status = new JsonObject(), eta = new JsonObject();
                String today = LocalDate.now().toString();
                for (int m : Store.ids(b, "members")) {
                    boolean absent = !db.where("busAbsence", a -> i(a, "userId") == m && s(a, "date").equals(today) && s(a, "destination_" + dest).equals("1")).isEmpty();
                    status.addProperty(String.valueOf(m), absent ? "absent" : "");
                    eta.add(String.valueOf(m), o("r_time", "0", "r_dist", "0"));
                }
                t = db.add("trips", o("routeId", i(b, "id"), "destination", dest, "date", today, "running", "1", "members", b.get("members"),
                        "status", status, "eta", eta, "bus", new JsonObject()));
            }
            return tripData(db, b, t);
        });
        SchoolServer.Handler state = r -> {
            JsonObject t = trip(db, r.n("route_id"));
            return t == null ? o("status", "no_data") : position(db, t, false);
        };
        srv.on(ApiConfig.ROUTE_UPDATE, true, state);
        srv.on(ApiConfig.ROUTE_UPDATE_PATH, true, state);
        srv.on(ApiConfig.ROUTE_LOCATION, true, r -> {
            JsonObject t = trip(db, r.n("route_id"));
            return t == null ? o("status", "no_data") : position(db, t, true);
        });
        srv.on(ApiConfig.ROUTE_URL, true, r -> {
            JsonObject b = db.get("busRoutes", r.n("route_id")), t = trip(db, r.n("route_id"));
            return b == null || t == null ? o("status", "noTripsRunning") : tripData(db, b, t);
        });
        srv.on(ApiConfig.OPERATION_PATH, true, r -> {
            JsonObject t = trip(db, r.n("route_id"));
            if (t == null) return "0";
            JsonObject status = t.getAsJsonObject("status");
            String op = r.p("operation"), member = r.p("operation_member");
            if (r.json != null && r.json.getAsJsonObject().has("update_members")) {
                for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("update_members")) {
                    status.addProperty(s(e.getAsJsonObject(), "user_id"), s(e.getAsJsonObject(), "track_status"));
                }
            } else if (op.equals("end_trip") || op.equals("drop") && member.isEmpty()) {
                t.addProperty("running", "0");
            } else if (List.of("pickup", "absent", "drop").contains(op) && status.has(member)) {
                status.addProperty(member, op);
            } else {
                return "0";
            }
            return "1";
        });
        srv.on(ApiConfig.updateServerTripPath, true, r -> {
            JsonObject t = trip(db, r.n("route_id"));
            if (t == null) return "0";
            t.add("bus", o("lat", r.p("bus_location_lat"), "lng", r.p("bus_location_lng"), "speed", r.p("bus_speed"), "report_user", r.uid(), "time", String.valueOf(Store.now())));
            if (r.json != null && r.json.getAsJsonObject().has("update_members")) {
                for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("update_members")) {
                    JsonObject m = e.getAsJsonObject();
                    t.getAsJsonObject("eta").add(s(m, "user_id"), o("r_time", s(m, "r_time"), "r_dist", s(m, "r_dist")));
                }
            }
            return "1";
        });
        srv.on(ApiConfig.absentApplyPath, true, r -> {
            int user = r.n("user_id") > 0 ? r.n("user_id") : r.uid();
            boolean allowed = user == r.uid() || Store.ids(r.user, "children").contains(user);
            if (!allowed || r.p("absent_date").isEmpty() || r.p("destination_go").isEmpty() && r.p("destination_return").isEmpty()) return "0";
            db.add("busAbsence", o("userId", user, "date", CoreApi.day(r.p("absent_date")), "destination_go", r.p("destination_go"), "destination_return", r.p("destination_return")));
            return "1";
        });
    }
}
