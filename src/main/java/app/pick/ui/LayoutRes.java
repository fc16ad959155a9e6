package app.pick.ui;

import com.qateralnada.iraqna.R;

/**
 * Picker layout ids, handed on from the app R.
 */
public final class LayoutRes {
    /**
     * sb_pick_item_view is also in LayoutIds; both read the same R id.
     */
    public static final int sb_pick_item_view = R.layout.sb_pick_item_view;
    public static final int sb_picker_search_main = R.layout.sb_picker_search_main;
    public static final int sb_picker_search_recycler_fragment = R.layout.sb_picker_search_recycler_fragment;
}
