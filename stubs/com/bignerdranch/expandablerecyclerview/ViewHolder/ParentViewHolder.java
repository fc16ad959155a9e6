// Stand-in for the expandablerecyclerview library's ParentViewHolder: the holder of a group row,
// which knows whether its group is open and is told when a tap opens or closes it.
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder {
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void onExpansionToggled(boolean expanded) {
    }
}
