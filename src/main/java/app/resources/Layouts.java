package app.resources;

import com.qateralnada.iraqna.R;

/**
 * Layout ids, handed on from the app R.
 */
public final class Layouts {
    /**
     * Both copy R.layout ids, so they change whenever R is regenerated.
     */
    public static final int mlist_foot_loader = R.layout.mlist_foot_loader;
    public static final int sb_date_picker = R.layout.sb_date_picker;
}
