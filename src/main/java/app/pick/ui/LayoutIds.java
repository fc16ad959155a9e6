package app.pick.ui;

import com.qateralnada.iraqna.R;

/**
 * Picker layout ids, handed on from the app R.
 */
public final class LayoutIds {
    /**
     * Same layout ids as LayoutRes gives; both follow R when layouts change.
     */
    public static final int sb_pick_item_view = R.layout.sb_pick_item_view;
    public static final int sb_picker_fragment_view = R.layout.sb_picker_fragment_view;
}
