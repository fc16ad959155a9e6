/*
 * Builds a dashboard screen from a JSON object passed in through newInstance, which stores it as a
 * Gson string in the arguments so that onCreate can parse it back and read the class, student and
 * teacher counts. onCreateView then inflates a header of cards (location attendance, QR
 * attendance, conferences, driver and student pickup, stats) and a grid of navigation tiles from
 * buildDashboardItems. Each card or tile is shown or hidden according to JSON flags, AppUtils
 * permissions, module switches and the user role. Tapping a tile or card starts another activity
 * with extras. The student pickup card instead chooses a route and calls loadRoutes, which posts
 * to the route endpoint and hands the response to RouteTrackingCallback; the static accessors give
 * that callback's helpers the fragment's route ids, status listener and progress dialog.
 */
package app.ui.handlers;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.AssignmentsPage;
import com.velvirex.eduopus.app.AttendancePage;
import com.velvirex.eduopus.app.CalenderPage;
import com.velvirex.eduopus.app.ClassesPage;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.DuePaymentsPage;
import com.velvirex.eduopus.app.EventsPage;
import com.velvirex.eduopus.app.ExamsPage;
import com.velvirex.eduopus.app.GradesPage;
import com.velvirex.eduopus.app.HomeworkPage;
import com.velvirex.eduopus.app.HostelPage;
import com.velvirex.eduopus.app.LibraryPage;
import com.velvirex.eduopus.app.MediaCenterPage;
import com.velvirex.eduopus.app.NewsBoardPage;
import com.velvirex.eduopus.app.OnlineExamsPage;
import com.velvirex.eduopus.app.ParentsPage;
import com.velvirex.eduopus.app.PaymentsPage;
import com.velvirex.eduopus.app.SectionsPage;
import com.velvirex.eduopus.app.StaffAttendancePage;
import com.velvirex.eduopus.app.StaticPagesPage;
import com.velvirex.eduopus.app.StudentAttendancePage;
import com.velvirex.eduopus.app.StudentsPage;
import com.velvirex.eduopus.app.StudyMaterialPage;
import com.velvirex.eduopus.app.SubjectsPage;
import com.velvirex.eduopus.app.TeachersPage;
import com.velvirex.eduopus.app.TransportPage;
import com.velvirex.eduopus.app.attendance.location.LocationScannerActivity;
import com.velvirex.eduopus.app.attendance.qrcode.FullScannerFragmentActivity;
import com.velvirex.eduopus.app.attendance.qrcode.ShowMyQrActivity;
import com.velvirex.eduopus.app.pickup.controllers.routes.PickupRoutesPage;
import com.velvirex.eduopus.messages.MessagesDialogsActivity;
import com.velvirex.eduopus.models.ConferenceModel;
import com.velvirex.eduopus.models.ConferenceUserModel;
import com.velvirex.eduopus.utils.App;
import com.velvirex.eduopus.framework.CircularTextView;

import app.login.ThemeResourceManager;
import app.models.Passenger;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerItem;
import app.navigation.JsonUtils;
import app.navigation.LogSink;
import app.navigation.TextLogger;
import app.pickup.adapters.RouteParentAdapter;
import app.pickup.attendance.data.ApiRequestManager;
import app.pickup.attendance.data.RouteParser;
import app.pickup.models.types.RouteSegment;

import com.yanzhenjie.permission.AndPermission;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Its LogSink and TextLogger methods further down are all empty, so any logging routed to this
 * fragment is dropped.
 */
public class DashboardFragment2 extends Fragment implements LogSink, TextLogger {

    /**
     * Root view returned from onCreateView; the grid that carries the header is looked up inside
     * it.
     */
    public View statsView;
    /**
     * Parsed in onCreate from the arguments. The setup methods read it, so they work only after
     * onCreate has run.
     */
    public JsonObject dashboardJson;
    /**
     * Read from the "stats" object in onCreate and shown as text in the circular stat badges.
     */
    public int classCount;
    public int studentCount;
    public int teacherCount;

    /**
     * Location-attendance settings filled by setupLocationAttendance and sent as extras to
     * LocationScannerActivity. locDiameter keeps its previous value (0 at first) when the diameter
     * string does not parse.
     */
    public boolean locAttendEnabled;
    public double locLatitude;
    public double locLongitude;
    public int locDiameter;
    /**
     * Rebuilt by buildDashboardItems in every onCreateView; the grid click handler indexes into
     * this list by position.
     */
    public ArrayList<DrawerItem> dashboardItems = new ArrayList<>();

