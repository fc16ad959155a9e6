/*
 * Feeds a two-level expandable list: each group row shows a ConferenceGroup title and each child
 * row shows one ConferenceModel. The expandable base adapter asks for holders through the onCreate
 * methods and fills them through the onBind methods. Both row kinds are inflated from the one
 * LayoutInflater built from the constructor's context, and that same context is handed to every
 * child holder when it is bound.
 */
package app.ui.conference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.ConferenceModel;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class ConferenceAdapter extends ExpandableRecyclerAdapter<ConferenceParentHolder, ConferenceViewHolder> {

    public LayoutInflater inflater;
    public Context context;

    /**
     * Although typed as any ParentListItem, every group must be a ConferenceGroup, because
     * onBindParentViewHolder casts to it.
     */
    public ConferenceAdapter(Context context, List<? extends ParentListItem> groups) {
        super(groups);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // Creates the holder for a child row
    @Override
    public ConferenceViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View confView = inflater.inflate(R.layout.conferences_expand_child_view, parent, false);
        return new ConferenceViewHolder(confView);
    }

    // Binds a child row
    @Override
    public void onBindChildViewHolder(ConferenceViewHolder holder, int flatPosition, Object child) {
        // The context passed here is the one the child holder later uses for its toasts, its
        // Activity cast and its join request.
        holder.bind((ConferenceModel) child, context);
    }

    // Binds a group row
    @Override
    public void onBindParentViewHolder(ConferenceParentHolder holder, int flatPosition, ParentListItem group) {
        holder.bindTitle((ConferenceGroup) group);
    }

    // Creates the holder for a group row
    @Override
    public ConferenceParentHolder onCreateParentViewHolder(ViewGroup parent) {
        View confView = inflater.inflate(R.layout.conferences_expand_parent_view, parent, false);
        return new ConferenceParentHolder(confView);
    }

}
