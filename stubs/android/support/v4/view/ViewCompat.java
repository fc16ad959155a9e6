// Stand-in for the old support library's ViewCompat (not on the served registries), as the
// sliding-up panel library calls it: each call hands on to View itself.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean canScrollHorizontally(View v, int direction) { return v.canScrollHorizontally(direction); }
    public static boolean canScrollVertically(View v, int direction) { return v.canScrollVertically(direction); }
    public static void postInvalidateOnAnimation(View v) { v.postInvalidateOnAnimation(); }
    public static void setTranslationY(View v, float y) { v.setTranslationY(y); }
}
