/*
 * Item click listener bound to an online exams page; a click on any list item runs an empty
 * handler and changes nothing.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.OnlineExamsPage;

public class OnlineExamsItemClickListener implements AdapterView.OnItemClickListener {
    public final OnlineExamsPage page;

    public OnlineExamsItemClickListener(OnlineExamsPage page) {
        this.page = page;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
