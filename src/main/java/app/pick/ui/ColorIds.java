package app.pick.ui;

import com.qateralnada.iraqna.R;

/**
 * Picker colour ids, handed on from the app R.
 */
public final class ColorIds {
    /**
     * Mirrors R.color.white, so renaming that resource breaks this line.
     */
    public static final int white = R.color.white;
}
