/*
 * Receives the search view's expand and collapse animation callbacks; both are no-ops, so toggling
 * the search view changes nothing in the fragment.
 */
package lib.picker.search;

import xyz.sahildave.widget.SearchViewLayout;

public class SearchToggleListener implements SearchViewLayout.OnToggleAnimationListener {

    public final PickDetailFragment owner;

    public SearchToggleListener(PickDetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void onFinish(boolean isExpanded) {
        // do nothing
    }

    @Override
    public void onStart(boolean isExpanding) {
        // do nothing
    }

}
