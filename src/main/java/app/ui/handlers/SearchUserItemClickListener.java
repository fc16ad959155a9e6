/*
 * Listens for item clicks on a list for a SearchUserView. Its onItemClick body is empty, so
 * clicking any item, at any position, causes no action.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.SearchUserView;

public class SearchUserItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchUserView view;

    public SearchUserItemClickListener(SearchUserView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Item clicks are not handled.
    }
}
