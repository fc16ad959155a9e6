package lib.picker.search;

import xyz.sahildave.widget.SearchViewLayout;

public class SearchQueryListener implements SearchViewLayout.c_2 {

    public final PickDetailFragment owner;
    public final SearchViewLayout p;

    public SearchQueryListener(PickDetailFragment owner, SearchViewLayout p){
        this.owner = owner;
        this.p = p;
    }

    @Override
    public void a(String newText) {
        p.b();
        // Filters the pick model by the query, then refreshes the list so only matches show.
        PickDetailFragment.getPickModel(owner).tripAdapter.filter(PickDetailFragment.getPickModel(owner), newText);
        PickDetailFragment.getAdapter(owner).notifyDataSetChanged();
    }

}
