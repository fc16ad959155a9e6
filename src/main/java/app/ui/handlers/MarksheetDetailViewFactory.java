/*
 * Builds one marksheet detail row for a tree node whose value is a LoginRequests.MarkRow. It
 * inflates the row layout and copies each non-empty text field of the mark row into its view. Only
 * when the owning fragment allows grade details does it also fill the exam mark and add one grade
 * item per entry of the row's grade map to a flow layout. The six label views are then styled
 * through AppUtils. The inflater and fragment are reached through StaffResponseRunnable's owner
 * chain.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;

import app.navigation.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class MarksheetDetailViewFactory implements ViewFactory {

    public final StaffResponseRunnable owner;

    public MarksheetDetailViewFactory(StaffResponseRunnable p) {
        this.owner = p;
    }

    @Override
    public View createView(DefaultTreeNode node) {
        // The null parent means the row is not attached here; the caller receives it as the return
        // value.
        final View row = owner.owner.inflater.inflate(R.layout.page_marksheet_detail_list,null);
        final ParentStyledTextView examMarks =
                row.findViewById(R.id.exam_mark_data);
        final ParentStyledTextView statusRes =
                row.findViewById(R.id.footer_status_data);
        final ParentStyledTextView finalGrade =
                row.findViewById(R.id.final_grade_data);
        final ParentStyledTextView grade =
                row.findViewById(R.id.grade_data);
        final ParentStyledTextView comments =
                row.findViewById(R.id.footer_comment_data);
        final ParentStyledTextView passMarks =
                row.findViewById(R.id.pass_grade_data);
        final ParentStyledTextView title =
                row.findViewById(R.id.header_title);
        final FlowLayout footer3 =
                row.findViewById(R.id.footer3);
        final TextView lbGrade = row.findViewById(R.id.Grade);
        final TextView lbStatus = row.findViewById(R.id.Status);
        final TextView lbComments = row.findViewById(R.id.Comments);
        final TextView lbExam = row.findViewById(R.id.examMarks);
        final TextView lbPass = row.findViewById(R.id.passGrade);
        final TextView lbFinal = row.findViewById(R.id.finalGrade);
        // The cast requires every node given to this factory to hold a MarkRow; any other value
        // type throws ClassCastException.
        final LoginRequests.MarkRow inn = (LoginRequests.MarkRow) node.getValue();

        if (LoginRequests.showsGradeDetails(owner.owner.owner)) {
            final HashMap<String, String> grades = inn.getGrades();
            // Each field is compared with the empty string before it is set, so the MarkRow fields
            // must be non-null or equals throws. Empty fields leave the view with the text the
            // layout gives it.
            if (!inn.examMark.equals("")) {
                examMarks.setNotNullText(inn.examMark);
            }
            if (grades != null
                    && grades.size() > 0) {

                // Each entry becomes one item, with the value in col_grade_data and the key in
                // col_grade. For a map of "Term 1" to "A", the data view shows "A" and the other
                // shows "Term 1". HashMap iteration order is unspecified, so the items can appear
                // in any order.
                for (Map.Entry<String, String> entry : grades.entrySet()) {
                    final LinearLayout tableRow = (LinearLayout)
                            owner.owner.inflater.inflate(R.layout.marksheet_grade_item,null);
                    final TextView paramTv = tableRow.findViewById(R.id.col_grade_data);
                    final TextView valueTv = tableRow.findViewById(R.id.col_grade);
                    paramTv.setText(entry.getValue());
                    valueTv.setText(entry.getKey());
                    footer3.addView(tableRow);
                }
            }
        }
        if (!inn.status.equals("")) {
            statusRes.setNotNullText(inn.status);
        }
        if (!inn.finalGrade.equals("")) {
            finalGrade.setNotNullText(inn.finalGrade);
        }
        if (!inn.grade.equals("")) {
            grade.setNotNullText(inn.grade);
        }
        if (!inn.comment.equals("")) {
            comments.setNotNullText(inn.comment);
        }
        if (!inn.passGrade.equals("")) {
            passMarks.setNotNullText(inn.passGrade);
        }
        if (!inn.title.equals("")) {
            title.setNotNullText(inn.title);
        }
        // Styling runs after the data on every row, whether or not grade details were shown.
        AppUtils.styleLabels(
                owner.owner.owner.getActivity(),
                lbGrade, lbStatus, lbComments,
                lbExam, lbPass, lbFinal
        );

        return row;
    }
}
