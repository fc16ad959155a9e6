/*
 * Supplies the content shown when the search view expands. It keeps a PickModel passed through its
 * arguments and inflates a layout holding a RecyclerView with a vertical linear layout manager.
 */
package lib.picker.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pick.ui.LayoutRes;
import app.pick.ui.ViewIds;

import com.velvirex.models.PickModel;

public class PickRecyclerFragment extends Fragment {

    /**
     * Same key text as PickDetailFragment.ITEM_ARG, but each fragment reads only its own arguments
     * Bundle.
     */
    public static String ITEM_ARG = "item_arg";

    public PickModel pickModel;
    public RecyclerView recycler;

    /**
     * Keeping the model in the arguments lets the framework restore it when it recreates the
     * fragment; onAttach copies it into pickModel.
     */
    public static PickRecyclerFragment newInstance(PickModel pickModel) {
        PickRecyclerFragment fragment = new PickRecyclerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ITEM_ARG, pickModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutRes.sb_picker_search_recycler_fragment, container, false);
        recycler = view.findViewById(ViewIds.search_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /**
     * Runs before onCreateView, so pickModel is already set when the view is built; without
     * arguments it stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            pickModel = getArguments().getParcelable(ITEM_ARG);
        }
    }
}
