/*
 * On a finished query, collapses the search view and passes the owner's PickModel and the query
 * text to that model's searchInterface. It then tells the owner's adapter to redraw.
 */
package lib.picker.search;

import xyz.sahildave.widget.SearchViewLayout;

public class SearchQueryListener implements SearchViewLayout.SearchListener {

    public final PickDetailFragment owner;
    public final SearchViewLayout p;

    public SearchQueryListener(PickDetailFragment owner, SearchViewLayout p){
        this.owner = owner;
        this.p = p;
    }

    @Override
    public void onFinished(String newText) {
        p.collapse();
        PickDetailFragment.getPickModel(owner).searchInterface.search(PickDetailFragment.getPickModel(owner), newText);
        PickDetailFragment.getAdapter(owner).notifyDataSetChanged();
    }

}
