/*
 * Maps each item to a view type by scanning the registered binders in order: the first binder
 * whose class accepts the item wins, and its index becomes the view type. onCreateViewHolder uses
 * that index to choose the layout to inflate, and onBindViewHolder uses it to choose the bind
 * listener. initialize() must run before register, setItems or any adapter callback, because both
 * lists start out null.
 */
package lib.list.recycler.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lib.list.recycler.adapter.binding.ItemViewBinder;
import lib.list.recycler.adapter.binding.ItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter that picks, for each item, the registered binder of the item's class; the
 * view type is the binder's index.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public List<ItemViewBinder> binders;
    public List<?> items;

    public void initialize() {
        binders = new ArrayList<>();
        items = new ArrayList<>();
    }

    /**
     * Order matters, because the scan stops at the first match. With binders [Object, String], a
     * String item gets type 0 and the String binder is never used, so register subclasses before
     * their superclasses.
     */
    public void register(ItemViewBinder<?> binder) {
        binders.add(binder);
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).type.isInstance(item)) return i;
        }
        // An item that no binder accepts fails here rather than showing as an empty row.
        throw new IllegalStateException("No binder registered for " + item.getClass());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a position in binders, so removing or reordering binders while rows exist
        // would inflate the wrong layouts.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(binders.get(viewType).layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Passes an empty payload list, so listeners always get a non-null list.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        // Chooses the binder from the holder's view type instead of rescanning. The item is handed
        // to the listener unchecked, which is safe only because that binder's class accepted it in
        // getItemViewType.
        binders.get(holder.getItemViewType()).listener.onBind(items.get(position), holder, payloads);
    }

    @Override
    public int getItemCount() {
        // items may be null after setItems(null), and that counts as zero rows.
        return items == null ? 0 : items.size();
    }
}
