package app.pickup.attendance;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velvirex.eduopus.app.pickup.controllers.PickupActivity;
import com.velvirex.eduopus.app.pickup.locationService.BackgroundService;

/**
 * Connection to the background location service. Once connected, it stores the service on the
 * activity and then asks for location permission.
 */
public class BackgroundServiceConnection2 implements ServiceConnection {

    /**
     * The attender's activity instance
     */
    public final PickupActivity activity;

    /**
     * Constructor
     *
     * @param activity The attender's activity
     */
    public BackgroundServiceConnection2(PickupActivity activity) {
        this.activity = activity;
    }

    /**
     * Method triggered on service connection
     *
     * @param name The service component name
     * @param service An instance of the IBinder service
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The service is matched by the suffix of its class name, because getClassName returns a
        // fully qualified name.
        if (name.getClassName().endsWith("BackgroundService")) {
            // store current instance of the actual BackgroundService
            this.activity.backgroundService = ((BackgroundService.LocalBinder) service)
                    .getService();
            // request for location permission
            this.activity.requestLocationPermission();
        }
    }

    /**
     * Called to disconnect from the service
     *
     * @param name The service component name
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Here the whole name must equal "BackgroundService". A fully qualified name does not
        // match that, so the reference is not cleared on disconnect.
        if (name.getClassName().equals("BackgroundService")) {
            // service instance is stopped
            this.activity.backgroundService = null;
        }
    }

}
