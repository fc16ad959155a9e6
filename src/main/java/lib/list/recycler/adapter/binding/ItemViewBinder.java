package lib.list.recycler.adapter.binding;

import java.util.List;

/**
 * Binds items of one class to rows inflated from one layout.
 */
public class ItemViewBinder<T> {

    public interface OnBindListener<T> {
        void onBind(T item, ItemViewHolder holder, List<Object> payloads);
    }

    public final int layoutRes;
    /**
     * Matched with isInstance, so subclasses of T use this binder too.
     */
    public final Class<T> type;
    public final OnBindListener<T> listener;

    public ItemViewBinder(int layoutRes, Class<T> type, OnBindListener<T> listener) {
        this.layoutRes = layoutRes;
        this.type = type;
        this.listener = listener;
    }
}
