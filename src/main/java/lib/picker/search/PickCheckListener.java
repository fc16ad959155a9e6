/*
 * Handles a checkbox toggle by finding the pick whose uid is stored in the checkbox tag among the
 * owner fragment's child picks. It records the new state through setPickedState and refreshes the
 * owner's adapter.
 */
package lib.picker.search;

import com.velvirex.checkbox.SmoothCheckBox;
import com.velvirex.models.PickModel;

public class PickCheckListener implements SmoothCheckBox.OnCheckedChangeListener {


    public final PickDetailFragment owner;

    public PickCheckListener(PickDetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        String pickId = (String) checkBox.getTag();

        if(PickDetailFragment.getPickModel(owner).children.getPicks() != null) {
            if(PickDetailFragment.getPickModel(owner).children.getPicks().containsKey(pickId)){
                PickModel item = PickDetailFragment.getPickModel(owner).children.getPicks().get(pickId);
                // The inequality test skips callbacks where the model already holds the new state,
                // such as when binding restores a row's checked state.
                if(item != null && item.selected != isChecked) {
                    owner.setPickedState(item, isChecked);
                    owner.getAdapter(owner).notifyDataSetChanged();
                }
            }
        }
    }
}
