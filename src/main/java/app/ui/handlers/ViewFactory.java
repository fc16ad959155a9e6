/*
 * Single-method contract that builds an Android View for a given DefaultTreeNode value.
 */
package app.ui.handlers;

import android.view.View;

public interface ViewFactory {
  View createView(DefaultTreeNode value);
}
