/*
 * Handles each periodic trip status reply for the attender's pickup screen. The body is read once
 * and parsed into a JSON object stored on the activity, and every later decision reads it back
 * through getApiCall. A bus_location entry does three things: it moves the bus marker, it either
 * pauses this device because another user reports the location or starts and binds the background
 * location service, and it applies absent or pickup states from members to their route way points
 * on the UI thread. A no_data status ends the screen after the user confirms, and a reply with
 * neither key starts the location service.
 */
package app.pickup.attendance;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvirex.eduopus.app.pickup.controllers.PickupActivity;
import com.velvirex.eduopus.app.pickup.locationService.BackgroundService;
import com.velvirex.eduopus.app.pickup.models.TripWayPoint;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.gson.JsonParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import app.pickup.models.types.LocationStepStatus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles the periodic trip status response for the attender's pickup activity.
 * Updates the bus location, the state of the trip members and starts the
 * background location service when needed.
 */
public class PickupLocationCallback implements Callback {

    /**
     * The attender's pickup activity that receives the updates.
     */
    public final PickupActivity activity;

    /**
     * PickupLocationCallback Constructor
     *
     * @param activity The pickup activity instance.
     */
    public PickupLocationCallback(PickupActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback method triggered on response
     * Handles response asynchronously
     *
     * @param call An instance of the HTTPs call
     * @param response The server response
     */
    @Override
    public void onResponse(Call call, final Response response) {
        // An OkHttp response body can be consumed only once, so it is copied into a local string.
        // If reading it fails, the reply is dropped with no change to the screen.
        String responseBodyCopy;
        try {
            // get response body as string
            responseBodyCopy = response.body().string();
            Log.v("mtag", "update from server 20 sec " + responseBodyCopy);
        } catch (Exception e) {
            return;
        }
        // This try covers everything below that runs on the callback thread. Any exception, for
        // example a NumberFormatException from a non-numeric lat, is only logged, and the
        // remaining steps for this reply are skipped.
        try {
            // check if server responded successfully
            if (response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                // A body that is not valid JSON or not an object is ignored here. setApiCall is
                // then not called, so the null check below sees whatever object an earlier reply
                // stored, if any.
                try {
                    // parse response body
                    PickupActivity.setApiCall(this.activity, parser.parse(responseBodyCopy).getAsJsonObject());
                } catch (Exception e) {
                }
                // A null value means no reply has been parsed and stored yet, and nothing is done.
                if (PickupActivity.getApiCall(this.activity) != null) {
                    Log.v("mtag", "an " + PickupActivity.getApiCall(this.activity));
                    // check if has bus location
                    if (PickupActivity.getApiCall(this.activity).has("bus_location")) {
                        JsonObject busLocation = JsonUtils.getObject(PickupActivity.getApiCall(this.activity), "bus_location");
                        // update bus location
                        String lat = JsonUtils.getString(busLocation, "lat");
                        String lng = JsonUtils.getString(busLocation, "lng");
                        /* user who last reported the bus location */
                        PickupActivity.setPickupIndex(this.activity, JsonUtils.getInt(busLocation, "report_user"));
                        /* seconds since the last location report */
                        int seconds = JsonUtils.getInt(busLocation, "report_seconds");
                        // The pickup index now holds report_user. The trip is paused only when a
                        // reporter is set (not 0) and it is a different user from the signed-in
                        // one. For example, if report_user is 57 and the own id is 12, the trip
                        // pauses; if it is 0 or 12, this device starts the location service in the
                        // else branch.
                        if (PickupActivity.getPickupIndex(this.activity) != 0 && PickupActivity.getPickupIndex(this.activity) != AppUtils.getUserId(this.activity).intValue()) {
                            // pause trip
                            this.activity.pauseTrip();
                            // The takeover dialog is offered only when the other user's last
                            // report is at least 120 seconds old. For example, report_seconds 150
                            // shows the dialog, while 60 only pauses. Each reply that meets the
                            // condition builds and shows a new dialog.
                            if (seconds >= 120) {
                                // show update trip location option
                                this.activity.runOnUiThread(() -> {
                                    // build alert dialog
                                    BottomDialog.Builder builder = new BottomDialog.Builder(this.activity);
                                    builder.setTitle(AppUtils.translate("updateTripLocation", "Update trip location"));
                                    builder.setContent(AppUtils.translate("updateTripLocationStat", "Trip bus location stopped updating, do you want to update bus location if you are inside bus now?"));
                                    builder.setPositiveText(AppUtils.translate("ok", "OK"));
                                    builder.setNegativeText(AppUtils.translate("cancel", "Cancel"));
                                    builder.setNegativeTextColorResource(com.qateralnada.iraqna.R.color.red);
                                    builder.setPositiveBackgroundColorResource(com.qateralnada.iraqna.R.color.green);
                                    builder.setPositiveTextColorResource(android.R.color.white);
                                    // Confirming runs the same start, bind and running-flag
                                    // sequence as the else branch below.
                                    builder.onPositive(d -> {
                                        // start the background location service
                                        PendingIntent pendingResult = this.activity.createPendingResult(
                                                100, new Intent(), 0);
                                        Intent intent = new Intent(this.activity, BackgroundService.class);
                                        intent.putExtra("pendingIntent", pendingResult);
                                        // The route goes to the service as an intent extra, so its
                                        // type must be one that putExtra accepts.
                                        intent.putExtra("route", PickupActivity.getRoute(this.activity));
                                        this.activity.startService(intent);
                                        // bind to the service
                                        this.activity.bindService(intent, PickupActivity.getServiceConnection(this.activity), Context.BIND_AUTO_CREATE);
                                        // set trip mode as running
                                        PickupActivity.setTripRunning(this.activity, true);
                                    });
                                    // Cancelling keeps the trip paused.
                                    builder.onNegative(d -> this.activity.pauseTrip());
                                    builder.show();
                                });
                            }
                        } else {
                            // start the background location service
                            PendingIntent pendingResult = this.activity.createPendingResult(
                                    100, new Intent(), 0);
                            Intent intent = new Intent(this.activity, BackgroundService.class);
                            intent.putExtra("pendingIntent", pendingResult);
                            intent.putExtra("route", PickupActivity.getRoute(this.activity));
                            this.activity.startService(intent);
                            // bind to the service
                            this.activity.bindService(intent, PickupActivity.getServiceConnection(this.activity), Context.BIND_AUTO_CREATE);
                            // set trip mode as running
                            PickupActivity.setTripRunning(this.activity, true);
                        }
                        // update location on map
                        if (!lat.equals("") && !lng.equals("")) {
                            this.activity.locationTracker.updateLocation(this.activity, this.activity.getMap(), Double.valueOf(lat), Double.valueOf(lng), PickupActivity.isTripRunning(this.activity));
                        }
                        // go through trip members list
                        this.activity.runOnUiThread(() -> {
                            for (JsonElement memberData : JsonUtils.getArray(PickupActivity.getApiCall(this.activity), "members")) {
                                JsonObject item = JsonUtils.toObject(memberData);
                                int id = JsonUtils.getInt(item, "user_id");
                                // Members whose user_id has no mapped point, or whose point index
                                // is past the end of the way point list, are skipped.
                                if (this.activity.pointIndexById.containsKey(id)) {
                                    int pointIndex = this.activity.pointIndexById.get(id);
                                    if (PickupActivity.getRoute(this.activity).wayPoints.size() > pointIndex) {
                                        TripWayPoint point = PickupActivity.getRoute(this.activity).wayPoints.get(pointIndex);
                                        if (point != null) {
                                            // update status of point based on received state
                                            String state = JsonUtils.getString(item, "track_status");
                                            // Only absent and pickup change a point. An empty
                                            // state or any other value leaves it as it is.
                                            if (!state.equals("")) {
                                                if (state.equals("absent")) {
                                                    // A state is applied only when it differs from the
                                                    // point's current status. Repeated replies with the
                                                    // same state therefore do not call selectNextPoint
                                                    // again or refresh the adapter.
                                                    if (!point.state.status.equals(LocationStepStatus.Absent)) {
                                                        point.applyState(this.activity.getBaseContext(), LocationStepStatus.Absent);
                                                        this.activity.selectNextPoint(pointIndex, false);
                                                        // The adapter's tripActive flag is set from
                                                        // isTripComplete after the point changes, then the
                                                        // list is redrawn.
                                                        PickupActivity.getTripAdapter(this.activity).tripActive = this.activity.isTripComplete();
                                                        PickupActivity.getTripAdapter(this.activity).notifyDataSetChanged();
                                                    }
                                                } else if (state.equals("pickup")) {
                                                    if (!point.state.status.equals(LocationStepStatus.Pickedup)) {
                                                        point.applyState(this.activity.getBaseContext(), LocationStepStatus.Pickedup);
                                                        this.activity.selectNextPoint(pointIndex, false);
                                                        PickupActivity.getTripAdapter(this.activity).tripActive = this.activity.isTripComplete();
                                                        PickupActivity.getTripAdapter(this.activity).notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } else if (PickupActivity.getApiCall(this.activity).has("status")) {
                        // Only a status of no_data acts. Any other status value is ignored.
                        if (JsonUtils.getString(PickupActivity.getApiCall(this.activity), "status").equals("no_data")) {
                            this.activity.runOnUiThread(() -> {
                                // build alert dialog
                                BottomDialog.Builder builder = new BottomDialog.Builder(this.activity);
                                builder.setTitle(AppUtils.translate("tripEnded", "Trip ended"));
                                builder.setContent(AppUtils.translate("tripEndedStat", "Trip already ended"));
                                builder.setPositiveText(AppUtils.translate("ok", "OK"));
                                // The dialog cannot be cancelled, so the only way out is OK, which
                                // pauses the trip and then runs the activity's default back
                                // handling to leave the screen.
                                builder.setCancelable(false);
                                builder.setPositiveBackgroundColorResource(com.qateralnada.iraqna.R.color.green);
                                builder.setPositiveTextColorResource(android.R.color.white);
                                builder.onPositive(d -> {
                                    // pause trip
                                    this.activity.pauseTrip();
                                    // leave the screen
                                    PickupActivity.callSuperOnBackPressed(this.activity);
                                });
                                builder.show();
                            });
                        }
                    } else {
                        // start the background location service
                        PendingIntent pendingResult = this.activity.createPendingResult(
                                100, new Intent(), 0);
                        // A reply with neither bus_location nor status also starts and binds the
                        // location service and marks the trip running.
                        Intent intent = new Intent(this.activity, BackgroundService.class);
                        intent.putExtra("pendingIntent", pendingResult);
                        intent.putExtra("route", PickupActivity.getRoute(this.activity));
                        this.activity.startService(intent);
                        // bind to the service
                        this.activity.bindService(intent, PickupActivity.getServiceConnection(this.activity), Context.BIND_AUTO_CREATE);
                        // set trip mode as running
                        PickupActivity.setTripRunning(this.activity, true);
                    }
                }
            }
        } catch (Exception ignored) {
            // Errors are only logged, so a failed reply leaves the screen in its last state.
            Log.v("mtag", "exc " + ignored);
        }
    }

    /**
     * Callback method triggered on error
     *
     * @param call An instance of the HTTPs call
     * @param exception The IO Exception
     */
    @Override
    public void onFailure(Call call, IOException exception) {
    }

}
