// Stand-in for the RendererRecyclerViewAdapter library: a RecyclerView adapter that shows each item
// with the registered ViewBinder for its class; showLoading() appends the load-more row, setItems
// replaces the list (dropping that row), by a DiffUtil pass when enableDiffUtil() was called.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vivchar.rendererrecyclerviewadapter.binder.LoadMoreViewBinder;
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RendererRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ViewBinder<?>> binders = new ArrayList<>();
    private List<Object> items = new ArrayList<>();
    private boolean diffUtil;

    public void enableDiffUtil() {
        diffUtil = true;
    }

    public void registerRenderer(ViewBinder<?> binder) {
        binders.add(binder);
    }

    public void setItems(List<?> newItems) {
        final List<Object> old = items;
        items = new ArrayList<>(newItems);
        if (!diffUtil) {
            notifyDataSetChanged();
            return;
        }
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int o, int n) {
                return old.get(o).equals(items.get(n));
            }

            @Override
            public boolean areContentsTheSame(int o, int n) {
                return old.get(o).equals(items.get(n));
            }
        }).dispatchUpdatesTo(this);
    }

    public void showLoading() {
        if (!items.isEmpty() && items.get(items.size() - 1) instanceof LoadMoreViewBinder.LoadMoreItem) return;
        items.add(new LoadMoreViewBinder.LoadMoreItem());
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < binders.size(); i++) if (binders.get(i).type.isInstance(item)) return i;
        throw new IllegalStateException("No ViewBinder registered for " + item.getClass());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(binders.get(viewType).layoutId, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewBinder<Object> binder = (ViewBinder<Object>) binders.get(holder.getItemViewType());
        // Payloads are always empty, so each bind is a full one; the library passes the payloads
        // of a partial change on to the binder.
        binder.binder.bindView(items.get(position), holder.itemView::findViewById, Collections.emptyList());
    }
}
