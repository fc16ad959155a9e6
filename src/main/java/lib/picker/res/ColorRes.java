package lib.picker.res;

import com.qateralnada.iraqna.R;

/**
 * Colour ids of the picker's search screen, handed on from the app R.
 */
public final class ColorRes {
    /**
     * These follow the app's R; renaming those colours must rename these.
     */
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int default_color_expanded = R.color.default_color_expanded;
}
