package app.ui.conference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.ConferenceModel;

import d.a.a.a.a_2;

import java.util.List;

/**
 * Two-level adapter: ConferenceGroup headers and ConferenceModel rows.
 */
public class ConferenceAdapter extends a_2<ConferenceParentHolder, ConferenceViewHolder> {

    public LayoutInflater inflater;
    public Context context;

    /**
     * Every element of groups must be a ConferenceGroup, since the group binder casts to it.
     */
    public ConferenceAdapter(Context context, List<? extends d.a.a.b.a_2> groups) {
        super(groups);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // Creates the holder for a child row
    @Override
    public ConferenceViewHolder a(ViewGroup parent) {
        // Not attached here; the list adds the row itself.
        View confView = inflater.inflate(R.layout.conferences_expand_child_view, parent, false);
        return new ConferenceViewHolder(confView);
    }

    // Binds a child row
    @Override
    public void a(ConferenceViewHolder holder, int flatPosition, Object child) {
        // Children must be ConferenceModel or this cast throws.
        holder.bind((ConferenceModel) child, context);
    }

    // Binds a group row
    @Override
    public void a(ConferenceParentHolder holder, int flatPosition, d.a.a.b.a_2 group) {
        // Groups must be ConferenceGroup or this cast throws.
        holder.bindTitle((ConferenceGroup) group);
    }

    // Creates the holder for a group row
    @Override
    public ConferenceParentHolder b(ViewGroup parent) {
        View confView = inflater.inflate(R.layout.conferences_expand_parent_view, parent, false);
        return new ConferenceParentHolder(confView);
    }

}
