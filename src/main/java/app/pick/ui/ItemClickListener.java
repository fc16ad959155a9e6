/*
 * Handles a click on an item row whose tag holds its PickModel, either opening a detail screen or
 * descending into the item's children, and afterwards tells the fragment's action listener, if one
 * is set.
 */
package app.pick.ui;

import android.view.View;

import com.velvirex.models.PickModel;
import com.velvirex.sbpicker.SBPickerView;

public class ItemClickListener implements View.OnClickListener
{
    public final PickFragment owner;
    
    public ItemClickListener(final PickFragment owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View v) {
        final PickModel itemModel = (PickModel)v.getTag();
        // Detail items go only to the detail screen and skip both the child level and any picking.
        if (itemModel.hasDetail) {
            PickFragment.openDetail(this.owner, itemModel);
        }
        else {
            PickFragment.openSubItems(this.owner, itemModel);
            // The child level has already been pushed; an item flagged to pick on click is also
            // picked against the full set and reported to its picker interface.
            if (itemModel.pickOnClick) {
                itemModel.pick(PickFragment.getAllPicks(this.owner));
                final SBPickerView.SBPickerInterface itemInterface = itemModel.pickerInterface;
                if (itemInterface != null) {
                    itemInterface.onItemPicked(itemModel);
                }
            }
            else {
                // An item without children is reported as picked
                if (itemModel.children.getPicks() == null) {
                    final SBPickerView.SBPickerInterface itemInterface2 = itemModel.pickerInterface;
                    if (itemInterface2 != null) {
                        itemInterface2.onItemPicked(itemModel);
                    }
                }
            }
        }
        // Runs for every click, whichever branch above was taken.
        if (PickFragment.getActionListener(this.owner) != null) {
            PickFragment.getActionListener(this.owner).onPickAction(itemModel);
        }
    }
}
