/*
 * Contract for an expandable tree node with a parent link, a view and a toggle.
 */
package app.ui.handlers;

import android.view.View;

public interface TreeNode {

    public TreeNode getParent();

    public boolean isExpandable();

    public View getView();

    public void toggle();
}
