// Stand-in for the RendererRecyclerViewAdapter library's LoadMoreViewBinder: the row layout shown
// at the end of the list while more items load.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

public class LoadMoreViewBinder extends ViewBinder<LoadMoreViewBinder.LoadMoreItem> {

    public static class LoadMoreItem {
    }

    public LoadMoreViewBinder(int layoutId) {
        super(layoutId, LoadMoreItem.class, (model, finder, payloads) -> {
        });
    }
}
