/*
 * Turns trip and route-list JSON responses into PickupModel and Route objects and reports them to
 * a LogSink. handleTripResponse parses the response text and branches on "action". For "trip" it
 * builds one Route from route, start_trip and end_trip, adds way points from
 * route_data.transport_members and passes google_data to the directions parser. For "routes" it
 * builds a list of route summaries. parseTripPoints must run before parseWayPoints, because the
 * final stop takes the route's destination.
 */
package app.pickup.attendance.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.pickup.models.types.LocationStepStatus;
import app.pickup.models.types.RouteDirection;
import app.navigation.JsonUtils;
import app.navigation.LogSink;
import com.google.android.gms.maps.model.LatLng;
import com.velvirex.eduopus.app.pickup.controllers.routes.PickupModel;
import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.app.pickup.models.TripWayPoint;
import com.velvirex.eduopus.app.pickup.models.UserInfo;
import com.velvirex.eduopus.app.pickup.models.UserLocation;
import com.velvirex.eduopus.app.pickup.models.UserState;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;

public class RouteParser {
    /**
     * May be null; every use below checks for it.
     */
    public final LogSink callback;

    public RouteParser(LogSink callback) {
        this.callback = callback;
    }

    /**
     * Reads the nested "route" object; a destination of "return" gives Drop and any other value
     * gives Pickup. Vehicle details are filled only when transport_vehicles is present.
     */
    public Route parseRoute(JsonObject json) {
        JsonObject routeDetails = JsonUtils.getObject(json, "route");

        int id = JsonUtils.getInt(routeDetails, "id");
        String routeName = JsonUtils.getString(routeDetails, "routeTitle");
        String routeDetailsText = JsonUtils.getString(routeDetails, "routeDetails");
        RouteDirection destinationType = JsonUtils.getString(routeDetails, "destination").equals("return") ? RouteDirection.Drop : RouteDirection.Pickup;

        Route route_ = new Route(id, true, routeName, routeDetailsText, destinationType);
        if (routeDetails.has("transport_vehicles")) {
            JsonObject vehicleDetails = JsonUtils.getObject(routeDetails, "transport_vehicles");
            route_.vehicle.color = JsonUtils.getString(vehicleDetails, "vehicle_color");
            route_.vehicle.model = JsonUtils.getString(vehicleDetails, "vehicle_model");
            route_.vehicle.plateNumber = JsonUtils.getString(vehicleDetails, "plate_number");
        }

        return route_;
    }

    public void handleTripResponse(Activity activity, String successResponse, String key) {
        if (callback != null) {
            callback.warn(key);
        }
        // If the text cannot be parsed, callback.debug(key) is called instead of log.
        JsonObject result = JsonUtils.parseObject(successResponse);
        if (result != null) {
            String action = JsonUtils.getString(result, "action");
            // Any action other than "trip" or "routes" reports this empty model.
            PickupModel model = new PickupModel();
            if (action.equals("trip")) {
                model = new PickupModel(action, new ArrayList<Route>());
                JsonObject body = JsonUtils.getObject(result, "route_data");
                // parseRoute gets the whole result because it reads "route" itself; its direction
                // is then overridden from route_data.
                Route outGoing = parseRoute(result);
                model.trip = outGoing;
                parseTripPoints(result, outGoing);
                String destinationType = JsonUtils.getString(body, "destination");

                // The type must be settled before parseWayPoints, which uses it to fill from or
                // to; values other than "go" or "return" keep the direction read by parseRoute.
                if (destinationType.equals("go")) {
                    outGoing.tripType = RouteDirection.Pickup;
                } else if (destinationType.equals("return")) {
                    outGoing.tripType = RouteDirection.Drop;
                }

                JsonArray passengers = JsonUtils.getArray(body, "transport_members");
                Log.v("mtag", "xcvx " + passengers);
                parseWayPoints(activity, passengers, outGoing);

                // Any exception from directions parsing, including a missing google_data, is
                // ignored, and the model is still reported without directions.
                try {
                    new app.pickup.directions.RouteParser().parseDirections(activity, new JSONObject(JsonUtils.getObject(body, "google_data").toString()), model.trip);
                } catch (Exception ignored) {
                }

            } else if (action.equals("routes")) {
                model = new PickupModel(action, parseRouteList(result));
            }
            if (callback != null) {
                callback.log(key, model);
            }
        } else {
            if (callback != null) {
                callback.debug(key);
            }
        }
    }

