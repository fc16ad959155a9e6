/*
 * Handles the asynchronous result of a route request started from an ActionButton. Every outcome
 * restores the button on the UI thread by hiding its loader and showing its text view, each only
 * if present. Successful JSON whose status is not errorOccurred then starts the return trip for
 * the route. Transport failures, unreadable bodies, HTTP errors, unparseable JSON and the
 * errorOccurred status go to the button's listener through onError, if one is set.
 */
package app.pickup.directions;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.app.pickup.utils.ActionButton;

import app.navigation.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

public class DirectionsCallback implements Callback {
    public final Activity activity;
    /**
     * Passed back unchanged to the listener's onError so it can tell which request failed.
     */
    public final String key;
    public final ActionButton button;
    public final Route route;

    public DirectionsCallback(ActionButton button, Activity activity, String key, Route route) {
        this.button = button;
        this.activity = activity;
        this.key = key;
        this.route = route;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> {
            if (ActionButton.getLoader(button) != null)
                ActionButton.getLoader(button).hide();
            if (ActionButton.getTextView(button) != null)
                ActionButton.getTextView(button).setVisibility(View.VISIBLE);
        });
        // The listener is called on the thread that delivered the failure, outside the UI-thread
        // block, so it may run before the button is restored.
        if (button.listener != null)
            button.listener.onError(button, key, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        final String responseBody;
        try {
            // The body is read once, before any branching, because an OkHttp body can be consumed
            // only once; the lambdas below capture this string.
            responseBody = response.body().string();
            Log.v("mtag", "cvc "+responseBody);
        } catch (Exception e) {
            activity.runOnUiThread(() -> {
                if (ActionButton.getLoader(button) != null)
                    ActionButton.getLoader(button).hide();
                if (ActionButton.getTextView(button) != null)
                    ActionButton.getTextView(button).setVisibility(View.VISIBLE);
            });
            if (button.listener != null)
                button.listener.onError(button, key, e);
            // Stops here because responseBody was never assigned and there is nothing to parse.
            return;
        }
        try {
            // When the response is not successful, the button is restored and the listener is
            // told of the error.
            if (response.isSuccessful()) {
                // Parsing and the follow-up run later on the UI thread, so an exception thrown
                // inside this block is not caught by the surrounding catch, which covers only the
                // scheduling.
                activity.runOnUiThread(() -> {
                    JsonParser client = new JsonParser();
                    JsonObject object = null;
                    try {
                        // If the body is not a JSON object, the catch reports the exception and
                        // object stays null, which leads into the else branch below.
                        object = client.parse(responseBody).getAsJsonObject();
                    } catch (Exception e) {
                        activity.runOnUiThread(() -> {
                            if (ActionButton.getLoader(button) != null)
                                ActionButton.getLoader(button).hide();
                            if (ActionButton.getTextView(button) != null)
                                ActionButton.getTextView(button).setVisibility(View.VISIBLE);
                        });
                        if (button.listener != null)
                            button.listener.onError(button, key, e);

                    }
                    if (object != null) {
                        String sta = JsonUtils.getString(object, "status");
                        // Only the exact status errorOccurred counts as failure; any other status
                        // value is treated as success.
                        if (!sta.equals("errorOccurred")) {
                            activity.runOnUiThread(() -> {
                                if (ActionButton.getLoader(button) != null)
                                    ActionButton.getLoader(button).hide();
                                if (ActionButton.getTextView(button) != null)
                                    ActionButton.getTextView(button).setVisibility(View.VISIBLE);
                            });
                            // Runs after the restore has been issued; because this code is already
                            // on the UI thread, the nested runOnUiThread executes immediately.
                            button.sendStartReturnTrip(activity, route);
                        } else {
                            activity.runOnUiThread(() -> {
                                if (ActionButton.getLoader(button) != null)
                                    ActionButton.getLoader(button).hide();
                                if (ActionButton.getTextView(button) != null)
                                    ActionButton.getTextView(button).setVisibility(View.VISIBLE);
                            });
                            // A null exception tells the listener the request completed but the
                            // server reported errorOccurred.
                            if (button.listener != null)
                                button.listener.onError(button, key, null);
                        }
                    } else {
                        activity.runOnUiThread(() -> {
                            if (ActionButton.getLoader(button) != null)
                                ActionButton.getLoader(button).hide();
                            if (ActionButton.getTextView(button) != null)
                                ActionButton.getTextView(button).setVisibility(View.VISIBLE);
                        });
                        if (button.listener != null)
                            button.listener.onError(button, key, null);
                    }
                });
            } else {
                // For a status outside 200 to 299, the body is ignored and the error is reported
                // with a null exception.
                activity.runOnUiThread(() -> {
                    if (ActionButton.getLoader(button) != null)
                        ActionButton.getLoader(button).hide();
                    if (ActionButton.getTextView(button) != null)
                        ActionButton.getTextView(button).setVisibility(View.VISIBLE);
                });
                if (button.listener != null)
                    button.listener.onError(button, key, null);
            }

        } catch (Exception e) {
            activity.runOnUiThread(() -> {
                if (ActionButton.getLoader(button) != null)
                    ActionButton.getLoader(button).hide();
                if (ActionButton.getTextView(button) != null)
                    ActionButton.getTextView(button).setVisibility(View.VISIBLE);
            });
            if (button.listener != null)
                button.listener.onError(button, key, e);
        }

    }
}
