/*
 * Callback through which a pick screen reports an acted-on PickModel.
 */
package app.pick.ui;

import com.velvirex.models.PickModel;

public interface PickActionListener
{
    void onPickAction(final PickModel model);
}
