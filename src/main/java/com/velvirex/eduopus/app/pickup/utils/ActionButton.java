/*
 * A RelativeLayout button that builds its background from XML attributes and sends route
 * operations (pickup, drop, absent, end trip, start return trip) through an ApiRequestManager. It
 * reports back to that manager as the TextLogger it implements. Call setup before any send method:
 * it stores the listener, creates the requester, wires clicks to listener.onDone and finds the
 * children tagged "loader" and "text". Each send method records the activity, so that debug and
 * error can restore the text on the UI thread and then pass the JSON or exception to the listener.
 * fetchReturnRoute does not use the requester; it posts directly with OkHttp and hands the
 * response to DirectionsCallback.
 */
package com.velvirex.eduopus.app.pickup.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.app.pickup.models.TripWayPoint;
import com.velvirex.eduopus.utils.App;
import com.wang.avi.AVLoadingIndicatorView;

import app.pickup.attendance.data.ApiRequestManager;
import app.pickup.models.types.RouteDirection;
import app.pickup.models.types.LocationStepStatus;
import app.pickup.directions.DirectionsCallback;
import app.pickup.directions.RouteListener;
import app.pickup.directions.ColorStateListBuilder;
import app.navigation.TextLogger;
import app.navigation.AppUtils;
import app.navigation.ApiConfig;
import com.qateralnada.iraqna.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActionButton extends RelativeLayout implements TextLogger {

    /**
     * Null until setup finds children tagged "loader" and "text"; every method that shows or hides
     * them skips whichever one is missing.
     */
    public AVLoadingIndicatorView loader;
    public TextView text;

    public String key;
    public Object data, extra;
    /**
     * Must be set by one of the send methods before the requester calls debug or error, because
     * both post UI work through it.
     */
    public Activity activity;
    /**
     * Created lazily by setup and reused on later setup calls. The postForm senders skip silently
     * while it is null, but sendStartReturnTrip calls it unconditionally.
     */
    public ApiRequestManager requester;
    public RouteListener listener;

    public ActionButton(Context context) {
        super(context);
        // With null attributes readAttributes does nothing, so a button built in code keeps the
        // default background.
        readAttributes(null);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Zero means "no resource given" and maps to 0 (fully transparent), so callers can keep
     * testing != 0 for unset. Any other value is treated as a color resource id and resolved to
     * ARGB.
     */
    public static Integer resolveColor(Context context, Integer color) {
        if (color != 0) {
            return context.getResources().getColor(color);
        }

        return 0x00;
    }

    public void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // The code reads index 0 as corner radius, 1 as disabled color, 2 as normal color, 3
            // as pressed color and 4 as shape.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.abtn);

            // A default of -1 marks the radius as absent, so an explicit 0 is still applied.
            Float radius = ta.getDimension(0, -1);

            Integer backgroundColor = ta.getResourceId(2, 0);
            Integer backgroundPressedColor = ta.getResourceId(3, 0);
            Integer backgroundDisabledColor = ta.getResourceId(1, 0);
            String shape = ta.getString(4);

            // The background is replaced only when at least one style attribute is present;
            // otherwise the background set in XML is kept.
            if (backgroundColor != 0 || backgroundPressedColor != 0 || backgroundDisabledColor != 0 || shape != null) {
                applyStyle(backgroundColor, backgroundPressedColor, backgroundDisabledColor, shape);
            }

            // Runs after applyStyle so it can round the new GradientDrawable. If the kept
            // background is not a GradientDrawable, setViewRadius ignores the radius.
            if (radius >= 0) {
                setViewRadius(radius);
            }

            ta.recycle();
        }
    }

    public final void applyStyle(Integer backgroundColor, Integer backgroundPressedColor, Integer backgroundDisabledColor, String shape) {
        ColorStateList colorStateList = buildColorStateList(
                resolveColor(getContext(), backgroundColor),
                resolveColor(getContext(), backgroundPressedColor),
                resolveColor(getContext(), backgroundDisabledColor)
        );

        GradientDrawable gd = new GradientDrawable();

        // A null shape keeps GradientDrawable's default rectangle, and unrecognised strings also
        // fall through to rectangle.
        if (shape != null) {
            switch (shape) {
                case "oval" :
                    gd.setShape(GradientDrawable.OVAL);
                    break;
                case "rectangle" :
                default :
                    gd.setShape(GradientDrawable.RECTANGLE);
                    break;
            }
        }

        // Setting a ColorStateList on a GradientDrawable needs API 21, so older devices get only
        // the normal color, with no pressed or disabled variants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gd.setColor(colorStateList);
        } else {
            gd.setColor(resolveColor(getContext(), backgroundColor));
        }

        this.setBackground(gd);
    }

    private void setViewRadius(Float radius) {
        Drawable background = this.getBackground();

        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setCornerRadius(radius);
        }
    }

    /**
     * ColorStateList takes the first entry whose states match, so the order is pressed, then
     * disabled, then enabled, then the empty catch-all. For example, with normal=red, pressed=0
     * and disabled=grey, the pressed entry is skipped, so a pressed enabled view matches
     * state_enabled and stays red.
     */
    public final ColorStateList buildColorStateList(int normalColor, int pressedColor, Integer disabledColor) {
        final ColorStateListBuilder builder = new ColorStateListBuilder();

        // pressed state
        if (pressedColor != 0) {
            builder.addState(new int[] {android.R.attr.state_pressed}, pressedColor);
        }
        // disabled state
        if (disabledColor != 0) {
            builder.addState(new int[] {-android.R.attr.state_enabled}, disabledColor);
        }
        // normal state
        if (normalColor != 0) {
            builder.addState(new int[] {android.R.attr.state_enabled}, normalColor);
        }
        // default state
        builder.addState(new int[] { }, normalColor);

        return builder.build();
    }

    /**
     * Can be called again to replace the key, data and listener; the existing requester is kept.
     */
    public void setup(String key, Object data, Object extra, RouteListener listener) {
        this.key = key;
        this.data = data;
        this.extra = extra;
        this.listener = listener;

        if (requester == null) {
            requester = new ApiRequestManager(this);
        }

        this.setOnClickListener(v -> {
            // The listener is read at click time, so a later setup takes effect without rewiring
            // the click.
            RouteListener current = this.listener;

            if (current != null) {
                current.onDone(this);
            }
        });

        // findViewWithTag checks this view and its descendants; a tagged view of another type
        // would fail the cast with ClassCastException.
        if (this.findViewWithTag("loader") != null) {
            this.loader = (AVLoadingIndicatorView) this.findViewWithTag("loader");
        }

        if (this.findViewWithTag("text") != null) {
            this.text = (TextView) this.findViewWithTag("text");
        }
    }

    public void showLoading() {
        if (this.loader != null) {
            this.loader.show();
        }
        if (this.text != null) {
            this.text.setVisibility(GONE);
        }
    }

    public void showContent() {
        if (this.loader != null) {
            this.loader.hide();
        }
        if (this.text != null) {
            this.text.setVisibility(VISIBLE);
        }
    }

    /**
     * Sends a JSON body with nested member entries. If tripType is neither Pickup nor Drop,
     * "destination" is left out.
     */
    public void sendStartReturnTrip(Activity activity, Route route) {
        this.activity = activity;

        HashMap<String, Object> data = new HashMap<>();
        data.put("route_id", String.valueOf(route.routeId));

        if (route.tripType.equals(RouteDirection.Pickup)) {
            data.put("destination", "go");
        } else if (route.tripType.equals(RouteDirection.Drop)) {
            data.put("destination", "return");
        }

        data.put("operation", "pickup");

        List<HashMap<String, String>> members = new ArrayList<>();

        // Final stops are skipped. For waypoints A (Pickedup), B (Absent) and C (final stop), two
        // members are sent: A with "pickup" and B with "absent".
        for (TripWayPoint item : route.wayPoints) {
            if (!item.finalStop) {
                LocationStepStatus status = item.state.status;
                // Any status other than Pickedup or Absent is sent as an empty track_status.
                String state = "";

                if (status.equals(LocationStepStatus.Pickedup)) {
                    state = "pickup";
                } else if (status.equals(LocationStepStatus.Absent)) {
                    state = "absent";
                }

                HashMap<String, String> userData = new HashMap<>();
                userData.put("user_id", String.valueOf(item.userInfo.id));
                userData.put("track_status", state);
                members.add(userData);
            }
        }

        data.put("update_members", members);

        requester.postJson(activity, "start_return_trip", data);
    }

    /**
     * Builds a new client for each call with a 7 second connect timeout. The call is asynchronous,
     * and its response goes to DirectionsCallback, not to debug or error.
     */
    public void fetchReturnRoute(Activity activity, String key, Route mainRoute) {
        this.activity = activity;
        OkHttpClient httpClient = new OkHttpClient();
        OkHttpClient.Builder clientBuilder = httpClient.newBuilder();
        clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);

        OkHttpClient client = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Authorization", "Bearer " + AppUtils.getToken(activity));
        requestBuilder.url(App.getApiUrl() + ApiConfig.ROUTE_START_PATH);

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("route_id", String.valueOf(mainRoute.routeId));
        bodyBuilder.add("route_destination", "return");
        bodyBuilder.add("route_start", "1");
        requestBuilder.post(bodyBuilder.build());

        client.newCall(requestBuilder.build()).enqueue(new DirectionsCallback(this, activity, key, mainRoute));
    }

    /**
     * Uses the same "operation_end_trip" tag as sendEndTripDrop; the two differ only in the
     * operation value, "end_trip" here.
     */
    public void sendEndTrip(Activity activity, int routeId, String type) {
        this.activity = activity;

        HashMap<String, String> data = new HashMap<>();
        data.put("route_id", String.valueOf(routeId));
        data.put("destination", type);
        data.put("operation", "end_trip");

        if (this.requester != null) {
            this.requester.postForm(activity, "operation_end_trip", data);
        }
    }

    public void sendPickup(Activity activity, int routeId, String type, int memberId) {
        this.activity = activity;

        HashMap<String, String> data = new HashMap<>();
        data.put("route_id", String.valueOf(routeId));
        data.put("operation_member", String.valueOf(memberId));
        data.put("destination", type);
        data.put("operation", "pickup");

        if (this.requester != null) {
            this.requester.postForm(activity, "operation_pickup", data);
        }
    }

    /**
     * Same fields as sendPickup except the operation value and the tag, which selects the handling
     * in debug and error.
     */
    public void sendDrop(Activity activity, int routeId, String type, int memberId) {
        this.activity = activity;

        HashMap<String, String> data = new HashMap<>();
        data.put("route_id", String.valueOf(routeId));
        data.put("operation_member", String.valueOf(memberId));
        data.put("destination", type);
        data.put("operation", "drop");

        if (this.requester != null) {
            this.requester.postForm(activity, "operation_drop", data);
        }
    }

    /**
     * Posts under the end-trip tag but with operation "drop", so the listener cannot tell the
     * response apart from sendEndTrip's by tag alone.
     */
    public void sendEndTripDrop(Activity activity, int routeId, String type) {
        this.activity = activity;

        HashMap<String, String> data = new HashMap<>();
        data.put("route_id", String.valueOf(routeId));
        data.put("destination", type);
        data.put("operation", "drop");

        if (this.requester != null) {
            this.requester.postForm(activity, "operation_end_trip", data);
        }
    }

    /**
     * Same payload shape as sendPickup; the "absent" operation marks the member as not present.
     */
    public void sendAbsent(Activity activity, int routeId, String type, int memberId) {
        this.activity = activity;

        HashMap<String, String> data = new HashMap<>();
        data.put("route_id", String.valueOf(routeId));
        data.put("destination", type);
        data.put("operation_member", String.valueOf(memberId));
        data.put("operation", "absent");

        if (this.requester != null) {
            this.requester.postForm(activity, "operation_absent", data);
        }
    }

    @Override
    public void info(String tag) {

    }

    @Override
    public void error(String tag, Exception e) {
        // Only the five tags this class sends are handled; errors for any other tag are dropped
        // without notifying the listener.
        if (tag.equals("operation_pickup") || tag.equals("operation_absent")
                || tag.equals("operation_end_trip") || tag.equals("start_return_trip")
                || tag.equals("operation_drop")) {
            // Only the UI restore is posted to the main thread; the listener below is called
            // directly on the calling thread.
            this.activity.runOnUiThread(() -> {
                if (this.loader != null) {
                    this.loader.hide();
                }
                if (this.text != null) {
                    this.text.setVisibility(VISIBLE);
                }
            });

            RouteListener l = this.listener;
            if (l != null) {
                l.onError(this, tag, e);
            }
        }

    }

    /**
     * Static accessors that return the same fields; they are null before setup.
     */
    public static AVLoadingIndicatorView getLoader(ActionButton ac) {
        return ac.loader;
    }

    public static TextView getTextView(ActionButton ac) {
        return ac.text;
    }

    @Override
    public void debug(String tag, String json) {
        // A successful response for one of the five tags restores the text and passes the raw JSON
        // to the listener; other tags are ignored.
        if (tag.equals("operation_pickup") || tag.equals("operation_absent")
                || tag.equals("operation_end_trip") || tag.equals("start_return_trip")
                || tag.equals("operation_drop")) {
            this.activity.runOnUiThread(() -> {

                if (this.loader != null) {
                    this.loader.hide();
                }
                if (this.text != null) {
                    this.text.setVisibility(VISIBLE);
                }
            });

            RouteListener l = this.listener;
            if (l != null) {
                l.onResult(this, tag, json);
            }
        }

    }

    // Endpoint URL for a request tag; unknown tags give an empty string
    @Override
    public String format(String tag, Integer mId) {
        String out = "";

        // All five tags share OPERATION_PATH, so the operation field in the body distinguishes
        // them; mId is not used.
        switch (tag) {
            case "operation_pickup" :
            case "operation_absent"  :
            case "operation_end_trip" :
            case "operation_drop" :
            case "start_return_trip" :
                out = App.getApiUrl() + ApiConfig.OPERATION_PATH;
                break;
        }

        return out;
    }
}
