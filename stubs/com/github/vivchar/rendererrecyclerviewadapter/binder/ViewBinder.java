// Stand-in for the RendererRecyclerViewAdapter library's ViewBinder: renders items of one class
// with one row layout, through a Binder that fills the row's views.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder;

import java.util.List;

public class ViewBinder<M> {

    public interface Binder<M> {
        void bindView(M model, ViewFinder finder, List<Object> payloads);
    }

    public final int layoutId;
    public final Class<M> type;
    public final Binder<M> binder;

    public ViewBinder(int layoutId, Class<M> type, Binder<M> binder) {
        this.layoutId = layoutId;
        this.type = type;
        this.binder = binder;
    }
}
