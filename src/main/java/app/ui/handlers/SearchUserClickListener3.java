/*
 * Click handler that starts a search on the held SearchUserView on every click.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.SearchUserView;

public class SearchUserClickListener3 implements View.OnClickListener {
    public final SearchUserView view;

    public SearchUserClickListener3(SearchUserView view) {
        this.view = view;
    }

    public void onClick(View view) {
        // this.view is the held SearchUserView field, not the clicked View parameter of the same
        // name.
        this.view.performSearch();
    }
}
