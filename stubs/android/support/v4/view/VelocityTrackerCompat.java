// Stand-in for the old support library's VelocityTrackerCompat (not on the served registries), as
// the sliding-up panel library calls it: each call hands on to VelocityTracker itself.
package android.support.v4.view;

import android.view.VelocityTracker;

public class VelocityTrackerCompat {
    public static float getXVelocity(VelocityTracker t, int pointerId) { return t.getXVelocity(pointerId); }
    public static float getYVelocity(VelocityTracker t, int pointerId) { return t.getYVelocity(pointerId); }
}
