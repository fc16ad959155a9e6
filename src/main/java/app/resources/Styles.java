package app.resources;

import com.qateralnada.iraqna.R;

/**
 * Style ids, handed on from the app R.
 */
public final class Styles {
    /**
     * Copies R.style.TransparentDialog; renaming that style breaks this line.
     */
    public static final int TransparentDialog = R.style.TransparentDialog;
}
