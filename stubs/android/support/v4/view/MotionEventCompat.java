// Stand-in for the old support library's MotionEventCompat (not on the served registries), as the
// sliding-up panel library calls it: each call hands on to MotionEvent itself.
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int getActionMasked(MotionEvent e) { return e.getActionMasked(); }
    public static int getActionIndex(MotionEvent e) { return e.getActionIndex(); }
    public static int findPointerIndex(MotionEvent e, int pointerId) { return e.findPointerIndex(pointerId); }
    public static int getPointerId(MotionEvent e, int index) { return e.getPointerId(index); }
    public static int getPointerCount(MotionEvent e) { return e.getPointerCount(); }
    public static float getX(MotionEvent e, int index) { return e.getX(index); }
    public static float getY(MotionEvent e, int index) { return e.getY(index); }
}
