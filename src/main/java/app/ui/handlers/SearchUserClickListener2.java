/*
 * Calls search on the SearchUserView it was built with whenever the attached view is clicked; the
 * clicked view is not passed on.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.SearchUserView;

public class SearchUserClickListener2 implements View.OnClickListener {
    public final SearchUserView view;

    public SearchUserClickListener2(SearchUserView received0) {
        this.view = received0;
    }

    @Override
    public void onClick(View view) {
        this.view.search();
    }
}
