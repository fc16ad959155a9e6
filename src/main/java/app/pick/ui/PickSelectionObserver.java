/*
 * Runs when the observed PickSelectionState notifies; it makes the owning fragment rebuild its
 * level's item list, add rows for it and rebind every row, in that order.
 */
package app.pick.ui;

import java.util.Observable;
import java.util.Observer;

public class PickSelectionObserver implements Observer
{
    public final PickFragment owner;
    
    public PickSelectionObserver(final PickFragment owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void update(final Observable o, final Object arg) {
        PickFragment.rebuildSelection(this.owner);
        PickFragment.addItemViews(this.owner);
        PickFragment.refreshItemStates(this.owner);
    }
}
