/*
 * A tree node that holds a value, a parent link and a ViewFactory, which builds a fresh row view
 * for this node on every getView call. The expanded flag starts false, is flipped by toggle, and
 * is what isExpandable reports.
 */
package app.ui.handlers;

import android.view.View;

public class DefaultTreeNode implements TreeNode {

    /**
     * Null marks a root; TreeViewAdapter walks up these links until it reaches null.
     */
    public DefaultTreeNode parent;
    public Object value;

    public ViewFactory renderer;

    public boolean expanded = false;

    public DefaultTreeNode(Object value, DefaultTreeNode parent, ViewFactory renderer) {
        this.value = value;
        this.parent = parent;
        this.renderer = renderer;
    }

    @Override
    public boolean isExpandable() {
        return expanded;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public TreeNode getParent() {
        return parent;
    }

    @Override
    public View getView() {
        return renderer.createView(this);
    }

    @Override
    public void toggle() {
        expanded = !expanded;
    }

}
