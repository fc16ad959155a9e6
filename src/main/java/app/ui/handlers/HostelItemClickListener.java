/*
 * Keeps a reference to a hostel page as a list's item-click listener; onItemClick has an empty
 * body, so a click changes nothing.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.HostelPage;

public class HostelItemClickListener implements AdapterView.OnItemClickListener {

    public final HostelPage page;

    public HostelItemClickListener(HostelPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
