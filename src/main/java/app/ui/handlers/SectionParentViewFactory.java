/*
 * Builds the header row for a parent node in the sections tree. It inflates the parent layout and
 * shows the node's value, which must be a String or the cast throws, as the title.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import com.qateralnada.iraqna.R;

public class SectionParentViewFactory implements ViewFactory {
    public final SectionsAdapterHost holder;
    public SectionParentViewFactory(SectionsAdapterHost host) {
        this.holder=host;
    }
    @Override
    public View createView(DefaultTreeNode node) {
        View rootView;
        rootView= holder.owner.inflater.inflate(R.layout.page_sections_parent,null);
        TextView m_pTitle=(TextView)rootView.findViewById(R.id.parent_title);
        String title = (String)node.getValue();
        m_pTitle.setText(title);
        return rootView;
    }
}
