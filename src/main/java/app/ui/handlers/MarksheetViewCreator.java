/*
 * Builds the view for one node of a marksheet tree. It inflates the row layout and reads the
 * node's value as a MarksheetRow. The row's title, average points and exam marks go into its text
 * views. Finally it styles the two labels with the activity reached through the owner chain.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;

import app.navigation.AppUtils;

public class MarksheetViewCreator implements ViewFactory {

    public final StaffResponseRunnable owner;

    public MarksheetViewCreator(StaffResponseRunnable owner) {
        this.owner = owner;
    }


    @Override
    public View createView(DefaultTreeNode node) {
        LayoutInflater inflater = owner.owner.inflater;
        // With a null parent the layout params of the row's root are not applied at inflate time.
        View view = inflater.inflate(R.layout.page_marksheet_list_item, null);

        ParentStyledTextView header_title = (ParentStyledTextView) view.findViewById(R.id.header_title);
        ParentStyledTextView average_points_data = (ParentStyledTextView) view.findViewById(R.id.average_points_data);
        ParentStyledTextView exam_marks_data = (ParentStyledTextView) view.findViewById(R.id.exam_marks_data);

        TextView AveragePoints_label = (TextView) view.findViewById(R.id.AveragePoints);
        TextView examMarks_label = (TextView) view.findViewById(R.id.examMarks);

        // Every node given to this factory must hold a MarksheetRow; any other value throws
        // ClassCastException.
        LoginRequests.MarksheetRow mdl = (LoginRequests.MarksheetRow) node.getValue();
        header_title.setNotNullText(mdl.title);
        average_points_data.setNotNullText(mdl.averagePoints);
        exam_marks_data.setNotNullText(mdl.examMarks);

        AppUtils.styleLabels(owner.owner.owner.getActivity(), AveragePoints_label, examMarks_label);
        return view;
    }

}
