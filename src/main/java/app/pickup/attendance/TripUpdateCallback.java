/*
 * Handles the server's reply to a trip update request for DropOffActivity. A successful body is
 * parsed into the activity's trip data, and then one of three paths runs. With bus_location, it
 * moves the bus on the map, decides whether this device reports location through
 * BackgroundService, and applies each member's track status to the route steps. With status
 * no_data, it tells the user the trip has ended. Otherwise it starts reporting. Replies arrive on
 * an OkHttp worker thread, so dialogs and adapter changes are posted with runOnUiThread.
 */
package app.pickup.attendance;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import app.pickup.models.types.LocationStepStatus;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.velvirex.eduopus.app.pickup.controllers.DropOffActivity;
import com.velvirex.eduopus.app.pickup.locationService.BackgroundService;
import com.velvirex.eduopus.app.pickup.models.TripWayPoint;
import com.widgets.dialogs.styled.StyledAlertDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TripUpdateCallback implements Callback {
    public final DropOffActivity activity;

    public TripUpdateCallback(DropOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed call is only logged; the trip data, the service and the UI stay as they were.
        Log.v("mtag", "sss " + e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String responseBody;
        try {
            // A null body or a read failure ends the method here, before any trip state is
            // touched.
            responseBody = response.body().string();
            Log.v("mtag", "update from server 20 sec " + responseBody);
        } catch (Exception e1) {
            return;
        }
        try {
            // After the body is logged, an unsuccessful HTTP status skips all further handling.
            if (response.isSuccessful()) {
                JsonParser gson = new JsonParser();
                try {
                    DropOffActivity.setTripData(this.activity, gson.parse(responseBody).getAsJsonObject());
                } catch (Exception e2) {
                    // keep the previous trip data when the body is not a JSON object
                }

                // A failed parse keeps the old object, so a malformed reply reprocesses the
                // previous trip data; this check only catches the case where nothing was ever
                // stored.
                if (DropOffActivity.getTripData(this.activity) != null) {
                    String lat;
                    String lng;
                    int reportSeconds;
                    if (DropOffActivity.getTripData(this.activity).has("bus_location")) {
                        JsonObject loc = JsonUtils.getObject(DropOffActivity.getTripData(this.activity), "bus_location");
                        lat = JsonUtils.getString(loc, "lat");
                        lng = JsonUtils.getString(loc, "lng");
                        // This value decides below whether this device reports: 0 or the current
                        // user's id means it does.
                        DropOffActivity.setReportUserId(this.activity, JsonUtils.getInt(loc, "report_user"));
                        reportSeconds = JsonUtils.getInt(loc, "report_seconds");
                        // The map moves only when both coordinates are present; a non-numeric
                        // value makes Double.valueOf throw, and the outer catch then also skips
                        // the service decision and the member updates.
                        if (!(lat.equals("") || lng.equals(""))) {
                            this.activity.locationHelper.updateLocation(this.activity, this.activity.getMap(), Double.valueOf(lat), Double.valueOf(lng), this.activity.serviceRunning);
                        }
                        Intent intent;
                        PendingIntent pendingResult;
                        // The pending result uses request code 100, so it comes back to the
                        // activity's onActivityResult once the service reports through it.
                        if (DropOffActivity.getReportUserId(this.activity) == 0 || DropOffActivity.getReportUserId(this.activity) == AppUtils.getUserId(this.activity).intValue()) {
                            pendingResult = this.activity.createPendingResult(100, new Intent(), 0);
                            intent = new Intent(this.activity, BackgroundService.class);
                            intent.putExtra("pendingIntent", pendingResult);
                            intent.putExtra("route", DropOffActivity.getRoute(this.activity));
                            this.activity.startService(intent);
                            this.activity.bindService(intent, DropOffActivity.getServiceConnection(this.activity), Context.BIND_AUTO_CREATE);
                            DropOffActivity.setServiceStarted(this.activity, true);
                        } else {
                            // Another user is reporting, so this device stops its own reporting;
                            // only a stale report offers a takeover, e.g. report_seconds 130 shows
                            // the dialog and 90 does not.
                            this.activity.stopTripService();
                            if (reportSeconds >= 120) {
                                // Exceptions thrown inside this lambda and the other runOnUiThread
                                // lambdas are outside the surrounding try, because they run later
                                // on the main thread.
                                this.activity.runOnUiThread(() -> {
                                    // While the question is still open, later polls do not ask again.
                                    if (activity.takeoverDialog != null && activity.takeoverDialog.dialog.isShowing()) {
                                        return;
                                    }
                                    StyledAlertDialog.Builder builder = new StyledAlertDialog.Builder(activity);
                                    builder.setTitle(AppUtils.translate("updateTripLocation", "Update trip location"));
                                    builder.setMessage(AppUtils.translate("updateTripLocationStat", "Trip bus location stopped updating, do you want to update bus location if you are inside bus now?"));
                                    builder.setPositiveText(AppUtils.translate("ok", "OK"));
                                    builder.setNegativeText(AppUtils.translate("cancel", "Cancel"));
                                    builder.setNegativeColor(R.color.red);
                                    builder.setPositiveColor(R.color.green);
                                    builder.setButtonTextColor(android.R.color.white);
                                    // Accepting repeats the same start-and-bind sequence used when
                                    // this device is the reporter.
                                    builder.onPositive(dialog -> {
                                        PendingIntent pendingResult1 = activity.createPendingResult(100, new Intent(), 0);
                                        Intent intent1 = new Intent(activity, BackgroundService.class);
                                        intent1.putExtra("pendingIntent", pendingResult1);
                                        intent1.putExtra("route", DropOffActivity.getRoute(activity));
                                        activity.startService(intent1);
                                        activity.bindService(intent1, DropOffActivity.getServiceConnection(activity), Context.BIND_AUTO_CREATE);
                                        DropOffActivity.setServiceStarted(activity, true);
                                    });
                                    builder.onNegative(dialog -> activity.stopTripService());
                                    // Stored so that the check at the top of this lambda can see
                                    // the open dialog on later replies.
                                    activity.takeoverDialog = builder.show();
                                });
                            }
                        }

                        // Trip data is read when the lambda runs, not when it is posted, so newer
                        // data stored in between is what gets applied.
                        this.activity.runOnUiThread(() -> {
                            for (JsonElement jsonElement : JsonUtils.getArray(DropOffActivity.getTripData(this.activity), "members")) {
                                JsonObject member = JsonUtils.toObject(jsonElement);
                                int id = JsonUtils.getInt(member, "user_id");
                                // Members with no known waypoint index, or with an index past the
                                // end of the route's waypoints, are skipped.
                                if (this.activity.indexByPointId.containsKey(id)) {
                                    int stepIndex = this.activity.indexByPointId.get(id).intValue();
                                    if (DropOffActivity.getRoute(this.activity).wayPoints.size() > stepIndex) {
                                        TripWayPoint step = DropOffActivity.getRoute(this.activity).wayPoints.get(stepIndex);
                                        if (step != null) {
                                            String status = JsonUtils.getString(member, "track_status");
                                            // The values absent, pickup and drop map to Absent,
                                            // Pickedup and DroppedOff. Any other value, or a step
                                            // already in that state, is skipped. For example,
                                            // pickup on an Absent step becomes Pickedup, and
                                            // pickup on a Pickedup step changes nothing.
                                            if (!status.equals("")) {
                                                LocationStepStatus newStatus;
                                                if (status.equals("absent")) {
                                                    if (step.state.status.equals(LocationStepStatus.Absent)) {
                                                        continue;
                                                    }
                                                    newStatus = LocationStepStatus.Absent;
                                                } else if (status.equals("pickup")) {
                                                    if (step.state.status.equals(LocationStepStatus.Pickedup)) {
                                                        continue;
                                                    }
                                                    newStatus = LocationStepStatus.Pickedup;
                                                } else if (!status.equals("drop") || step.state.status.equals(LocationStepStatus.DroppedOff)) {
                                                    continue;
                                                } else {
                                                    newStatus = LocationStepStatus.DroppedOff;
                                                }
                                                // After the new state is applied, the activity moves
                                                // on from this step and the adapter's tripActive
                                                // flag is refreshed from canPauseTrip.
                                                step.applyState(activity.getBaseContext(), newStatus);
                                                this.activity.moveToNextPoint(stepIndex, false);
                                                // The adapter is refreshed once for each changed
                                                // member.
                                                DropOffActivity.getStepsAdapter(this.activity).tripActive = this.activity.canPauseTrip();
                                                DropOffActivity.getStepsAdapter(this.activity).notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } else if (DropOffActivity.getTripData(this.activity).has("status")) {
                        // Any status other than no_data leaves the screen unchanged.
                        if (JsonUtils.getString(DropOffActivity.getTripData(this.activity), "status").equals("no_data")) {
                            this.activity.runOnUiThread(() -> {
                                StyledAlertDialog.Builder builder = new StyledAlertDialog.Builder(activity);
                                builder.setTitle(AppUtils.translate("tripEnded", "Trip ended"));
                                builder.setMessage(AppUtils.translate("tripEndedStat", "Trip already ended"));
                                builder.setPositiveText(AppUtils.translate("ok", "OK"));
                                // The dialog cannot be cancelled, so OK is the only way out; it
                                // stops reporting and finishes the trip.
                                builder.setCancelable(false);
                                builder.setPositiveColor(R.color.green);
                                builder.setButtonTextColor(android.R.color.white);
                                builder.onPositive(dialog -> {
                                    activity.stopTripService();
                                    DropOffActivity.finishTrip(activity);
                                });
                                builder.show();
                            });
                        }
                    } else {
                        // A reply with neither bus_location nor status starts and binds
                        // BackgroundService, just as when this device is the reporter.
                        PendingIntent pendingResult2 = this.activity.createPendingResult(100, new Intent(), 0);
                        Intent intent2 = new Intent(this.activity, BackgroundService.class);
                        intent2.putExtra("pendingIntent", pendingResult2);
                        intent2.putExtra("route", DropOffActivity.getRoute(this.activity));
                        this.activity.startService(intent2);
                        this.activity.bindService(intent2, DropOffActivity.getServiceConnection(this.activity), Context.BIND_AUTO_CREATE);
                        DropOffActivity.setServiceStarted(this.activity, true);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the parsing and decision steps above is only logged.
            Log.v("mtag", "exc " + e);
        }
    }
}
