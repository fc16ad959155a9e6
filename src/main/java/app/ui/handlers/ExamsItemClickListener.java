/*
 * Item click listener tied to an exams page; onItemClick has an empty body, so a tap triggers no
 * action.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.ExamsPage;

public class ExamsItemClickListener implements AdapterView.OnItemClickListener {
    public final ExamsPage page;

    public ExamsItemClickListener(ExamsPage examsPage) {
        this.page = examsPage;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
