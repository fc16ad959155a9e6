/*
 * Item click listener bound to a NewsBoardPage; onItemClick receives the row's position and id
 * without acting on them.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.NewsBoardPage;

public class NewsBoardItemClickListener implements AdapterView.OnItemClickListener {
    public final NewsBoardPage page;
    public NewsBoardItemClickListener(NewsBoardPage page) {
        this.page = page;
    }
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long rowId) {
    }
}