    /**
     * An empty passenger array adds no way points, not even the final stop.
     */
    public void parseWayPoints(Context activity, JsonArray passengers, Route outGoing) {
        if (passengers.size() > 0) {
            for (int i = 0; i < passengers.size(); i++) {
                TripWayPoint newWayPoint = new TripWayPoint();
                JsonObject user = JsonUtils.toObject(passengers.get(i));
                UserInfo userInfo = new UserInfo(
                        JsonUtils.getInt(user, "user_id"),
                        JsonUtils.getString(user, "fullName"),
                        JsonUtils.getString(user, "username"),
                        JsonUtils.getString(user, "email"),
                        JsonUtils.getString(user, "address"),
                        JsonUtils.getString(user, "phoneNo"),
                        JsonUtils.getString(user, "mobileNo"),
                        JsonUtils.getString(user, "photo"),
                        JsonUtils.getString(user, "gender")
                );
                newWayPoint.userInfo = userInfo;

                // The user's "parents" entries are stored as the way point's passengers.
                JsonArray passengers_ = JsonUtils.getArray(user, "parents");

                for (JsonElement passenger_ : passengers_) {
                    JsonObject passenger__ = JsonUtils.toObject(passenger_);
                    newWayPoint.passengers.add(new UserInfo(
                                    JsonUtils.getInt(passenger__, "id"),
                                    JsonUtils.getString(passenger__, "fullName"),
                                    JsonUtils.getString(passenger__, "username"),
                                    JsonUtils.getString(passenger__, "email"),
                                    JsonUtils.getString(passenger__, "address"),
                                    JsonUtils.getString(passenger__, "phoneNo"),
                                    JsonUtils.getString(passenger__, "mobileNo"),
                                    JsonUtils.getString(passenger__, "photo"),
                                    JsonUtils.getString(passenger__, "gender")
                            )
                    );
                }

                JsonObject location = JsonUtils.getObject(user, "user_location");
                UserLocation userLocation = new UserLocation();
                // Coordinates arrive as strings; a non-numeric value throws NumberFormatException,
                // which is not caught and leaves handleTripResponse.
                LatLng loc = new LatLng(Double.valueOf(JsonUtils.getString(location, "lat")), Double.valueOf(JsonUtils.getString(location, "lng")));
                // Pickup fills only from and Drop fills only to; the other end stays unset.
                if (outGoing.tripType.equals(RouteDirection.Pickup)) {
                    userLocation.from = loc;
                } else if (outGoing.tripType.equals(RouteDirection.Drop)) {
                    userLocation.to = loc;
                }
                newWayPoint.tripType = outGoing.tripType;
                newWayPoint.location = userLocation;
                // Stop numbers start at 1 in array order; every stop starts idle.
                newWayPoint.state = new UserState(
                        i + 1,
                        false,
                        LocationStepStatus.idle
                );

                // "absent", "pickup" and "drop" set the matching state; any other status leaves
                // the stop idle.
                if (user.has("track_status")) {
                    String status = JsonUtils.getString(user, "track_status");
                    Log.v("mtag", "cs " + status);
                    if (status.equals("absent")) {
                        newWayPoint.applyState(activity, LocationStepStatus.Absent);
                    } else if (status.equals("pickup")) {
                        newWayPoint.applyState(activity, LocationStepStatus.Pickedup);
                    } else if (status.equals("drop")) {
                        newWayPoint.applyState(activity, LocationStepStatus.DroppedOff);
                    }
                }
                outGoing.wayPoints.add(newWayPoint);
            }
            // A closing stop is appended after the passengers at the route destination, numbered
            // size + 1, so three passengers give stop 4.
            TripWayPoint model = new TripWayPoint();
            model.finalStop = true;
            model.tripType = outGoing.tripType;
            model.state = new UserState(
                    passengers.size() + 1,
                    false,
                    LocationStepStatus.idle
            );
            UserLocation userLocation = new UserLocation();
            if (outGoing.tripType.equals(RouteDirection.Pickup)) {
                userLocation.from = outGoing.destination;
            } else if (outGoing.tripType.equals(RouteDirection.Drop)) {
                userLocation.to = outGoing.destination;
            }
            model.location = userLocation;
            outGoing.wayPoints.add(model);
        }
        Log.v("mtag", "ss " + outGoing.wayPoints.size());
    }

    /**
     * start_trip supplies the bus name and origin, end_trip the label and destination; lat and lng
     * are parsed from strings.
     */
    public void parseTripPoints(JsonObject result, Route outGoing) {
        JsonObject startTrip = JsonUtils.getObject(result, "start_trip");
        JsonObject endTrip = JsonUtils.getObject(result, "end_trip");
        outGoing.busName = JsonUtils.getString(startTrip, "title");
        outGoing.origin = new LatLng(Double.valueOf(JsonUtils.getString(startTrip, "lat")), Double.valueOf(JsonUtils.getString(startTrip, "lng")));
        outGoing.label = JsonUtils.getString(endTrip, "title");
        outGoing.destination = new LatLng(Double.valueOf(JsonUtils.getString(endTrip, "lat")), Double.valueOf(JsonUtils.getString(endTrip, "lng")));

    }

    /**
     * Same fields and direction rule as parseRoute, without vehicle details.
     */
    public final Route parseRouteSummary(JsonObject source) {
        int id = JsonUtils.getInt(source, "id");
        String routeName = JsonUtils.getString(source, "routeTitle");
        String routeDetails = JsonUtils.getString(source, "routeDetails");
        RouteDirection destinationType = JsonUtils.getString(source, "destination").equals("return") ? RouteDirection.Drop : RouteDirection.Pickup;

        Route route_;
        route_ = new Route(id, true, routeName, routeDetails, destinationType);
        return route_;
    }

    /**
     * A missing "routes" key gives an empty list; each element must be a JSON object, or Gson's
     * getAsJsonObject throws IllegalStateException.
     */
    public final ArrayList<Route> parseRouteList(JsonObject json) {

        ArrayList<Route> result = new ArrayList<>();

        if (json.has("routes")) {
            JsonElement source = json.get("routes");
            for (JsonElement element : source.getAsJsonArray()) {
                JsonObject obj = element.getAsJsonObject();
                result.add(parseRouteSummary(obj));
            }
        }

        return result;
    }
}
