/*
 * Reacts to a checkbox toggle on an item row. The checkbox tag holds the item uid, which is looked
 * up in the fragment's current-level selection; the fragment then updates the selection and
 * ancestor counts, the model updates itself against the full set, and every row is rebound.
 */
package app.pick.ui;

import com.velvirex.checkbox.SmoothCheckBox;
import com.velvirex.models.PickModel;

public class CheckBoxChangeListener implements SmoothCheckBox.OnCheckedChangeListener
{
    public final PickFragment owner;
    
    public CheckBoxChangeListener(final PickFragment owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onCheckedChanged(final SmoothCheckBox checkBox, final boolean isChecked) {
        final String tag = (String)checkBox.getTag();
        if (PickFragment.getSelectedPicks(this.owner).getPicks() != null && PickFragment.getSelectedPicks(this.owner).getPicks().containsKey(tag)) {
            final PickModel itemModel = PickFragment.getSelectedPicks(this.owner).getPicks().get(tag);
            // Only a real change is acted on, so a checked state that already matches the model's
            // flag does nothing.
            if (itemModel != null && itemModel.selected != isChecked) {
                PickFragment.setPickSelected(this.owner, itemModel, isChecked);
                itemModel.updateSelection(PickFragment.getAllPicks(this.owner), isChecked);
                PickFragment.refreshItemStates(this.owner);
            }
        }
    }
}
