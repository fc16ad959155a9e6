/*
 * Forwards a click on an item row to the owning fragment's PickActionListener, passing the
 * PickModel stored as the row's tag; the fragment installs it only when that listener exists.
 */
package app.pick.ui;

import android.view.View;

import com.velvirex.models.PickModel;

public class ActionClickListener implements View.OnClickListener
{
    public final PickFragment owner;
    
    public ActionClickListener(final PickFragment owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View v) {
        final PickModel pickModel = (PickModel)v.getTag();
        PickFragment.getActionListener(this.owner).onPickAction(pickModel);
    }
}
