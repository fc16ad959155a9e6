/*
 * Handles each periodic trip status reply for the viewer screen, which follows one trip member
 * instead of driving the trip. The body is read once and parsed into a JSON object that is kept on
 * the activity as the pending call and read back from there. When bus_location is present, the bus
 * marker moves. Then, on the UI thread, the members entry whose user_id matches the first target
 * user id decides which of four status views is shown and, for some states, refreshes the
 * remaining distance and time. A no_data status shows a blocking dialog that closes the viewer.
 */
package app.pickup.attendance;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velvirex.eduopus.app.pickup.controllers.PickupViewerActivity;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.pickup.models.types.RouteDirection;
import app.pickup.directions.RouteParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles the periodic trip status response for the pickup viewer.
 * Updates the bus location and the state of the followed trip member.
 */
public class ViewerLocationCallback implements Callback {

    /**
     * The viewer's pickup activity that receives the updates.
     */
    public final PickupViewerActivity viewerActivity;

    /**
     * ViewerLocationCallback Constructor
     *
     * @param activity The pickup viewer activity instance.
     */
    public ViewerLocationCallback(PickupViewerActivity activity) {
        this.viewerActivity = activity;
    }

    /**
     * Callback method triggered on error
     * Handles response asynchronously
     *
     * @param call An instance of the HTTPs call
     * @param exception The IO Exception
     */
    @Override
    public void onFailure(Call call, IOException exception) {
        // Network failures are only logged. The screen keeps whatever it last showed.
        Log.v("mtag", "sss " + exception);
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
        // If reading it fails, the reply is dropped silently.
        String responseBodyCopy;
        try {
            // get response body as string
            responseBodyCopy = response.body().string();
        } catch (Exception e) {
            return;
        }
        // This try covers the work done on the callback thread. Any exception there is only
        // logged, and the remaining steps for this reply are skipped.
        try {
            // check if server responded successfully
            if (response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                // A body that is not valid JSON or not an object is ignored here. The pending call
                // then keeps whatever an earlier reply stored, so the steps below may run again on
                // that older object.
                try {
                    // parse response body
                    PickupViewerActivity.setPendingCall(this.viewerActivity, parser.parse(responseBodyCopy).getAsJsonObject());
                } catch (Exception e) {
                }
                Log.v("mtag", "values " + PickupViewerActivity.getPendingCall(this.viewerActivity));
                // A null value means no reply has been parsed and stored yet, and nothing is
                // updated.
                if (PickupViewerActivity.getPendingCall(this.viewerActivity) != null) {
                    // check if has bus location
                    if (PickupViewerActivity.getPendingCall(this.viewerActivity).has("bus_location")) {
                        JsonObject busLocation = JsonUtils.getObject(PickupViewerActivity.getPendingCall(this.viewerActivity), "bus_location");
                        // update bus location
                        String lat = JsonUtils.getString(busLocation, "lat");
                        String lng = JsonUtils.getString(busLocation, "lng");
                        // update location on map
                        if (!lat.equals("") && !lng.equals("")) {
                            // The last argument is false, whereas the attender screen passes its
                            // trip-running flag. This call runs on the callback thread. A
                            // non-numeric lat or lng throws here and skips the member update
                            // below.
                            this.viewerActivity.locationHelper.updateLocation(this.viewerActivity, this.viewerActivity.getMap(), Double.valueOf(lat), Double.valueOf(lng), false);
                        }
                        // View changes are posted to the UI thread. The runnable reads the pending
                        // call when it runs, and exceptions inside it fall outside the surrounding
                        // try.
                        this.viewerActivity.runOnUiThread(() -> {
                            // go through trip members list
                            if (PickupViewerActivity.getTargetUserIds(this.viewerActivity).size() > 0) {
                                int targetUserId = PickupViewerActivity
                                        .getTargetUserIds(this.viewerActivity).get(0);
                                // The loop does not stop at the first match. If members listed the
                                // target twice, the later entry would set the views last.
                                for (JsonElement memberData : JsonUtils.getArray(PickupViewerActivity
                                        .getPendingCall(this.viewerActivity), "members")) {
                                    JsonObject memberItem = JsonUtils.toObject(memberData);
                                    if (targetUserId == JsonUtils.getInt(memberItem, "user_id")) {
                                        // hasDistance becomes true exactly in the branches that
                                        // make dndData visible. Distance and duration are
                                        // therefore refreshed only while that row is shown.
                                        boolean hasDistance = false;
                                        // set full name
                                        String fullName = JsonUtils.getString(memberItem, "fullName");
                                        // An empty fullName leaves the name label unchanged. A
                                        // non-empty name is shown with a leading " - ".
                                        if (!fullName.equals("")) {
                                            ((TextView) this.viewerActivity.findViewById(com
                                                    .qateralnada.iraqna.R.id.user_full_name))
                                                    .setText(" - " + fullName);
                                        }
                                        // update viewerData text
                                        String state = JsonUtils.getString(memberItem, "track_status");
                                        // A non-empty state other than absent, pickup or drop
                                        // changes none of the four views.
                                        if (!state.equals("")) {
                                            // Absent shows absent_text for both trip directions.
                                            // Only Drop trips also show dndData. A trip type that
                                            // is neither Pickup nor Drop changes nothing.
                                            if (state.equals("absent")) {
                                                if (PickupViewerActivity
                                                        .getRoute(this.viewerActivity).tripType
                                                        .equals(RouteDirection.Pickup)) {

                                                    // student was in pickup and became absent
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.absent_text)
                                                            .setVisibility(View.VISIBLE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.picked_text)
                                                            .setVisibility(View.GONE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.dropped_text)
                                                            .setVisibility(View.GONE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.dndData)
                                                            .setVisibility(View.GONE);

                                                }
                                                else if (PickupViewerActivity
                                                        .getRoute(this.viewerActivity).tripType
                                                        .equals(RouteDirection.Drop)) {

                                                    // student was in drop and became absent
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.absent_text)
                                                            .setVisibility(View.VISIBLE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.picked_text)
                                                            .setVisibility(View.GONE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.dropped_text)
                                                            .setVisibility(View.GONE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.dndData)
                                                            .setVisibility(View.VISIBLE);
                                                    // Distance and duration are refreshed below for this
                                                    // absent-in-Drop case.
                                                    hasDistance = true;

                                                }
                                            } else if (state.equals("pickup")) {
                                                // Pickup shows picked_text. dndData is shown only
                                                // when the trip type is Drop.
                                                if (PickupViewerActivity
                                                        .getRoute(this.viewerActivity).tripType.equals(
                                                                RouteDirection.Pickup)) {

                                                    // student was in pickup mode and he is picked up
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.absent_text)
                                                            .setVisibility(View.GONE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.picked_text)
                                                            .setVisibility(View.VISIBLE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.dropped_text)
                                                            .setVisibility(View.GONE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.dndData)
                                                            .setVisibility(View.GONE);

                                                }
                                                else if (PickupViewerActivity.getRoute(
                                                        this.viewerActivity).tripType.equals(RouteDirection
                                                        .Drop)) {

                                                    // student was in drop mode and he is picked up
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.absent_text).setVisibility(View.GONE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.picked_text).setVisibility(View.VISIBLE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.dropped_text)
                                                            .setVisibility(View.GONE);
                                                    this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                            .id.dndData)
                                                            .setVisibility(View.VISIBLE);
                                                    // In a Drop trip the picked-up member still has
                                                    // remaining distance and time, so they are refreshed
                                                    // below.
                                                    hasDistance = true;

                                                }
                                            } else if (state.equals("drop")) {

                                                // student is Drop to destination
                                                this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                        .id.absent_text).setVisibility(View.GONE);
                                                // For a drop state, only dropped_text is shown and
                                                // dndData is hidden, whatever the trip type.
                                                this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                        .id.picked_text).setVisibility(View.GONE);
                                                this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                        .id.dropped_text).setVisibility(View.VISIBLE);
                                                this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                        .id.dndData).setVisibility(View.GONE);

                                            }
                                        } else {

                                            // no status reported yet
                                            this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                    .id.absent_text).setVisibility(View.GONE);
                                            // With no track_status yet, all three status labels
                                            // are hidden and only dndData is shown, so distance
                                            // and duration are refreshed.
                                            this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                    .id.picked_text).setVisibility(View.GONE);
                                            this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                    .id.dropped_text).setVisibility(View.GONE);
                                            this.viewerActivity.findViewById(com.qateralnada.iraqna.R
                                                    .id.dndData).setVisibility(View.VISIBLE);
                                            hasDistance = true;

                                        }
                                        // update trip & 'r' statistics: distance-duration
                                        if (hasDistance) {
                                            // distance
                                            String distance = JsonUtils.getString(memberItem, "r_dist");
                                            // An empty r_dist keeps the previous text. The value
                                            // is divided by 1000 before RouteParser.roundTo with 1
                                            // and shown with " KM". For example, 12345 becomes
                                            // 12.345 before rounding. A non-numeric value throws
                                            // inside this UI runnable.
                                            if (!distance.equals("")) {
                                                ((TextView) this.viewerActivity.findViewById(com
                                                        .qateralnada.iraqna.R.id.distance_value))
                                                        .setText(RouteParser.roundTo(Double.valueOf(distance) / 1000d, 1) + " KM");
                                            }
                                            // duration
                                            String duration = JsonUtils.getString(memberItem, "r_time");
                                            // An empty r_time keeps the previous text. The value
                                            // is divided by 60 before RouteParser.roundTo with 1
                                            // and shown with " min". For example, 450 becomes 7.5.
                                            if (!duration.equals("")) {
                                                ((TextView) this.viewerActivity.findViewById(com
                                                        .qateralnada.iraqna.R.id.duration_value))
                                                        .setText(RouteParser.roundTo(Double.valueOf(duration) / 60d, 1) + " min");
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // Without bus_location, only a status of no_data acts. Any other reply
                        // leaves the viewer unchanged.
                        if (PickupViewerActivity.getPendingCall(this.viewerActivity).has("status")) {
                            if (JsonUtils.getString(PickupViewerActivity.getPendingCall(this.viewerActivity), "status").equals("no_data")) {
                                this.viewerActivity.runOnUiThread(() -> {
                                    // build alert dialog
                                    BottomDialog.Builder builder = new BottomDialog.Builder(this.viewerActivity);
                                    builder.setTitle(AppUtils.translate("tripEnded", "Trip ended"));
                                    builder.setContent(AppUtils.translate("tripEndedStat", "Trip already ended"));
                                    builder.setPositiveText(AppUtils.translate("ok", "OK"));
                                    // The dialog cannot be cancelled, so OK is the only way out,
                                    // and it runs the activity's default back handling to close
                                    // the viewer. Each no_data reply posts a new dialog.
                                    builder.setCancelable(false);
                                    builder.setPositiveBackgroundColorResource(com.qateralnada.iraqna.R.color.green);
                                    builder.setPositiveTextColorResource(android.R.color.white);
                                    builder.onPositive(d -> {
                                        // close the viewer
                                        PickupViewerActivity.callSuperOnBackPressed(this.viewerActivity);
                                    });
                                    builder.show();
                                });
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // Errors on the callback thread are only logged.
            Log.v("mtag", "exc " + ignored);
        }
    }

}
