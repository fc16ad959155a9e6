// Stand-in for the expandablerecyclerview library's ExpandableRecyclerAdapter: shows each group
// row followed, while the group is open, by its child rows; a tap on a group row opens or closes
// it, and expandAllParents() opens them all.
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int PARENT = 0, CHILD = 1;

    private final List<? extends ParentListItem> parents;
    private final boolean[] expanded;
    // each row: {parent index, child index or -1}
    private final List<int[]> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        parents = parentItemList;
        expanded = new boolean[parents.size()];
        for (int i = 0; i < expanded.length; i++) expanded[i] = parents.get(i).isInitiallyExpanded();
        buildRows();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    public void expandAllParents() {
        for (int i = 0; i < expanded.length; i++) expanded[i] = true;
        buildRows();
        notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        for (int p = 0; p < parents.size(); p++) {
            rows.add(new int[]{p, -1});
            List<?> children = parents.get(p).getChildItemList();
            if (expanded[p] && children != null) for (int c = 0; c < children.size(); c++) rows.add(new int[]{p, c});
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? PARENT : CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == PARENT ? onCreateParentViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        ParentListItem parent = parents.get(row[0]);
        if (row[1] >= 0) {
            onBindChildViewHolder((CVH) holder, position, parent.getChildItemList().get(row[1]));
            return;
        }
        final PVH parentHolder = (PVH) holder;
        final int p = row[0];
        parentHolder.setExpanded(expanded[p]);
        parentHolder.itemView.setOnClickListener(v -> {
            expanded[p] = !expanded[p];
            parentHolder.setExpanded(expanded[p]);
            parentHolder.onExpansionToggled(expanded[p]);
            // After a toggle, and in expandAllParents, this stub rebuilds every row and calls
            // notifyDataSetChanged, so all rows are bound again. The library instead reports only
            // the inserted or removed child rows of that group.
            buildRows();
            notifyDataSetChanged();
        });
        onBindParentViewHolder(parentHolder, position, parent);
    }
}
