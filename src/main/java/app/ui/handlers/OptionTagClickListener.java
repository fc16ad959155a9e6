/*
 * Passes the clicked view's tag, cast to String, to the fragment's selectOption without any vote
 * check; a tag that is not a String throws ClassCastException.
 */
package app.ui.handlers;

import android.view.View;

public class OptionTagClickListener implements View.OnClickListener {

    public final DashboardFragment owner;

    public OptionTagClickListener(DashboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectOption((String) v.getTag());
    }

}
