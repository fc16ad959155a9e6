/*
 * Turns the server's route reply for one direction into the page's pickup trip, then starts the
 * page. The body is read on OkHttp's callback thread. JSON parsing, model updates, toasts and the
 * final checkPermissionsAndStart call are posted to the UI thread. The progress dialog is
 * cancelled as soon as any HTTP reply arrives. Read and parse failures show a translated generic
 * error toast.
 */
package app.pickup.attendance.data;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.velvirex.eduopus.app.pickup.controllers.routes.PickupRoutesPage;
import app.pickup.models.types.RouteDirection;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles the route fetch for one direction, storing the parsed route on the page's pickup model
 * and calling checkPermissionsAndStart only after every parsing step has run.
 */
public class RouteFetchCallback implements Callback {

    public final PickupRoutesPage page;
    public final SweetAlertDialog dialog;
    /**
     * Compared with "go" and "return" to set tripType. Any other value leaves tripType as
     * parseRoute set it.
     */
    public final String direction;

    public RouteFetchCallback(PickupRoutesPage page, SweetAlertDialog dialog, String direction) {
        this.page = page;
        this.dialog = dialog;
        this.direction = direction;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.v("mtag","sss "+e);
        page.runOnUiThread(() -> {
            dialog.cancel();
            Toast.makeText(page, AppUtils.translate("errorOccurred","Error Occurred"), Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Runs before the body is read, so the dialog closes on any HTTP reply, successful or not.
        page.runOnUiThread(() -> dialog.cancel());

        String responseBody;

        try {
            // The body is read here, off the UI thread, and the resulting string is captured by
            // the UI-thread lambda below.
            responseBody = response.body().string();
        } catch (Exception ex) {
            page.runOnUiThread(() -> Toast.makeText(page, AppUtils.translate("errorOccurred","Error Occurred"), Toast.LENGTH_LONG).show());
            return;
        }


        try {
            // Only 2xx replies are processed. Any other status leaves the model untouched, with
            // only the dialog cancelled.
            if (response.isSuccessful()) {

                page.runOnUiThread(() -> {

                    JsonObject result;

                    try {

                        // Invalid JSON, or JSON that is not an object, throws here. The catch then
                        // leaves result null, which takes the error branch further down.
                        result = new JsonParser().parse(responseBody).getAsJsonObject();

                    } catch (Exception ex) {
                        result = null;
                        dialog.cancel();
                        Toast.makeText(page, AppUtils.translate("errorOccurred","Error Occurred"), Toast.LENGTH_LONG).show();
                    }

                    if (result != null) {
                        final String status = JsonUtils.getString(result, "status");
                        final String message = JsonUtils.getString(result, "message");

                        // The server's message text is used as the translation key, with the
                        // generic text as fallback.
                        if (status.equals("errorOccurred")) {
                            dialog.cancel();
                            Toast.makeText(page, AppUtils.translate(message,"Error Occurred"), Toast.LENGTH_LONG).show();
                            // This return exits only the posted lambda.
                            return;
                        } else {

                            // Order matters here: parseRoute creates the trip and stores it on the
                            // model first. parseTripPoints and parseWayPoints then fill that same
                            // stored trip.
                            final RouteParser parser = new RouteParser(null);

                            try {
                            PickupRoutesPage.getPickupModel(page).trip = parser.parseRoute(result);

                            parser.parseTripPoints(result, PickupRoutesPage.getPickupModel(page).trip);

                            if (direction.equals("go")) {
                                PickupRoutesPage.getPickupModel(page).trip.tripType = RouteDirection.Pickup;
                            } else if (direction.equals("return")) {
                                PickupRoutesPage.getPickupModel(page).trip.tripType = RouteDirection.Drop;
                            }

                            JsonArray users = JsonUtils.getArray(result, "transport_members");
                            parser.parseWayPoints(page, users, PickupRoutesPage.getPickupModel(page).trip);
                            } catch (NumberFormatException ex) {
                                dialog.cancel();
                                Toast.makeText(page, AppUtils.translate("errorOccurred","Error Occurred"), Toast.LENGTH_LONG).show();
                                return;
                            }


                            try {
                                app.pickup.directions.RouteParser routeParser = new app.pickup.directions.RouteParser();
                                // google_path is converted from a Gson object to an org.json
                                // JSONObject through its string form, because parseDirections is
                                // given a JSONObject.
                                routeParser.parseDirections(page, new JSONObject(JsonUtils.getObject(result, "google_path").toString()), PickupRoutesPage.getPickupModel(page).trip);

                            } catch (Exception ex) {
                                // a missing or malformed path is ignored
                            }


                            // Reached even when the directions step threw, so the page starts with
                            // the parsed stops.
                            page.checkPermissionsAndStart((Activity) page);

                        }

                    } else {
                        dialog.cancel();
                        Toast.makeText(page, AppUtils.translate("errorOccurred","Error Occurred"), Toast.LENGTH_LONG).show();

                    }

                });

            }

        } catch (Exception ex) {
            // Guards only the status check and the post to the UI thread. Exceptions inside the
            // posted lambda are thrown later on the UI thread and are not caught here.
            dialog.cancel();
            Toast.makeText(page, AppUtils.translate("errorOccurred","Error Occurred"), Toast.LENGTH_LONG).show();
        }

    }
}
