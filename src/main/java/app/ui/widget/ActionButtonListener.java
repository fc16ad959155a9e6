/*
 * Callback interface told when an ActionButton's state changes, receiving that button.
 */
package app.ui.widget;

import com.velvirex.eduopus.framework.ActionButton;

public interface ActionButtonListener {
	
	public abstract void onStateChanged(ActionButton button);
}
