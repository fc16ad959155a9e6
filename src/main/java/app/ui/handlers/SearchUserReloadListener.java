/*
 * Click handler for the search user view's reload control; it calls the view's reload method and
 * keeps no other state.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.SearchUserView;

public class SearchUserReloadListener implements View.OnClickListener {
    public final SearchUserView view;

    public SearchUserReloadListener(SearchUserView searchUserView) {
        this.view = searchUserView;
    }

    public void onClick(View view) {
        this.view.reload();
    }
}
