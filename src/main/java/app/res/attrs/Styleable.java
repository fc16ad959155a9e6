package app.res.attrs;

import com.qateralnada.iraqna.R;

/**
 * Styleable attribute arrays, handed on from the app R.
 */
public final class Styleable {
    /**
     * Index this array with the matching R.styleable ThemedView constants.
     */
    public static final int[] ThemedView = R.styleable.ThemedView;
}
