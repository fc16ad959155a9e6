package app.ui.attrs;

import com.qateralnada.iraqna.R;

/**
 * Styleable attribute arrays, handed on from the app R.
 */
public final class ClusterRenderer {
    /**
     * Arrays copied from R.styleable; names kept as the resources define them.
     */
    public static final int[] LanguageManager = R.styleable.LanguageManager;
    public static final int[] abtn = R.styleable.abtn;
}
