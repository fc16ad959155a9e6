/*
 * Shows a search screen for one PickModel's children. On attach it reads the selection tree and
 * the model from its arguments and subscribes an observer to the children; onCreateView wires a
 * SearchViewLayout and a single-column RecyclerView whose rows PickItemBinder fills. The helper
 * classes in this package keep a reference back to this fragment and reach its model, adapter and
 * recycler through the static getters. When the children change, SearchDataObserver refills items
 * and resets the adapter; checkbox toggles go through PickCheckListener into setPickedState, which
 * updates the selection along the ancestor chain in itemsModel.
 */
package lib.picker.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.list.recycler.adapter.MultiTypeAdapter;
import lib.list.recycler.adapter.binding.ItemViewBinder;
import app.pick.model.PickSelectionState;
import lib.picker.res.ColorRes;
import app.pick.ui.LayoutRes;
import app.pick.ui.ViewIds;

import com.velvirex.checkbox.SmoothCheckBox;
import com.velvirex.models.PickModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Observer;

import xyz.sahildave.widget.SearchViewLayout;

public class PickDetailFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the PickSelectionState and onAttach reads it back.
     */
    public static String ITEMS_MAIN_ARG = "items_main_arg";

    /**
     * Bundle key for the PickModel whose children are listed; PickRecyclerFragment uses the same
     * text as a key in its own arguments.
     */
    public static String ITEM_ARG = "item_arg";

    /**
     * Holds the whole pick tree keyed by uid; setPickedState climbs it through parentUid links.
     */
    public PickSelectionState itemsModel;
    public PickModel pickModel;
    public RecyclerView resultsRecycler;
    public MultiTypeAdapter adapter;
    public GridLayoutManager layoutManager;

    /**
     * Backing list given to the adapter; SearchDataObserver clears and refills it from the model's
     * children.
     */
    public ArrayList<PickModel> items = new ArrayList<>();
    public Observer dataObserver;

    /**
     * One observer per instance, so onAttach and onDetach add and remove the same object.
     */
    public PickDetailFragment() {
        // Required empty public constructor

        this.dataObserver = new SearchDataObserver(this);
    }


    /**
     * The models go only into the arguments Bundle; the fields stay null until onAttach reads them
     * back.
     */
    public static PickDetailFragment newInstance(PickSelectionState suggestions, PickModel model) {
        PickDetailFragment fragment = new PickDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ITEMS_MAIN_ARG, suggestions);
        args.putParcelable(ITEM_ARG, model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These getters return null until the matching field is set: pickModel in onAttach, adapter
     * and resultsRecycler in onCreateView.
     */
    public static PickModel getPickModel(PickDetailFragment fragment) {
        return fragment.pickModel;
    }

    public static MultiTypeAdapter getAdapter(PickDetailFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView getRecycler(PickDetailFragment fragment) {
        return fragment.resultsRecycler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        CoordinatorLayout view = (CoordinatorLayout) inflater.inflate(LayoutRes.sb_picker_search_main, container, false);
        Toolbar tb = view.findViewById(ViewIds.toolbar);
        // An early return leaves adapter and resultsRecycler unset; otherwise the value of getActivity()
        // must be an AppCompatActivity or the cast below throws.
        if(getActivity() == null) return view;
        ((AppCompatActivity) getActivity()).setSupportActionBar(tb);
        tb.setTitle("Search");

        // The nested fragment receives the same PickModel through its own arguments and becomes
        // the search view's expanded content.
        PickRecyclerFragment pickFrag = PickRecyclerFragment.newInstance(pickModel);

        final SearchViewLayout searchContainer = view.findViewById(ViewIds.search_view_container);
        searchContainer.setExpandedContentSupportFragment(getActivity(), pickFrag);
        searchContainer.handleToolbarAnimation(tb);
        searchContainer.setCollapsedHint("Search");
        searchContainer.setExpandedHint("Search");
        searchContainer.setTransitionDrawables(new ColorDrawable(androidx.core.content.ContextCompat.getColor(getActivity(), ColorRes.colorPrimary)),
                new ColorDrawable(androidx.core.content.ContextCompat.getColor(getActivity(), ColorRes.default_color_expanded)));


        // Each listener holds this fragment so it can later reach the model and adapter; the query
        // listener also holds the container so that it can collapse it.
        searchContainer.setSearchListener(new SearchQueryListener(this, searchContainer));
        searchContainer.setOnToggleAnimationListener(new SearchToggleListener(this));
        searchContainer.setSearchBoxListener(new SearchBoxHandler(this));

        // SearchDataObserver and PickCheckListener dereference this adapter, so they rely on
        // onCreateView having run first.
        adapter = new MultiTypeAdapter();
        adapter.initialize();
        adapter.register(new ItemViewBinder(LayoutRes.sb_pick_item_view, PickModel.class, new PickItemBinder(this)));
        adapter.setItems(items);
        // One span per row, and PickSpanSizeLookup gives every item span 1, so the grid lays out
        // as a single column.
        layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setSpanSizeLookup(new PickSpanSizeLookup(this));
        resultsRecycler = view.findViewById(ViewIds.search_main_recycler);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // relaying itself out on updates.
        resultsRecycler.setHasFixedSize(true);
        resultsRecycler.setAdapter(adapter);
        resultsRecycler.setLayoutManager(layoutManager);
        return view;
    }

    /**
     * onAttach runs before onCreateView, so pickModel is already set when onCreateView passes it
     * to PickRecyclerFragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            itemsModel = (PickSelectionState) getArguments().getSerializable(ITEMS_MAIN_ARG);
            pickModel = getArguments().getParcelable(ITEM_ARG);
            // The observer is added only for a non-null model, and onDetach uses the same check
            // before removing it.
            if(pickModel != null)
                pickModel.children.addObserver(dataObserver);
        }
    }

    /**
     * Unsubscribes the observer added in onAttach, so later model changes no longer refill this
     * fragment's list.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (pickModel != null)
            pickModel.children.deleteObserver(dataObserver);
    }


    /**
     * The tag carries the pick's uid, which PickCheckListener reads back to find the pick; each
     * bind attaches a new listener.
     */
    public final void bindCheckBox(PickModel item, SmoothCheckBox checkBox){
        checkBox.setTag(item.uid);
        checkBox.setOnCheckedChangeListener(new PickCheckListener(this));
    }

    // walks up the parent chain and records the selection in every ancestor
    public final void setPickedState(PickModel item, boolean isChecked){
        // Follows parentUid from this fragment's model; stops at an empty id, a null picks map, a
        // missing key or a null entry. Parent links must end, or the loop never stops.
        String currentId = PickDetailFragment.this.pickModel.uid;
        // Example: if this model's uid is C, C's parentUid is B, B's parentUid is A and A's
        // parentUid is empty, the loop visits C, B and A, then stops on the empty id.
        while(!currentId.equals("") && itemsModel.getPicks() != null && itemsModel.getPicks().containsKey(currentId)){
            PickModel current = itemsModel.getPicks().get(currentId);

            if(current == null) break;

            currentId = current.parentUid;

            // In single-select mode every child of this fragment's model is cleared and removed
            // from the current ancestor's selectedChildren first, so at most one of those children
            // stays recorded.
            if(!PickDetailFragment.this.pickModel.children.multiSelect) {
                for (Map.Entry<String, PickModel> mm : PickDetailFragment.this.pickModel.children.getPicks().entrySet()) {
                    mm.getValue().selected = false;
                    current.selectedChildren.remove(mm.getValue().uid);
                }
            }

            // The same item is marked on each pass; only selectedChildren differs per ancestor.
            if (isChecked) {
                current.selectedChildren.add(item.uid);
                item.selected = true;
            } else {
                current.selectedChildren.remove(item.uid);
                item.selected = false;
            }
        }
    }
}
