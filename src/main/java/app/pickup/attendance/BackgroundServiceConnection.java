/*
 * Connects DropOffActivity to BackgroundService: on connection it stores the service from the
 * local binder on the activity, then asks for location permission.
 */
package app.pickup.attendance;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velvirex.eduopus.app.pickup.controllers.DropOffActivity;
import com.velvirex.eduopus.app.pickup.locationService.BackgroundService;

public class BackgroundServiceConnection implements ServiceConnection {
    public final DropOffActivity activity;
    public BackgroundServiceConnection(DropOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The service is stored before requestLocationPermission because
        // LocationPermissionListener's granted callback calls startTracking on this field.
        if (name.getClassName().endsWith("BackgroundService")) {
            activity.backgroundService = ((BackgroundService.LocalBinder) binder).getService();
            activity.requestLocationPermission();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (name.getClassName().equals("BackgroundService")) {
            activity.backgroundService = null;
        }
    }
}
