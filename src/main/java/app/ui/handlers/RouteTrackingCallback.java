/*
 * Handles the server reply about the current transport trip and, when a route is present, builds a
 * Route from it and opens the pickup viewer. The body is read on OkHttp's callback thread, and
 * everything else runs in a runnable posted to the owning fragment's activity. There the JSON is
 * parsed, a RouteParser stored on the fragment fills the route, its trip points and its member
 * waypoints, and a directions parser adds the map path. Location permission, Play services and
 * location settings are then checked in turn before the viewer starts. Each failure path either
 * calls the fragment's load-error handler or cancels the progress dialog and shows a toast. UI
 * posts are guarded by getActivity() being non-null, which it is not once the fragment is
 * detached.
 */
package app.ui.handlers;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.pickup.controllers.PickupViewerActivity;
import com.velvirex.eduopus.app.pickup.models.Route;

import com.yanzhenjie.permission.AndPermission;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.pickup.attendance.data.RouteParser;
import app.pickup.models.types.RouteDirection;
import app.navigation.JsonUtils;
import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONObject;

// Server Response
public class RouteTrackingCallback implements Callback {

    // owner fragment
    public final DashboardFragment2 owner;

    // constructor
    public RouteTrackingCallback(DashboardFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        Log.v("mtag", "sss " + e);

        // The fragment may already be detached when the network fails; then getActivity() returns
        // null and nothing is shown.
        if(owner.getActivity() != null) {
            owner.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    DashboardFragment2.handleLoadError(owner);
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) {

        // Declared final so the anonymous runnable below can capture it; it is assigned once in
        // the try, or the method returns.
        final String responseData;

        try {
            // string() reads the whole body with blocking IO, which is why it happens here on the
            // callback thread rather than inside the UI runnable.
            responseData = response.body().string();
            Log.v("mtag", "cvc "+ responseData);
        } catch (Exception e) {
            if(owner.getActivity() != null) {
                owner.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        DashboardFragment2.handleLoadError(owner);
                    }
                });
            }

