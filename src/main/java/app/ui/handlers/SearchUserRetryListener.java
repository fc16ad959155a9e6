/*
 * Retry click handler for the search user view; like the reload listener, it calls the view's
 * reload method.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.SearchUserView;

public class SearchUserRetryListener implements View.OnClickListener {
    public final SearchUserView view;

    public SearchUserRetryListener(SearchUserView searchUserView) {
        this.view = searchUserView;
    }

    public void onClick(View view) {
        this.view.reload();
    }
}
