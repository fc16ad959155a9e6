/*
 * Fills a row for one pick. It looks the row's uid up again in the owner fragment's current
 * children map and uses that entry, not the passed item, for the title, subtitle and checkbox. If
 * the uid is missing from that map, the row keeps whatever the recycled view last showed.
 */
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
        PickModel pickModel = PickDetailFragment.getPickModel(owner).children.getPicks().get(item.uid);
        if(pickModel != null){
            TextView title = (TextView) holder.getView(ViewIds.title);
            TextView subtitle = (TextView) holder.getView(ViewIds.subtitle);
            SmoothCheckBox checkbox = (SmoothCheckBox) holder.getView(ViewIds.checkbox);

            // A null title or subtitle leaves the text from the view's previous binding in place.
            if (pickModel.item.title != null) {
                title.setText(pickModel.item.title);
            }

            if (pickModel.item.subtitle != null) {
                subtitle.setText(pickModel.item.subtitle);
            }

            // Rebinding on every call replaces the tag and listener that a recycled view may still
            // carry from another pick.
            owner.bindCheckBox(pickModel, checkbox);

            if(pickModel.selected){
                checkbox.setChecked(true,true);
            }else{
                checkbox.setChecked(false);
            }
        }
    }

}
