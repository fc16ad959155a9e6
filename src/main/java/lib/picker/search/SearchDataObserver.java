/*
 * When the observed children change, rebuilds the owner's items list from the children map in that
 * map's iteration order, hands it to the adapter and reattaches the adapter to the recycler.
 */
package lib.picker.search;

import com.velvirex.models.PickModel;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class SearchDataObserver implements Observer {

    public final PickDetailFragment owner;

    public SearchDataObserver(PickDetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void update(Observable observable, Object o) {
        owner.items.clear();
        for(Map.Entry<String, PickModel> mm : owner.getPickModel(owner).children.getPicks().entrySet()){
            owner.items.add(mm.getValue());
        }
        owner.getAdapter(owner).setItems(owner.items);
        owner.getRecycler(owner).setAdapter(owner.getAdapter(owner));
    }
}
