/*
 * Feeds a grid of dashboard tiles from a list of DrawerItem entries, one tile per entry, each
 * showing the entry's icon and title. Tiles use the view-holder pattern: a layout is inflated only
 * when the grid offers no view to recycle. The child views it looks up are then stored in that
 * view's tag for reuse.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qateralnada.iraqna.R;

import app.navigation.DrawerItem;

import java.util.ArrayList;

public class DashboardStatsAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<DrawerItem> items;

    public DashboardStatsAdapter(Context context, ArrayList<DrawerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatsViewHolder holder;
        DrawerItem item = items.get(position);
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dashboard_stats_grid_item, null);
            holder = new StatsViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.icon = (ImageView) convertView.findViewById(R.id.dash_icon);
            holder.label = (TextView) convertView.findViewById(R.id.dash_text);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder in its tag, so the findViewById lookups
            // are not repeated.
            holder = (StatsViewHolder) convertView.getTag();
        }
        // Icon and text are bound on every call because a recycled view may still show the item it
        // held before.
        holder.icon.setImageResource(item.iconRes);
        holder.label.setText(item.title);
        return convertView;
    }

    public static class StatsViewHolder {
        public LinearLayout container;
        public ImageView icon;
        public TextView label;
    }
}