            // This return is required: responseData is unassigned on this path, so the code below
            // could not use it.
            return ;
        }

        // proceed server response
        try {
            // A non-successful HTTP status is reported as a load error.
            if (response.isSuccessful()) {

                // When the fragment is detached, a successful reply is dropped without any
                // message.
                if(owner.getActivity() != null) {

                    // run from ui thread
                    owner.getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            // fetch user action response string as json object
                            JsonObject responseObject = null;

                            try {

                                JsonParser stringParser = new JsonParser();
                                // A body that is not a JSON object, e.g. a JSON array or malformed
                                // text, makes parse or getAsJsonObject throw, leaving
                                // responseObject null.
                                responseObject = stringParser.parse(responseData).getAsJsonObject();

                            } catch (Exception e) {
                                // This code already runs on the UI thread, so runOnUiThread calls
                                // the handler at once instead of queuing it.
                                owner.getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        DashboardFragment2.handleLoadError(owner);
                                    }
                                });
                            }

                            // proceed user load parameters
                            if (responseObject != null) {

                                // proceed server response status
                                if (responseObject.has("status")) {

                                    // no running trip
                                    if (!responseObject.has("route")){

                                        // cancel loader
                                        owner.getProgressDialog(owner).cancel();

                                        // Reached when the reply has a status but no route, which
                                        // the toast reports as no trip running; the progress
                                        // dialog is cancelled before the toast.
                                        owner.getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(owner.getActivity(),
                                                        app.navigation.AppUtils.translate("noTripsRunning", "No trips running now"),
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        });

                                    }
                                }

                                // Checked separately from status, so a reply with a route runs
                                // this whatever its status. A new RouteParser is stored on the
                                // fragment, and parseRoute must run first because it creates the
                                // Route that the trip-point and waypoint parsers then fill.
                                if (responseObject.has("route")){

                                    // init route parser instance
                                    owner.setStatusListener(owner, new RouteParser(owner));

                                    // parse route data to model
                                    Route retrievedRoute = owner.getStatusListener(owner).parseRoute(responseObject);

                                    // parse route waypoints
                                    owner.getStatusListener(owner).parseTripPoints(responseObject, retrievedRoute);

                                    // parse route data to json object
                                    JsonObject routeObj = JsonUtils.getObject(responseObject, "route_data");
                                    // destination selects the trip type: "go" means Pickup and
                                    // "return" means Drop; any other value leaves tripType as
                                    // parseRoute set it.
                                    String routeDirection = JsonUtils.getString(routeObj, "destination");
                                    if (routeDirection.equals("go")) {
                                        retrievedRoute.tripType = RouteDirection.Pickup;
                                    } else if (routeDirection.equals("return")) {
                                        retrievedRoute.tripType = RouteDirection.Drop;
                                    }

                                    // parse route transport members as json array
                                    JsonArray routeMembers = JsonUtils.getArray(routeObj, "transport_members");

                                    // parse transport members waypoints
                                    owner.getStatusListener(owner).parseWayPoints(owner.getActivity(), routeMembers, retrievedRoute);

                                    try {

                                        // parse route directions
                                        app.pickup.directions.RouteParser routePoly = new app.pickup.directions.RouteParser();
                                        // The directions parser takes org.json, so the Gson
                                        // google_data object is converted by serialising it to
                                        // text and parsing it again.
                                        routePoly.parseDirections(owner.getActivity(),
                                                new JSONObject(JsonUtils.getObject(routeObj, "google_data").toString()),
                                                retrievedRoute);

                                    } catch (Exception e) {
                                        // A directions failure reports a load error but does not
                                        // stop the method; the permission request below still runs
                                        // with the route as parsed so far.
                                        if(owner.getActivity() != null) {
                                            owner.getActivity().runOnUiThread(new Runnable() {
                                                public void run() {
                                                    DashboardFragment2.handleLoadError(owner);
                                                }
                                            });
                                        }
                                    }

                                    // request run time permissions from user
                                    AndPermission.with(owner.getActivity())
                                            .runtime()
                                            .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                            .onGranted(location -> {

                                                    // proceed executing current action
                                                    if (AppUtils.isGooglePlayAvailable(owner.getActivity())) {
                                                        // Runs in the permission-granted callback after the
                                                        // user allows fine and coarse location; Play
                                                        // services, then location services, then at least
                                                        // one waypoint must all pass before the viewer
                                                        // opens.
                                                        if (AppUtils.isLocationEnabled(owner.getActivity())) {

                                                            // proceed way points
                                                            if(retrievedRoute.wayPoints.size() > 0) {

                                                                // Route is sent as an Intent extra, so it must be
                                                                // Serializable or Parcelable; targetUsersIDs comes
                                                                // from the fragment's route ids.
                                                                Intent routeViewer = new Intent(owner.getActivity(), PickupViewerActivity.class);
                                                                routeViewer.putExtra("currentRoute", retrievedRoute);
                                                                routeViewer.putExtra("targetUsersIDs", owner.getRouteIds(owner));
                                                                owner.startActivity(routeViewer);
                                                                // The fragment starts the activity, and the fade is
                                                                // applied to the host activity only while it is
                                                                // still attached.
                                                                if(owner.getActivity() != null) {
                                                                    owner.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                                }

                                                                // cancel loader
                                                                owner.getProgressDialog(owner).cancel();

                                                            } else {

                                                                // A route with no waypoints is treated like a load
                                                                // error instead of opening the viewer.
                                                                if(owner.getActivity() != null) {
                                                                    owner.getActivity().runOnUiThread(new Runnable() {
                                                                        public void run() {
                                                                            DashboardFragment2.handleLoadError(owner);
                                                                        }
                                                                    });
                                                                }
                                                            }

                                                        } else {

                                                            // Location services are off: the progress dialog is
                                                            // cancelled and the toast asks the user to enable
                                                            // them.
                                                            if(owner.getActivity() != null) {
                                                                // cancel loader
                                                                owner.getActivity().runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        owner.getProgressDialog(owner).cancel();
                                                                    }
                                                                });
                                                            }

                                                            Toast.makeText(owner.getActivity(),
                                                                    app.navigation.AppUtils.translate("enableLocServices", "Please enable location service"),
                                                                    Toast.LENGTH_LONG).show();
                                                        }
                                                    } else {

                                                        // Play services are missing: the dialog is cancelled
                                                        // the same way, with a different toast.
                                                        if(owner.getActivity() != null) {
                                                            // cancel loader
                                                            owner.getActivity().runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    owner.getProgressDialog(owner).cancel();
                                                                }
                                                            });
                                                        }

                                                        Toast.makeText(owner.getActivity(),
                                                                app.navigation.AppUtils.translate("googlePlayNotAvailable", "Google play service not available"),
                                                                Toast.LENGTH_LONG).show();
                                                    }

                                            }).onDenied(permissions -> {

                                            // Location permission was denied: the dialog is
                                            // cancelled, a toast asks for the permission, and no
                                            // viewer opens.
                                            if(owner.getActivity() != null) {
                                                // cancel loader
                                                owner.getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        owner.getProgressDialog(owner).cancel();
                                                    }
                                                });
                                            }

                                            Toast.makeText(owner.getActivity(),
                                                    AppUtils.translate("needLocPermission", "Need Location Permission"),
                                                    Toast.LENGTH_LONG).show();
                                    }).start();
                                }
                            }

                            // response could not be parsed
                            else if(owner.getActivity() != null) {
                                // Reached only when parsing failed, since responseObject is
                                // otherwise non-null here.
                                owner.getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        DashboardFragment2.handleLoadError(owner);
                                    }
                                });
                            }
                        }
                    });
                }
            } else if(owner.getActivity() != null) {
                // The body read above is discarded on this path.
                owner.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        DashboardFragment2.handleLoadError(owner);
                    }
                });
            }
        } catch (Exception e) {
            // This catch only covers work done on the callback thread before posting; exceptions
            // thrown later inside the posted runnables are not caught here.
            if(owner.getActivity() != null) {
                owner.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        DashboardFragment2.handleLoadError(owner);
                    }
                });
            }
        }
    }

}
