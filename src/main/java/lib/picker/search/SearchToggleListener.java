package lib.picker.search;

import xyz.sahildave.widget.SearchViewLayout;

/**
 * Both toggle callbacks do nothing, so expanding or collapsing triggers no extra work.
 */
public class SearchToggleListener implements SearchViewLayout.a_2 {

    public final PickDetailFragment owner;

    public SearchToggleListener(PickDetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void a(boolean isExpanded) {
        // do nothing
    }

    @Override
    public void b(boolean isExpanding) {
        // do nothing
    }

}
