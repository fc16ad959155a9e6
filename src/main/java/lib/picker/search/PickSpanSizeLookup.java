/*
 * Gives every position a span of one, so in the owner's single-span grid each item fills a row.
 */
package lib.picker.search;

import androidx.recyclerview.widget.GridLayoutManager;

public class PickSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final PickDetailFragment owner;

    public PickSpanSizeLookup(PickDetailFragment owner){
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
