package app.navigation;

import android.app.Activity;
import android.content.Intent;

/**
 * The intent DrawerFragment starts when it is created. Nothing in the tree says what it opened,
 * so it only brings the page that holds the drawer back to the front: no new screen, no crash.
 */
public class serviceRunning extends Intent {

    public serviceRunning(Activity activity) {
        // Reopens this activity's own class, so it always targets whichever page hosts the drawer.
        super(activity, activity.getClass());
        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
