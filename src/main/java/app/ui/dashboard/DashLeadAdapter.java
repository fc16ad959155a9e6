/*
 * Feeds a two-level expandable list of dashboard leads: group rows show a DashLeadGroup title and
 * child rows show one DashLeadModel. The expandable base adapter creates holders through the
 * onCreate methods, inflating from the inflater built from the constructor's context, and fills
 * them through the onBind methods.
 */
package app.ui.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.DashLeadModel;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class DashLeadAdapter extends ExpandableRecyclerAdapter<DashLeadParentHolder, DashLeadViewHolder> {

    public LayoutInflater inflater;
    public Context context;

    /**
     * Every group must really be a DashLeadGroup and every child a DashLeadModel, because the bind
     * methods cast to those types.
     */
    public DashLeadAdapter(Context context, List<? extends ParentListItem> groups) {
        super(groups);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // Creates the holder for a child row
    @Override
    public DashLeadViewHolder onCreateChildViewHolder(ViewGroup parent) {
        // Inflating against parent without attaching lets the row take the parent's layout params
        // while the list attaches it itself.
        View leadView = inflater.inflate(R.layout.leader_expand_child_view, parent, false);
        return new DashLeadViewHolder(leadView);
    }

    // Binds a child row
    @Override
    public void onBindChildViewHolder(DashLeadViewHolder holder, int flatPosition, Object child) {
        holder.bind((DashLeadModel) child, context);
    }

    // Binds a group row
    @Override
    public void onBindParentViewHolder(DashLeadParentHolder holder, int flatPosition, ParentListItem group) {
        holder.bindTitle((DashLeadGroup) group);
    }

    // Creates the holder for a group row
    @Override
    public DashLeadParentHolder onCreateParentViewHolder(ViewGroup parent) {
        View leadView = inflater.inflate(R.layout.leader_expand_parent_view, parent, false);
        return new DashLeadParentHolder(leadView);
    }

}