    /**
     * Filled by setupConferences. Current entries are built with the flag true and upcoming ones
     * with false. The conference card's click listener reads these fields at tap time and sends
     * both lists as extras.
     */
    public ArrayList<ConferenceModel> currentConferences=new ArrayList<>(),nextConferences=new ArrayList<>();
    /**
     * Bundle key under which newInstance stores the dashboard JSON as a string and onCreate reads
     * it back.
     */
    public static String JSON_DATA_KEY = "dashboard_json_data";


    /**
     * Created in loadRoutes together with a new RouteParser, both given this fragment; null until
     * a route is first loaded.
     */
    public ApiRequestManager in=null;

    /**
     * Serializes the JSON object with Gson so it fits into the arguments Bundle as a string;
     * onCreate reads that string back under JSON_DATA_KEY.
     */
    public static DashboardFragment2 newInstance(JsonObject jsonObject) {
        DashboardFragment2 f = new DashboardFragment2();
        Bundle args = new Bundle();
        args.putString(JSON_DATA_KEY, new Gson().toJson(jsonObject));
        f.setArguments(args);
        return f;
    }
    /**
     * Both layouts are inflated with no parent. The header cards are wired first, then the header
     * is added to the grid before the adapter is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statsView = inflater.inflate(R.layout.dashboard_stat_frag, null);
        LinearLayout statsViewLay = (LinearLayout) getLayoutInflater().inflate(R.layout.dashboard_stats_view, null);
        // Each setup method shows or hides its own card in the header from dashboardJson, which
        // onCreate has already filled.
        setupLocationAttendance(dashboardJson, statsViewLay);
        setupQrAttendance(dashboardJson, statsViewLay);
        setupConferences(dashboardJson, statsViewLay);

        CardView driving = (CardView) statsViewLay.findViewById(R.id.driving_con);


        // The driver card depends only on the global driverPickupEnabled flag; when it is visible,
        // a tap opens the pickup routes page with a fade transition.
        if (AppUtils.driverPickupEnabled) {
            driving.setVisibility(View.VISIBLE);
            driving.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), PickupRoutesPage.class);
                startActivity(intent);
                // getActivity can return null once the fragment is detached, so the transition is
                // applied only when an activity is present.
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }

            });

        } else {
            driving.setVisibility(View.GONE);

        }


        CardView drivingSt = (CardView) statsViewLay.findViewById(R.id.student_driving_con);

        // The student pickup card needs the feature flag and at least one entry in
        // AppUtils.pickupRoutes, which maps a route id to that route's passengers.
        if (AppUtils.studentPickupEnabled && AppUtils.pickupRoutes.size() > 0) {
            drivingSt.setVisibility(View.VISIBLE);
            drivingSt.setOnClickListener(v -> {
                // Several routes: let the user pick one; a single route is loaded directly
                if (AppUtils.pickupRoutes.size() > 1) {
                    // Each map entry becomes one RouteSegment row in the choice dialog; for
                    // example, two routes with ids 4 and 9 give two rows.
                    ArrayList<RouteSegment> routeSegments = new ArrayList<>();
                    for (Map.Entry<Integer, ArrayList<Passenger>> entry : AppUtils.pickupRoutes.entrySet()) {
                        Integer routeId = entry.getKey();
                        ArrayList<Passenger> passengers = entry.getValue();
                        routeSegments.add(new RouteSegment(routeId, passengers));
                    }


                    // The dialog lists the segments through RouteParentAdapter. The chained casts
                    // only restore the LovelyChoiceDialog type after each setter call.
                    RouteParentAdapter routeParentAdapter = new RouteParentAdapter(getActivity(
                    ), routeSegments);
                    ((LovelyChoiceDialog) (((LovelyChoiceDialog) (((LovelyChoiceDialog) (new LovelyChoiceDialog(getActivity())))
                            .setTopColorRes(R.color.x_boxes_header_back)).setIcon(R.drawable.ic_icn_bus))).setItems(routeParentAdapter, (index, segment) -> {
                        // The chosen segment's sequence becomes the route id sent to the server,
                        // and the id of every passenger on that segment is appended to routeIds
                        // before the request starts.
                        selectedRouteId = segment.sequence;
                        for (Passenger passenger : segment.stops) {
                            routeIds.add(passenger.id);

                        }

                        loadRoutes();

                    })).show();


                } else

                    for (Map.Entry<Integer, ArrayList<Passenger>> entry : AppUtils.pickupRoutes.entrySet()) {
                        // Reached only with exactly one route, because the outer check needs a
                        // size above zero and this branch a size not above one. The route id comes
                        // from that route's first passenger, and only that passenger's id is
                        // added.
                        selectedRouteId = entry.getValue().get(0).routeId;
                        routeIds.add(entry.getValue().get(0).id);
                        loadRoutes();


                    }


            });

        } else {
            drivingSt.setVisibility(View.GONE);

        }

        // The stats row appears only with the dashboard.stats permission. Each badge shows a count
        // read in onCreate and opens its list page when tapped.
        LinearLayout statsCon = (LinearLayout) statsViewLay.findViewById(R.id.stat_con);

        if (AppUtils.hasPermission(getContext(), new String[]{"dashboard.stats"})) {
            statsCon.setVisibility(View.VISIBLE);
            CircularTextView statStudentsData = (CircularTextView) statsCon.findViewById(R.id.stat_students_data);
            // The circle colour is resolved through ThemeResourceManager each time the view is
            // built.
            statStudentsData.circleColor = ThemeResourceManager.getColorResource(getContext(), R.color.x_dash_side_button_1_back_normal);
            statStudentsData.setText(String.valueOf(studentCount));

            statsCon.findViewById(R.id.students_stat_con).setOnClickListener(new OpenStudentsListener(this));

            CircularTextView statTeachersData = (CircularTextView) statsCon.findViewById(R.id.stat_teachers_data);
            statTeachersData.circleColor = ThemeResourceManager.getColorResource(getContext(), R.color.x_dash_side_button_1_back_normal);
            statTeachersData.setText(String.valueOf(teacherCount));
            statsCon.findViewById(R.id.teachers_stat_con).setOnClickListener(new OpenTeachersListener(this));

            CircularTextView statClassesData = (CircularTextView) statsCon.findViewById(R.id.stat_classes_data);
            statClassesData.circleColor = ThemeResourceManager.getColorResource(getContext(), R.color.x_dash_side_button_1_back_normal);
            statClassesData.setText(String.valueOf(classCount));
            statsCon.findViewById(R.id.classes_stat_con).setOnClickListener(new ClassesIntentClickListener(this));
        } else {
            statsCon.setVisibility(View.GONE);
        }
        GridViewWithHeaderAndFooter dashboardItemsGrid = (GridViewWithHeaderAndFooter) statsView.findViewById(R.id.stats_grid);
        // The tile list is rebuilt on every view creation, so permission or module changes appear
        // whenever the view is recreated.
        dashboardItems = buildDashboardItems();
        dashboardItemsGrid.addHeaderView(statsViewLay);
        dashboardItemsGrid.setAdapter(new DashboardStatsAdapter(getContext(), dashboardItems));
        // The click position i indexes dashboardItems directly; a tile with no target class does
        // nothing.
        dashboardItemsGrid.setOnItemClickListener((adapterView, view, i, j) -> {
            DrawerItem dashboardModel = dashboardItems.get(i);
            if (dashboardModel != null && dashboardModel.targetClass != null) {
                Intent intent = new Intent(getContext(), dashboardModel.targetClass);
                // summary is sent as TARGET_FRAGMENT; for example, the class schedule tile sends
                // "ClassesSchPage".
                if (dashboardModel.summary != null)
                    intent.putExtra("TARGET_FRAGMENT", dashboardModel.summary);
                // In buildDashboardItems only the student Marksheet tile sets selected, so only
                // that tile passes the stored app_user_id as EXTRA_INT_1, or 0 when no id is
                // stored.
                if (dashboardModel.selected) {
                    int parent_id = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("app_user_id", 0);
                    intent.putExtra("EXTRA_INT_1", parent_id);
                }
                // Both values must be non-null; they are sent together under the find-word and
                // replace-word extra names.
                if (dashboardModel.extraKey != null && dashboardModel.extraValue != null) {
                    intent.putExtra("EXTRA_HEAD_FIND_WORD", dashboardModel.extraKey);
                    intent.putExtra("EXTRA_HEAD_REPLACE_WORD", dashboardModel.extraValue);
                }
                startActivity(intent);
            }
        });
        return statsView;
    }

    /**
     * Reads "conferences" with optional "current" and "next" arrays, where each entry's presenters
     * come from "conference_presenter". Both lists are cleared first, so a second onCreateView
     * does not duplicate entries.
     */
    public final void setupConferences(JsonObject dashboardJson, LinearLayout statsViewLay) {
        CardView conferences = (CardView) statsViewLay.findViewById(R.id.conf_con);
        TextView currentActive = (TextView) statsViewLay.findViewById(R.id.active_conf_text);
        TextView upcomingActive = (TextView) statsViewLay.findViewById(R.id.upcoming_conf_text);
        currentConferences.clear();
        nextConferences.clear();

        // The key's presence alone shows the card, even when both arrays are absent or empty; the
        // counts below are then 0.
        if (dashboardJson.has("conferences")) {
            conferences.setVisibility(View.VISIBLE);
            JsonObject confMeetingObj = dashboardJson.get("conferences").getAsJsonObject();
            if (confMeetingObj != null) {

                if (confMeetingObj.has("current")) {
                    for (JsonElement classesElement : confMeetingObj.get("current").getAsJsonArray()) {
                        JsonObject conferenceObj = classesElement.getAsJsonObject();
                        ArrayList<ConferenceUserModel> presenters = new ArrayList<>();
                        for (JsonElement userElement : JsonUtils.getArray(conferenceObj, "conference_presenter")) {
                            JsonObject userObj = userElement.getAsJsonObject();
                            presenters.add(new ConferenceUserModel(JsonUtils.getInt(userObj, "id"), JsonUtils.getString(userObj, "fullName"), JsonUtils.getString(userObj, "photo"), JsonUtils.getString(userObj, "gender")));
                        }
                        // The last constructor argument marks the entry as current (true); the
                        // matching call for upcoming entries passes false.
                        currentConferences.add(new ConferenceModel(JsonUtils.getInt(conferenceObj, "id"), JsonUtils.getString(conferenceObj, "conference_title"), JsonUtils.getString(conferenceObj, "conference_desc"),
                                JsonUtils.getString(conferenceObj, "scheduled_time_start_total"), presenters, true));
                    }
                }
                if (confMeetingObj.has("next")) {
                    for (JsonElement classesElement : confMeetingObj.get("next").getAsJsonArray()) {
                        JsonObject conferenceObj = classesElement.getAsJsonObject();
                        ArrayList<ConferenceUserModel> presenters = new ArrayList<>();
                        for (JsonElement userElement : JsonUtils.getArray(conferenceObj, "conference_presenter")) {
                            JsonObject userObj = userElement.getAsJsonObject();
                            presenters.add(new ConferenceUserModel(JsonUtils.getInt(userObj, "id"), JsonUtils.getString(userObj, "fullName"), JsonUtils.getString(userObj, "photo"), JsonUtils.getString(userObj, "gender")));
                        }
                        nextConferences.add(new ConferenceModel(JsonUtils.getInt(conferenceObj, "id"), JsonUtils.getString(conferenceObj, "conference_title"), JsonUtils.getString(conferenceObj, "conference_desc"),
                                JsonUtils.getString(conferenceObj, "scheduled_time_start_total"), presenters, false));
                    }
                }
            }
        } else {
            conferences.setVisibility(View.GONE);
        }

        // The labels are set whether or not the card is visible. For example, one current and
        // three upcoming conferences give "1 Current active" and "3 Upcoming conferences" with the
        // fallback texts.
        currentActive.setText(currentConferences.size() + " " + AppUtils.translate("currentActive", "Current active"));
        upcomingActive.setText(nextConferences.size() + " " + AppUtils.translate("upcomingConf", "Upcoming conferences"));
        // With no conferences the card stays visible but gets no click listener.
        if (currentConferences.size() > 0 || nextConferences.size() > 0) {
            conferences.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), ControlActivity.class);
                intent.putExtra("TARGET_FRAGMENT", "DashConferencesPage");
                intent.putExtra("EXTRA_HEAD_FIND_WORD", "confMeetings");
                intent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Conference Meetings");
                // The lambda reads the fields when tapped, so it sends whatever the lists hold at
                // that moment.
                intent.putExtra("EXTRA_LIST", currentConferences);
                intent.putExtra("EXTRA_LIST2", nextConferences);
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            });
        }
    }

    @Override
    public String format(String message, Integer value) {
        return "";
    }

    @Override
    public void info(String message) {

    }

    @Override
    public void error(String path, Exception exception) {

    }

    @Override
    public void log(String location, Object object) {

    }

    @Override
    public void debug(String title, String message) {

    }

    /**
     * The card is shown only when dashboardJson is present and loc_att_enabled is exactly the
     * string "1"; any other value hides it.
     */
    public final void setupLocationAttendance(JsonObject dashboardJson, LinearLayout statsViewLay) {
        CardView locAttend = (CardView) statsViewLay.findViewById(R.id.loc_attend_con);
        if (dashboardJson != null) {
            locAttendEnabled = JsonUtils.getString(dashboardJson, "loc_att_enabled").equals("1");
            if (locAttendEnabled) {
                locAttend.setVisibility(View.VISIBLE);
                // Coordinates change only when both lat and lng exist; otherwise the previous
                // values (0.0 at first) are kept and sent later.
                JsonObject locAttCoord = JsonUtils.getObject(dashboardJson, "loc_att_coord");
                if (locAttCoord.has("lat") && locAttCoord.has("lng")) {
                    locLatitude = JsonUtils.getDouble(locAttCoord, "lat");
                    locLongitude = JsonUtils.getDouble(locAttCoord, "lng");
                }
                // A diameter that is missing or not numeric is ignored, leaving locDiameter
                // unchanged.
                try {
                    locDiameter = Integer.parseInt(JsonUtils.getString(dashboardJson, "loc_att_diameter"));
                } catch (Exception ignored) {
                }
                // On tap it asks for fine and coarse location, then requires Google Play services,
                // then enabled location services. Each failed step shows its own translated toast
                // instead of opening the scanner.
                locAttend.setOnClickListener(v -> AndPermission.with(getActivity()).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .onGranted(permissions -> {
                            if (AppUtils.isGooglePlayAvailable(getActivity())) {
                                if (AppUtils.isLocationEnabled(getActivity())) {
                                    Intent intent = new Intent(getActivity(), LocationScannerActivity.class);
                                    intent.putExtra("loc_diameter", locDiameter);
                                    intent.putExtra("loc_lat", locLatitude);
                                    intent.putExtra("loc_lng", locLongitude);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), AppUtils.translate("enableLocServices", "Please enable location service"), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), AppUtils.translate("googlePlayNotAvailable", "Google play service not available"), Toast.LENGTH_LONG).show();
                            }
                        }).onDenied(permissions -> Toast.makeText(getActivity(), AppUtils.translate("needLocPermission", "Need Location Permission"), Toast.LENGTH_LONG).show())
                        .start());
                // The return skips the final line, which hides the card in every other case.
                return;
            }
        }
        locAttend.setVisibility(View.GONE);
    }

    /**
     * Android runs this before onCreateView, so dashboardJson and the three counts are ready when
     * the view is built. The counts come from the "stats" object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getArguments().getString(JSON_DATA_KEY);
        dashboardJson = new Gson().fromJson(json, JsonObject.class);
        JsonObject topStats = JsonUtils.getObject(dashboardJson, "stats");
        classCount = JsonUtils.getInt(topStats, "classes");
        studentCount = JsonUtils.getInt(topStats, "students");
        teacherCount = JsonUtils.getInt(topStats, "teachers");
    }

    /**
     * Only the presence of each key is checked, not its value. qr_can_show_mine adds the
     * show-my-QR button, qr_can_scan adds the scanner button, and the divider appears only when
     * both keys exist.
     */
    public final void setupQrAttendance(JsonObject dashboardJson, LinearLayout statsViewLay) {
        CardView qrAttend = (CardView) statsViewLay.findViewById(R.id.qr_attend_con);
        RelativeLayout qrTakeAttendance = (RelativeLayout) statsViewLay.findViewById(R.id.qr_take_attendance);
        RelativeLayout qrShowQr = (RelativeLayout) statsViewLay.findViewById(R.id.qr_show_qr);
        if (dashboardJson != null && ((dashboardJson.has("qr_can_show_mine")) || dashboardJson.has("qr_can_scan"))) {
            if (dashboardJson.has("qr_can_show_mine") && dashboardJson.has("qr_can_scan")) {
                statsViewLay.findViewById(R.id.qr_divider).setVisibility(View.VISIBLE);
            } else {
                statsViewLay.findViewById(R.id.qr_divider).setVisibility(View.GONE);
            }
            qrAttend.setVisibility(View.VISIBLE);
            if (dashboardJson.has("qr_can_show_mine")) {
                // The matching static AppUtils flag is set together with each button. When neither
                // key exists, the card is hidden and both flags keep their previous values.
                AppUtils.canShowMyQr = true;
                qrShowQr.setVisibility(View.VISIBLE);
                qrShowQr.setOnClickListener(v -> openShowMyQr());
            } else {
                AppUtils.canShowMyQr = false;
                qrShowQr.setVisibility(View.GONE);
            }
            if (dashboardJson.has("qr_can_scan")) {
                AppUtils.canScanQr = true;
                qrTakeAttendance.setVisibility(View.VISIBLE);
                qrTakeAttendance.setOnClickListener(v -> openQrScanner());
            } else {
                AppUtils.canScanQr = false;
                qrTakeAttendance.setVisibility(View.GONE);
            }
        } else {
            qrAttend.setVisibility(View.GONE);
        }
    }


    @Override
    public void warn(String title) {

    }

    @Override
    public void debug(String message) {

    }

    // Static accessors used by the route loading helpers and callbacks
    public static RouteParser setStatusListener(DashboardFragment2 controlActivityFragmentroute, RouteParser statusListener) {
        controlActivityFragmentroute.statusListener = statusListener;
        return statusListener;
    }

    public static RouteParser getStatusListener(DashboardFragment2 controlActivityFragmentroute) {
        return controlActivityFragmentroute.statusListener;
    }

   /**
    * Replaced with a new RouteParser on every loadRoutes call.
    */
   public RouteParser statusListener;

    /**
     * Filled with passenger ids when a route is chosen; getRouteIds exposes the list through a
     * fragment reference.
     */
    public ArrayList<Integer> routeIds = new ArrayList<>();
    /**
     * Expects selectedRouteId and routeIds to be set first. It creates the parser and request
     * manager, shows a cancelable loading dialog, then posts route_id and route_full=true to the
     * route URL with the user's bearer token. The response arrives later on RouteTrackingCallback.
     */
    public final void loadRoutes() {


        statusListener = new RouteParser(this);
        in = new ApiRequestManager(this);

        progressDialog = new SweetAlertDialog(getActivity(), 5);
        progressDialog.setTitleText(AppUtils.translate("loading", "Loading"));
        progressDialog.setContentText(AppUtils.translate("pleaseWait", "Please Wait"));
        progressDialog.setCanceledOnTouchOutside(true);
        // Any exception from showing the dialog is swallowed, so the request is still sent.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }

        // A new client is built for each call with a 7-second connect timeout; the other timeouts
        // keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(7L, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + AppUtils.getToken(getActivity()))
                .url(App.getApiUrl() + ApiConfig.ROUTE_URL)
                .post(new FormBody.Builder()
                        .add("route_id", String.valueOf(selectedRouteId))
                        .add("route_full", "true")
                        .build())
                .build();
        // enqueue returns at once and runs the call on OkHttp's own threads, so this method does
        // not wait for the server.
        client.newCall(request)
                .enqueue(new RouteTrackingCallback(this));
    }
    public static ArrayList<Integer> getRouteIds(DashboardFragment2 fragment) {
        return fragment.routeIds;
    }
    public SweetAlertDialog progressDialog;
    public static SweetAlertDialog getProgressDialog(DashboardFragment2 fragment) {
        return fragment.progressDialog;
    }
    /**
     * Static route to showLoadError, usable by code that holds only a fragment reference.
     */
    public static void handleLoadError(DashboardFragment2 fragment) {
        fragment.showLoadError();
    }
    /**
     * Shows a translated error toast and cancels the loading dialog, which loadRoutes creates; it
     * therefore assumes loadRoutes has already run.
     */
    public final void showLoadError() {
        Toast.makeText(getActivity(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
        progressDialog.cancel();
    }
    /**
     * Route id posted by loadRoutes; 0 until a route is chosen.
     */
    public int selectedRouteId=0;
    public final void openShowMyQr() {
        startActivity(new Intent(getActivity(), ShowMyQrActivity.class));
    }

    /**
     * Starts the scanner only after camera permission is granted; a denial shows a translated
     * toast instead.
     */
    public final void openQrScanner() {
        AndPermission.with(getContext()).runtime().permission(Manifest.permission.CAMERA)
                .onGranted(permissions -> startActivity(new Intent(getContext(), FullScannerFragmentActivity.class)))
                .onDenied(permissions -> Toast.makeText(getContext(), AppUtils.translate("needCamPermission", "Need Camera Permission"), Toast.LENGTH_LONG).show()).start();
    }

    /**
     * Items are added in a fixed order, which becomes the grid order. Each item is gated by a
     * permission check, a module switch or both, and some also by user role.
     */
    public final ArrayList<DrawerItem> buildDashboardItems() {
        ArrayList<DrawerItem> dashboardModels = new ArrayList<>();
        if (AppUtils.hasPermission(getContext(), new String[]{"staticPages.list"})) {
            // Static pages appear when either of two module names is enabled.
            if (AppUtils.isModuleEnabled(getContext(), "staticPages") || AppUtils.isModuleEnabled(getContext(), "staticpagesAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "staticPages", R.string.static_pages, StaticPagesPage.class, "img", R.drawable.pages_g, 2, 3));
            }
        }
        // Messages and calendar depend only on their module switch, with no permission check.
        if (AppUtils.isModuleEnabled(getContext(), "messagesAct")) {
            dashboardModels.add(new DrawerItem(getContext(), "Messages", R.string.messages, MessagesDialogsActivity.class, "img", R.drawable.news, 2, 50));
        }
        if (AppUtils.isModuleEnabled(getContext(), "calendarAct")) {
            dashboardModels.add(new DrawerItem(getContext(), "Calender", R.string.calender, CalenderPage.class, "img", R.drawable.calender_g, 2, 5));
        }
        // Homework needs the permission check and the module switch in a single condition.
        if (AppUtils.hasPermission(getContext(), new String[]{"Homework.list", "Homework.View"}) && AppUtils.isModuleEnabled(getContext(), "homeworkAct")) {

            dashboardModels.add(new DrawerItem(getContext(), "Homework", R.string.homework, HomeworkPage.class, "img", R.drawable.answers_g, 2, 56));
        }
        // Inside the attendance module two entries can be added: the take-attendance page and a
        // role-specific view. A user who passes both checks gets two Attendance tiles.
        if (AppUtils.isModuleEnabled(getContext(), "attendanceAct")) {

            if (AppUtils.hasPermission(getContext(), new String[]{"Attendance.takeAttendance"})) {

                dashboardModels.add(new DrawerItem(getContext(), "Attendance", R.string.attendance, AttendancePage.class, "img", R.drawable.attend_g, 2, 6));
            }

            if (AppUtils.hasPermission(getContext(), new String[]{"myAttendance.myAttendance", "students.Attendance"})) {
                // Students get their own attendance page, and parents get ControlActivity with the
                // ParentsAttendance fragment name. Other roles get nothing from this branch.
                if (AppUtils.getUserRole(getContext()) == AppUtils.ROLE_STUDENT) {
                    dashboardModels.add(new DrawerItem(getContext(), "Attendance", R.string.attendance, StudentAttendancePage.class, "img", R.drawable.attend_g, 2, 6));

                } else if (AppUtils.getUserRole(getContext()) == AppUtils.ROLE_PARENT) {
                    DrawerItem dashboardModel = new DrawerItem(getContext(), "Attendance", R.string.attendance, ControlActivity.class, "img", R.drawable.attend_g, 2, 6);
                    dashboardModel.setSummary("ParentsAttendance");
                    dashboardModel.setExtras("Attendance", "Attendance");
                    dashboardModels.add(dashboardModel);
                }
            }
        }

        if (AppUtils.hasPermission(getContext(), new String[]{"staffAttendance.takeAttendance"})) {
            if (AppUtils.isModuleEnabled(getContext(), "staffAttendanceAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "staffAttendance", R.string.staff_attendance, StaffAttendancePage.class, "img", R.drawable.ic_users, 2, 35));
            }
        }
        if (AppUtils.hasPermission(getContext(), new String[]{"Library.list"})) {
            if (AppUtils.isModuleEnabled(getContext(), "bookslibraryAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "booksLibrary", R.string.library, LibraryPage.class, "img", R.drawable.subject, 2, 8));
            }
        }
        // Teachers, students, parents, grade levels, exams, classes, sections and subjects need
        // only a permission, with no module switch.
        if (AppUtils.hasPermission(getContext(), new String[]{"teachers.list"})) {
            dashboardModels.add(new DrawerItem(getContext(), "teachers", R.string.teachers, TeachersPage.class, "img", R.drawable.teacher_g, 2, 10));
        }

        if (AppUtils.hasPermission(getContext(), new String[]{"students.list"})) {
            dashboardModels.add(new DrawerItem(getContext(), "students", R.string.students, StudentsPage.class, "img", R.drawable.username_g, 2, 11));

        }
        if (AppUtils.hasPermission(getContext(), new String[]{"parents.list"})) {
            dashboardModels.add(new DrawerItem(getContext(), "parents", R.string.parents, ParentsPage.class, "img", R.drawable.parent_g, 2, 12));
        }

        if (AppUtils.hasPermission(getContext(), new String[]{"gradeLevels.list"})) {
            dashboardModels.add(new DrawerItem(getContext(), "gradeLevels", R.string.gradeLevels, GradesPage.class, "img", R.drawable.marksheet_g, 2, 13));
        }
        if (AppUtils.hasPermission(getContext(), new String[]{"Assignments.list"})) {
            if (AppUtils.isModuleEnabled(getContext(), "assignmentsAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "Assignments", R.string.assignments, AssignmentsPage.class, "img", R.drawable.answers_g, 2, 14));
            }
        }
        if (AppUtils.hasPermission(getContext(), new String[]{"examsList.list", "examsList.View"})) {
            dashboardModels.add(new DrawerItem(getContext(), "examsList", R.string.exams_list, ExamsPage.class, "img", R.drawable.exam_g, 2, 15));
        }
        if (AppUtils.hasPermission(getContext(), new String[]{"onlineExams.list"})) {
            if (AppUtils.isModuleEnabled(getContext(), "onlineexamsAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "onlineExams", R.string.online_exams, OnlineExamsPage.class, "img", R.drawable.online_exam_g, 2, 16));
            }
        }

        if (AppUtils.hasPermission(getContext(), new String[]{"newsboard.list", "newsboard.View"})) {
            if (AppUtils.isModuleEnabled(getContext(), "newsboardAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "newsboard", R.string.news_board, NewsBoardPage.class, "img", R.drawable.news_g, 2, 17));
            }
        }

        if (AppUtils.hasPermission(getContext(), new String[]{"events.list", "events.View"})) {
            if (AppUtils.isModuleEnabled(getContext(), "eventsAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "events", R.string.events, EventsPage.class, "img", R.drawable.place_g, 2, 18));
            }
        }

        // Both payment tiles depend on the same paymentsAct module but on different permissions.
        if (AppUtils.hasPermission(getContext(), new String[]{"Invoices.list", "Invoices.View"})) {
            if (AppUtils.isModuleEnabled(getContext(), "paymentsAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "Invoices", R.string.payments, PaymentsPage.class, "img", R.drawable.price_g, 2, 19));
            }
        }
        if (AppUtils.hasPermission(getContext(), new String[]{"Invoices.dueInvoices"})) {
            if (AppUtils.isModuleEnabled(getContext(), "paymentsAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "Due Invoices", R.string.due_payments, DuePaymentsPage.class, "img", R.drawable.price_g, 2, 56));
            }
        }
        if (AppUtils.hasPermission(getContext(), new String[]{"classes.list"})) {
            dashboardModels.add(new DrawerItem(getContext(), "classes", R.string.classes, ClassesPage.class, "img", R.drawable.classes_g, 2, 21));
        }

        if (AppUtils.hasPermission(getContext(), new String[]{"sections.list"})) {
            dashboardModels.add(new DrawerItem(getContext(), "sections", R.string.sections, SectionsPage.class, "img", R.drawable.sections_g, 2, 32));
        }


        if (AppUtils.hasPermission(getContext(), new String[]{"Transportation.list"})) {
            if (AppUtils.isModuleEnabled(getContext(), "transportAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "Transport", R.string.transport, TransportPage.class, "img", R.drawable.tansport_g, 2, 33));
            }
        }
        if (AppUtils.hasPermission(getContext(), new String[]{"Hostel.list"})) {

            if (AppUtils.isModuleEnabled(getContext(), "hostelAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "Hostel", R.string.hostel, HostelPage.class, "img", R.drawable.hostel_g, 2, 34));
            }
        }
        if (AppUtils.hasPermission(getContext(), new String[]{"mediaCenter.View"})) {
            if (AppUtils.isModuleEnabled(getContext(), "mediaAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "mediaCenter", R.string.media_center, MediaCenterPage.class, "img", R.drawable.media_g, 2, 35));
            }
        }
        if (AppUtils.hasPermission(getContext(), new String[]{"Subjects.list"})) {
            dashboardModels.add(new DrawerItem(getContext(), "Subjects", R.string.subjects, SubjectsPage.class, "img", R.drawable.subject_g, 2, 22));
        }
        // The class schedule has no page class of its own; it opens ControlActivity with
        // ClassesSchPage as the target fragment.
        if (AppUtils.hasPermission(getContext(), new String[]{"classSch.list"})) {
            if (AppUtils.isModuleEnabled(getContext(), "classSchAct")) {
                DrawerItem dashboardModel = new DrawerItem(getContext(), "ClassSchedule", R.string.classes_schedule, ControlActivity.class, "img", R.drawable.date_g, 2, 30);
                dashboardModel.setSummary("ClassesSchPage");
                dashboardModel.setExtras("ClassSchedule", "Class Schedule");
                dashboardModels.add(dashboardModel);
            }
        }
        if (AppUtils.hasPermission(getContext(), new String[]{"studyMaterial.list"})) {
            if (AppUtils.isModuleEnabled(getContext(), "materialsAct")) {
                dashboardModels.add(new DrawerItem(getContext(), "studyMaterial", R.string.study_materials, StudyMaterialPage.class, "img", R.drawable.material_g, 2, 31));
            }
        }
        // The marksheet tile is added only for students; setting selected makes the grid click
        // handler pass the stored user id.
        if (AppUtils.hasPermission(getContext(), new String[]{"Marksheet.Marksheet", "students.Marksheet"})) {

            if (AppUtils.getUserRole(getContext()) == AppUtils.ROLE_STUDENT) {
                DrawerItem dashboardModel = new DrawerItem(getContext(), "Marksheet", R.string.mark_sheet, ControlActivity.class, "img", R.drawable.attend_g, 2, 38);
                dashboardModel.setSummary("studentShowMarks");
                dashboardModel.setExtras("Marksheet", "Marksheet");
                dashboardModel.selected = true;
                dashboardModels.add(dashboardModel);

            }
        }
        // Returns a new list on each call; onCreateView assigns it to dashboardItems before
        // building the adapter.
        return dashboardModels;
    }
}
