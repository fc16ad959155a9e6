/*
 * Serves as the ListView adapter over a flat list of tree nodes. The visible list holds each node
 * from rootNodes whose ancestors all report isExpandable, kept in rootNodes order. Each node
 * builds its own row through getView, so convertView is never reused. Refresher rebuilds the list
 * on a background thread and swaps it in with notifyDataSetChanged on the UI thread.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TreeViewAdapter extends BaseAdapter {

    public List<TreeNode> visibleItems;
    public List<DefaultTreeNode> rootNodes;

    public TreeViewAdapter(List<DefaultTreeNode> rootNodes) {
        this.rootNodes = rootNodes;
        this.visibleItems = collectVisibleItems();
    }

    public List<TreeNode> collectVisibleItems() {
        List<TreeNode> items = new ArrayList<>();

        // The label lets a collapsed ancestor skip straight to the next entry. For example, a node
        // whose parent is expanded but whose grandparent is collapsed is left out.
        nextRoot:
        for (TreeNode root : rootNodes) {
            if (root.getParent() != null) {

                // Iterate through parents to check if this item should be added
                TreeNode parent = root;
                do {
                    parent = parent.getParent();
                    if (parent == null) break;
                    if (!parent.isExpandable()) {
                        continue nextRoot;
                    }
                } while (true);

            }

            items.add(root);
        }

        return items;
    }

    public void setVisibleItems(ArrayList<TreeNode> list) {
        this.visibleItems = list;
    }

    public Refresher createRefresher() {
        return new Refresher();
    }

    /**
     * Toggling does not rebuild visibleItems; the change only shows after a refresh recomputes the
     * list.
     */
    public void toggleItem(int position) {
        visibleItems.get(position).toggle();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public TreeNode getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView();
    }

    class Refresher {

        public void startRefresh() {
            new RefreshTask().execute();
        }

        class RefreshTask extends AsyncTask<Void, Void, ArrayList<TreeNode>> {
            @Override
            public ArrayList<TreeNode> doInBackground(Void... params) {
                // The cast holds because collectVisibleItems builds its result as an ArrayList.
                return (ArrayList<TreeNode>) collectVisibleItems();
            }

            @Override
            public void onPostExecute(ArrayList<TreeNode> nodes) {
                setVisibleItems(nodes);
                notifyDataSetChanged();
            }
        }

    }

}
