/*
 * Item click handler for a GradesPage list whose onItemClick has an empty body, so selecting a row
 * has no effect here.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.GradesPage;

public class GradesItemClickListener implements AdapterView.OnItemClickListener {

    public final GradesPage page;

    public GradesItemClickListener(GradesPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }

}
