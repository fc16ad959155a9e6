/*
 * Holds a StaticPagesPage as an AdapterView item-click listener; onItemClick has no body, so
 * selecting an item triggers no action.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.StaticPagesPage;

public class StaticPagesItemClickListener implements AdapterView.OnItemClickListener {
    public final StaticPagesPage page;
    public StaticPagesItemClickListener(StaticPagesPage page) {this.page = page;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
