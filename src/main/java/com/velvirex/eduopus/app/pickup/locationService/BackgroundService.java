/*
 * Runs location tracking for a route trip and reports each position both to a server and back to
 * the starter. onStartCommand must run first, because it stores the callback PendingIntent and the
 * Route that sendResponse and sendLocationUpdate read. startTracking then builds the fused
 * location client and asks for updates through locationCallback. Each update reaches sendResponse
 * (via LocationUpdateCallback, passing this service), which posts trip data and then fires the
 * PendingIntent. onDestroy removes the location updates and cancels the shared timer.
 */
package com.velvirex.eduopus.app.pickup.locationService;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import app.pickup.attendance.data.ApiRequestManager;
import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.app.pickup.models.TripWayPoint;
import app.pickup.location.tracking.LocationUpdateCallback;
import app.pickup.models.types.RouteDirection;
import app.navigation.ApiConfig;
import app.navigation.TextLogger;
import com.velvirex.eduopus.utils.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class BackgroundService extends Service implements TextLogger {

    /**
     * Created with this service so the callback can reach back into it, for example through the
     * static accessors and forwardResponse below.
     */
    public final LocationCallback locationCallback = new LocationUpdateCallback(this);
    /**
     * Lets clients bound in the same process get this service instance directly through
     * getService.
     */
    public final LocalBinder binder = new LocalBinder();
    // Location
    public Location location;
    public FusedLocationProviderClient locationClient;
    public PendingIntent callbackIntent;
    public ApiRequestManager serverSender;
    public Route route;
    public Timer timer;

    /**
     * Static getters and setters give code holding a service reference access to its timer and
     * last location.
     */
    public static Timer getTimer(BackgroundService service) {
        return service.timer;
    }

    public static void setTimer(BackgroundService service, Timer timer) {
        service.timer = timer;
    }

    public static Location getLocation(BackgroundService service) {
        return service.location;
    }

    public static void setLocation(BackgroundService service, Location location) {
        service.location = location;
    }

    public static void forwardResponse(BackgroundService service, LocationServiceResponse response) {
        service.sendResponse(response);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the service is moved to the foreground under a fixed
            // notification id. buildNotification creates a NotificationChannel, so it is only
            // called from inside this version check.
            startForeground(12345678, buildNotification());
        }

        // Setup api
        serverSender = new ApiRequestManager(this);
    }

    @Override
    public void info(String message) {

    }


    @Override
    public void debug(String message, String context) {

    }


    @Override
    public void error(String message, Exception e) {

    }

    /**
     * Maps the key "update_server_trip", the same key sendLocationUpdate passes to postJson, to
     * the app's API base URL plus the trip-update path. Any other key yields an empty string.
     */
    @Override
    public String format(String message, Integer loopcount) {
        if (message.equals("update_server_trip")) {
            return App.getApiUrl() + ApiConfig.updateServerTripPath;
        }
        return "";
    }

    /**
     * Must run before requestLocationUpdates, which dereferences locationClient without a null
     * check.
     */
    public void startTracking() {

        // Setup location update
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        requestLocationUpdates();
    }

    /**
     * Asks for high-accuracy updates about every 20 s, sent only after a move of at least 200 m.
     * On API 23 and later it returns without requesting anything if neither fine nor coarse
     * location permission is granted. Updates are delivered on the looper of the calling thread.
     */
    public final void requestLocationUpdates() {

        LocationRequest request = LocationRequest.create();

        // High accuracy priority
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(20000); // Preferable interval between updated 20000ms

        request.setSmallestDisplacement(200); // update distance is 200m

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        locationClient.requestLocationUpdates(request, locationCallback, Looper.myLooper());

    }

    /**
     * Posts the position to the server first, then fires the caller's PendingIntent with request
     * code 200 and the response under "updateResponse". It needs callbackIntent and route from
     * onStartCommand and a non-null response location. Only a cancelled PendingIntent is caught.
     */
    public final void sendResponse(LocationServiceResponse serviceResponse) {

        Intent intent = new Intent();
        intent.putExtra("updateResponse", serviceResponse);

        try {
            sendLocationUpdate(serviceResponse.location.getLatitude(), serviceResponse.location.getLongitude(), serviceResponse.location.getSpeed());
            callbackIntent.send(BackgroundService.this, 200, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the "update_trip" payload. The destination is "go" for Pickup and "return" for Drop,
     * and the key is left out for any other direction. Every waypoint that is not the final stop
     * adds its user id, remaining minutes and remaining meters, all as strings.
     */
    public void sendLocationUpdate(double latitude, double longitude, float speed) {
        HashMap<String, Object> updateMap = new HashMap<>();
        updateMap.put("route_id", String.valueOf(this.route.routeId));

        if (this.route.tripType.equals(RouteDirection.Pickup)) {
            updateMap.put("destination", "go");
        } else if (this.route.tripType.equals(RouteDirection.Drop)) {
            updateMap.put("destination", "return");
        }
        updateMap.put("operation", "update_trip");
        updateMap.put("bus_location_lat", String.valueOf(latitude));
        updateMap.put("bus_location_lng", String.valueOf(longitude));
        updateMap.put("bus_speed", String.valueOf(speed));

        // prepare the update members
        ArrayList<HashMap<String, String>> updateMembers = new ArrayList<>();
        for (TripWayPoint tripWayPoint : route.wayPoints) {
            if (tripWayPoint.finalStop) continue;

            HashMap<String, String> member = new HashMap<>();
            member.put("user_id", String.valueOf(tripWayPoint.userInfo.id));
            member.put("r_time", String.valueOf(tripWayPoint.location.durationMinutes));
            member.put("r_dist", String.valueOf(tripWayPoint.location.distanceMeters));
            updateMembers.add(member);
        }

        updateMap.put("update_members", updateMembers);
        this.serverSender.postJson(this.getBaseContext(), "update_server_trip", updateMap);
    }


    /**
     * Drops the notification, asks the system to stop the service and then runs the cleanup in
     * onDestroy right away.
     */
    public void stopService() {
        stopForeground(true);
        stopSelf();
        onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Remove callbacks
        if (locationClient != null) locationClient.removeLocationUpdates(locationCallback);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // get the pending intent for location updatess
        callbackIntent = intent.getParcelableExtra("pendingIntent");
        route = intent.getParcelableExtra("route");
        // Not sticky: if the process is killed, the service is not recreated, so a new start
        // command is needed to restore the route and callback.
        return START_NOT_STICKY;
    }

    public final Notification buildNotification() {
        String channelId = "channel_01";
        NotificationChannel field = new
                NotificationChannel(channelId, "My Channel", NotificationManager.IMPORTANCE_DEFAULT);


        NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
        mNotificationManager.createNotificationChannel(field);

        Context context = getApplicationContext();
        Notification notification = new Notification.Builder(context, channelId)
                .setAutoCancel(true)
                .build();

        return notification;
    }

    public class LocalBinder extends Binder {
        public BackgroundService getService() {
            return BackgroundService.this;
        }
    }
}
