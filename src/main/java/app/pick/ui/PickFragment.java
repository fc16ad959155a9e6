/*
 * Shows one level of a tree of PickModel items. From the PickSelectionState passed in its
 * arguments it collects the items whose parentUid matches this level's parent uid, inflates a row
 * for each and binds the row's click handler, checkbox, badge area and visibility. Clicking into
 * an item pushes another PickFragment, or a detail fragment, onto the back stack, handing on the
 * same state object as an argument. While attached, each level observes that state, so added or
 * replaced picks rebuild its list and rebind its rows. Static pass-throughs let the listener and
 * observer classes reach its methods and fields.
 */
package app.pick.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.velvirex.checkbox.SmoothCheckBox;
import com.velvirex.models.PickModel;

import lib.picker.IdGenerator;
import lib.picker.search.PickDetailFragment;
import app.pick.model.PickSelectionState;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observer;

public class PickFragment extends Fragment
{
    /**
     * Bundle keys for the parent uid and the serialized state, assigned in the static block at the
     * end of the class.
     */
    public static String PARENT_UID_ARG_KEY;
    public static String MAIN_ARG_KEY;
    /**
     * Full item set keyed by uid, read from the arguments in onAttach and observed while attached.
     */
    public PickSelectionState allPicks;
    /**
     * Items of this level only, rebuilt by buildSelection; its multiSelect decides whether
     * selecting one item clears its siblings.
     */
    public PickSelectionState selectedPicks;
    /**
     * Maps item uid to the generated id of its row, so bindItemState can find the row under
     * rootLayout.
     */
    public LinkedHashMap<String, Integer> itemViewIds;
    public Observer observer;
    /**
     * Uid of the item whose children this level shows; the empty string marks the top level.
     */
    public String parentUid;
    public Context context;
    /**
     * Set only by newInstance and not kept in the arguments Bundle, so it is null on any instance
     * built without newInstance.
     */
    public PickActionListener actionListener;
    public LinearLayout rootLayout;
    
    public PickFragment() {
        super();
        this.itemViewIds = new LinkedHashMap<String, Integer>();
        // Each fragment has its own observer, which onAttach registers and onDetach removes.
        this.observer = new PickSelectionObserver(this);
    }
    
