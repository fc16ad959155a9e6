package lib.picker.search;

import android.text.Editable;

import xyz.sahildave.widget.SearchViewLayout;

/**
 * Typing alone does nothing: the results are filtered once the query is submitted
 * (SearchQueryListener), since a server search runs for every filter call.
 */
public class SearchBoxHandler implements SearchViewLayout.SearchBoxListener {

    public final PickDetailFragment owner;

    public SearchBoxHandler(PickDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
