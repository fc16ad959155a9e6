/*
 * Builds the row view for a child node in the sections tree. It inflates the child layout and
 * fills the name, title and teachers labels from the node's SectionsModel value. It then styles
 * the teachers heading label with the shared label helper against the owning page. The node's
 * value must be a SectionsModel, or the cast throws.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.SectionsModel;

import app.navigation.AppUtils;

public class SectionChildViewFactory implements ViewFactory {
    public final SectionsAdapterHost holder;
    public SectionChildViewFactory(SectionsAdapterHost holder) {
        this.holder=holder;
    }
    @Override
    public View createView(DefaultTreeNode node) {
        View rootView;
        rootView = holder.owner.inflater.inflate(R.layout.page_sections_child ,null);
        TextView m_lbName=(TextView)rootView.findViewById(R.id.section_name);
        TextView m_lbTitle=(TextView)rootView.findViewById(R.id.section_title);
        TextView m_lbTeachers=(TextView)rootView.findViewById(R.id.section_teachers_data);
        SectionsModel value = (SectionsModel)node.getValue();
        m_lbName.setText(value.b);
        m_lbTitle.setText(value.c);
        m_lbTeachers.setText(value.d);
        TextView[] views=new TextView[1];
        views[0]=(TextView)rootView.findViewById(R.id.teachers);
        AppUtils.styleLabels(this.holder.owner.page,views);
        return rootView;
    }
}