    /**
     * The state goes into the arguments as a Serializable and is read back in onAttach, while the
     * listener is set directly on the instance.
     */
    public static PickFragment newInstance(final PickSelectionState allPicks, final String parentUid, final PickActionListener actionListener) {
        final PickFragment fragment = new PickFragment();
        fragment.actionListener = actionListener;
        final Bundle args = new Bundle();
        args.putSerializable(PickFragment.MAIN_ARG_KEY, allPicks);
        args.putString(PickFragment.PARENT_UID_ARG_KEY, parentUid);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * These static pass-throughs give the listener and observer classes access to the instance's
     * methods and fields.
     */
    public static void rebuildSelection(final PickFragment fragment) {
        fragment.buildSelection();
    }
    
    public static void openDetail(final PickFragment fragment, final PickModel itemModel) {
        fragment.openDetail(itemModel);
    }
    
    public static void setPickSelected(final PickFragment fragment, final PickModel item, final boolean selected) {
        fragment.setSelected(item, selected);
    }
    
    public static void addItemViews(final PickFragment fragment) {
        fragment.addItemViews();
    }
    
    public static void openSubItems(final PickFragment fragment, final PickModel selectedItem) {
        fragment.openSubItems(selectedItem);
    }
    
    public static void refreshItemStates(final PickFragment fragment) {
        fragment.refreshItemStates();
    }
    
    public static PickSelectionState getSelectedPicks(final PickFragment fragment) {
        return fragment.selectedPicks;
    }
    
    public static PickSelectionState getAllPicks(final PickFragment fragment) {
        return fragment.allPicks;
    }
    
    public static PickActionListener getActionListener(final PickFragment fragment) {
        return fragment.actionListener;
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootLayout = (LinearLayout)inflater.inflate(LayoutIds.sb_picker_fragment_view, container, false);
        // buildSelection must fill selectedPicks before addItemViews reads it, and both rely on
        // allPicks and parentUid, which onAttach sets earlier in the fragment lifecycle.
        this.buildSelection();
        this.addItemViews();
        return this.rootLayout;
    }
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;
        }
        // Without arguments allPicks stays null and no observer is registered.
        if (this.getArguments() != null) {
            this.allPicks = (PickSelectionState)this.getArguments().getSerializable(PickFragment.MAIN_ARG_KEY);
            this.parentUid = this.getArguments().getString(PickFragment.PARENT_UID_ARG_KEY);
            // Registers this level for changes. It is removed again in onDetach.
            this.allPicks.addObserver(this.observer);
        }
    }
    
    @Override
    public void onDetach() {
        // Removing the observer stops later state changes from rebuilding a level that is no
        // longer attached.
        if (this.allPicks != null) {
            this.allPicks.deleteObserver(this.observer);
        }
        super.onDetach();
    }
    
    /**
     * Pushes a fragment for the item's children into the container and adds the step to the back
     * stack, first asking the item's loader for its children (once, or on every opening when it
     * reloads). Does nothing when getFragmentManager() is null.
     */
    public final void openSubItems(final PickModel selectedItem) {
        if (this.getFragmentManager() == null) {
            return;
        }
        // Example: an item with reloadChildren false and children already set skips the loader;
        // one whose children.getPicks() is still null is loaded before the child level reads it.
        if (selectedItem.pickerInterface != null && (selectedItem.reloadChildren || selectedItem.children.getPicks() == null)) {
            selectedItem.pickerInterface.loadChildren(selectedItem);
        }
        // The new level shows the items whose parentUid is the selected item's uid.
        final PickFragment fragment = newInstance(this.allPicks, selectedItem.uid, this.actionListener);
        final FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, fragment);
        // The back stack entry lets back navigation return to this level.
        transaction.addToBackStack((String)null);
        transaction.commit();
    }
    
    public final void bindCheckBox(final PickModel itemModel, final RelativeLayout itemView) {
        final SmoothCheckBox cb = (SmoothCheckBox)itemView.findViewById(ViewIds.checkbox);
        // The checkbox is tagged with the uid rather than the model, so CheckBoxChangeListener
        // looks the model up again in this level's selection.
        cb.setTag(itemModel.uid);
        cb.setOnCheckedChangeListener(new CheckBoxChangeListener(this));
    }
    
    /**
     * In single-select mode every sibling at this level is cleared first. The loop then follows
     * parentUid through allPicks until the empty-string root or a missing entry, adding the item
     * uid to each ancestor's selectedChildren when selecting and removing it otherwise. Example: c
     * under b under a; selecting c adds c to b's set, then to a's set, then stops at a's empty
     * parentUid.
     */
    public final void setSelected(final PickModel item, final boolean selected) {
        if (!this.selectedPicks.multiSelect) {
            for (final Map.Entry<String, PickModel> menuItemEntry : this.selectedPicks.getPicks().entrySet()) {
                final PickModel menuItemModel = menuItemEntry.getValue();
                menuItemModel.selected = false;
            }
        }
        // Walk up the ancestors and update their selected children
        PickModel parent;
        String itemParent;
        for (itemParent = item.parentUid; !itemParent.equals(""); itemParent = parent.parentUid) {
            if (this.allPicks.getPicks() == null) {
                break;
            }
            if (!this.allPicks.getPicks().containsKey(itemParent)) {
                break;
            }
            parent = this.allPicks.getPicks().get(itemParent);
            if (parent == null) {
                break;
            }
            // Sibling uids are also dropped from each ancestor, so an earlier sibling choice no
            // longer counts there.
            if (!this.selectedPicks.multiSelect) {
                for (final Map.Entry<String, PickModel> menuItemEntry2 : this.selectedPicks.getPicks().entrySet()) {
                    final PickModel menuItemModel2 = menuItemEntry2.getValue();
                    menuItemModel2.selected = false;
                    parent.selectedChildren.remove(menuItemModel2.uid);
                }
            }
            if (selected) {
                parent.selectedChildren.add(item.uid);
            }
            else {
                parent.selectedChildren.remove(item.uid);
            }
        }
        // Set last because the clearing loops above also reset this item, which is one of the
        // siblings.
        item.selected = selected;
    }
    
    /**
     * Inflates a row with no parent view; title and subtitle are filled and colored white only
     * when present, so absent ones keep the layout's defaults. Needs the context set in onAttach.
     */
    public final RelativeLayout createItemView(final PickModel itemModel) {
        final LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
        final RelativeLayout itemView = (RelativeLayout)inflater.inflate(LayoutIds.sb_pick_item_view, null);
        if (itemModel.item.title != null) {
            final TextView label = (TextView)itemView.findViewById(ViewIds.title);
            label.setText(itemModel.item.title);
            label.setTextColor(this.context.getResources().getColor(ColorIds.white));
        }
        if (itemModel.item.subtitle != null) {
            final TextView label = (TextView)itemView.findViewById(ViewIds.subtitle);
            label.setText(itemModel.item.subtitle);
            label.setTextColor(this.context.getResources().getColor(ColorIds.white));
        }
        return itemView;
    }
    
    /**
     * Replaces this level with a detail fragment for the item and records the step on the back
     * stack; does nothing without a fragment manager.
     */
    public final void openDetail(final PickModel itemModel) {
        if (this.getFragmentManager() == null) {
            return;
        }
        final PickDetailFragment fragment = PickDetailFragment.newInstance(this.allPicks, itemModel);
        final FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, fragment);
        transaction.addToBackStack((String)null);
        transaction.commit();
    }
    
    /**
     * Brings an existing row in line with its model. Returns quietly when the uid has no recorded
     * row or that id is not found under rootLayout.
     */
    public final void bindItemState(final PickModel model) {
        final Integer itemId = this.itemViewIds.get(model.uid);
        if (itemId == null) {
            return;
        }
        final RelativeLayout itemView = (RelativeLayout)this.rootLayout.findViewById(itemId);
        if (itemView == null) {
            return;
        }
        // A clickable item opens on click through ItemClickListener, or else reports through
        // ActionClickListener, but only when an action listener exists.
        if (model.clickable) {
            if (model.opensOnClick) {
                itemView.setTag(model);
                itemView.setOnClickListener(new ItemClickListener(this));
            }
            else if (this.actionListener != null) {
                itemView.setTag(model);
                itemView.setOnClickListener(new ActionClickListener(this));
            }
        }
        else {
            itemView.setOnClickListener(null);
        }
        final SmoothCheckBox cb = (SmoothCheckBox)itemView.findViewById(ViewIds.checkbox);
        // A selected model goes through setSelected again, so ancestors count it and, in
        // single-select mode, its siblings are cleared. Example: two siblings arrive selected;
        // binding the first clears the second, which is then bound unchecked.
        if (model.selected) {
            this.setSelected(model, true);
            cb.setChecked(true);
        }
        else {
            cb.setChecked(false);
        }
        // Checkable rows show the checkbox and hide the count; non-checkable rows with a badge
        // show the selected-children count instead; all others hide the whole badge area.
        if (model.checkable) {
            itemView.findViewById(ViewIds.badge_container).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIds.checkbox_container).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIds.selected_count_container).setVisibility(View.GONE);
        }
        else if (model.badge != null) {
            itemView.findViewById(ViewIds.badge_container).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIds.selected_count_container).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIds.checkbox_container).setVisibility(View.GONE);
            // With no selected children the count text is left untouched.
            if (model.selectedChildren.size() > 0) {
                final TextView selectedCountLabel = (TextView)itemView.findViewById(ViewIds.selected_count_text);
                selectedCountLabel.setText(String.valueOf(model.selectedChildren.size()));
            }
        }
        else {
            itemView.findViewById(ViewIds.badge_container).setVisibility(View.GONE);
        }
        if (!model.visible) {
            itemView.setVisibility(View.GONE);
        }
        else {
            itemView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Appends a row for each item of this level in map insertion order; returns early on a null or
     * empty selection.
     */
    public final void addItemViews() {
        if (this.selectedPicks.getPicks() == null) {
            return;
        }
        if (this.selectedPicks.getPicks().size() == 0) {
            return;
        }
        for (final Map.Entry<String, PickModel> menuItemEntry : this.selectedPicks.getPicks().entrySet()) {
            final PickModel itemModel = menuItemEntry.getValue();
            final RelativeLayout itemView = this.createItemView(itemModel);
            this.bindCheckBox(itemModel, itemView);
            // The id is set, the row added and the id recorded before bindItemState, which finds
            // the row by that id under rootLayout.
            final int itemId = IdGenerator.generateViewId(this.rootLayout);
            itemView.setId(itemId);
            this.rootLayout.addView(itemView);
            this.itemViewIds.put(itemModel.uid, itemId);
            this.bindItemState(itemModel);
        }
    }
    
    /**
     * Rebuilds selectedPicks from scratch with the items of allPicks whose parentUid equals this
     * level's parentUid. The top level takes multiSelect from allPicks; a deeper level takes it
     * from the parent model's children state. Example: with parentUid "b" and items c and d under
     * b, both are put in insertion order and multiSelect comes from b.children.
     */
    public final void buildSelection() {
        if (this.parentUid == null) {
            return;
        }
        this.selectedPicks = new PickSelectionState();
        if (this.parentUid.equals("")) {
            this.selectedPicks.setMultiSelect(this.allPicks.multiSelect);
        }
        boolean setParent = false;
        for (final Map.Entry<String, PickModel> menuItemEntry : this.allPicks.getPicks().entrySet()) {
            final PickModel itemModel = menuItemEntry.getValue();
            if (itemModel.parentUid != null && itemModel.parentUid.equals(this.parentUid)) {
                final PickModel parentModel = this.allPicks.getPicks().get(this.parentUid);
                // setMultiSelect also creates the empty map that the put below needs, so it runs
                // at the first matching child, and only once.
                if (!this.parentUid.equals("") && !setParent && parentModel != null) {
                    this.selectedPicks.setMultiSelect(parentModel.children.multiSelect);
                    setParent = true;
                }
                this.selectedPicks.getPicks().put(itemModel.uid, itemModel);
            }
        }
        // At a deeper level with no matching child the map is still null here; this leaves an
        // empty single-select map instead.
        if (this.selectedPicks.getPicks() == null) {
            this.selectedPicks.setMultiSelect(false);
        }
    }
    
    /**
     * Rebinds every row of this level, as needed after a checkbox change alters sibling and
     * ancestor state; does nothing while the map is null.
     */
    public final void refreshItemStates() {
        if (this.selectedPicks.getPicks() == null) {
            return;
        }
        for (final Map.Entry<String, PickModel> menuItemEntry : this.selectedPicks.getPicks().entrySet()) {
            final PickModel itemModel = menuItemEntry.getValue();
            this.bindItemState(itemModel);
        }
    }
    
    static {
        // Keys read in onAttach and written in newInstance.
        PickFragment.PARENT_UID_ARG_KEY = "items_parent_uid_arg";
        PickFragment.MAIN_ARG_KEY = "items_main_arg";
    }
}
