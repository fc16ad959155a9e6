package lib.picker.search;

import android.widget.TextView;

import lib.list.recycler.adapter.binding.ItemViewBinder;
import lib.list.recycler.adapter.binding.ItemViewHolder;
import app.pick.ui.ViewIds;

import com.velvirex.checkbox.SmoothCheckBox;
import com.velvirex.models.PickModel;

import java.util.List;

public class PickItemBinder implements ItemViewBinder.OnBindListener<PickModel> {


    public final PickDetailFragment owner;

    public PickItemBinder(PickDetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void onBind(PickModel item, ItemViewHolder holder, List<Object> payloads) {
        // Reads the entry by id from the current picks rather than using the bound item; rows with
        // no match keep their recycled content.
        PickModel pickModel = PickDetailFragment.getPickModel(owner).currentPointIndex.getPicks().get(item.id);
        if(pickModel != null){
            TextView title = (TextView) holder.getView(ViewIds.title);
            TextView subtitle = (TextView) holder.getView(ViewIds.subtitle);
            SmoothCheckBox checkbox = (SmoothCheckBox) holder.getView(ViewIds.checkbox);

            // A null title or subtitle keeps whatever text the recycled view already had.
            if (pickModel.details.title != null) {
                title.setText(pickModel.details.title);
            }

            if (pickModel.details.subtitle != null) {
                subtitle.setText(pickModel.details.subtitle);
            }

            // Must come before setChecked; the listener skips calls where checked already matches,
            // so this sync does not toggle the pick again.
            owner.bindCheckBox(pickModel, checkbox);

            if(pickModel.checked){
                checkbox.setChecked(true,true);
            }else{
                checkbox.setChecked(false);
            }
        }
    }

}
