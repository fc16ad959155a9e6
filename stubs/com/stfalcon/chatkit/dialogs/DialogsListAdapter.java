// Stand-in for ChatKit's DialogsListAdapter: shows each conversation (photo, name, last message,
// its time and the unread count) in a plain row and reports a tap on one.
package com.stfalcon.chatkit.dialogs;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.List;

public class DialogsListAdapter<DIALOG extends IDialog> extends RecyclerView.Adapter<DialogsListAdapter.Holder> {

    public interface OnDialogClickListener<DIALOG extends IDialog> {
        void onDialogClick(DIALOG dialog);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name, last, unread;

        Holder(LinearLayout row) {
            super(row);
            photo = new ImageView(row.getContext());
            LinearLayout texts = new LinearLayout(row.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(row.getContext());
            last = new TextView(row.getContext());
            unread = new TextView(row.getContext());
            texts.addView(name);
            texts.addView(last);
            row.addView(photo, new LinearLayout.LayoutParams(96, 96));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(unread);
        }
    }

    private final ImageLoader imageLoader;
    private final List<DIALOG> items = new ArrayList<>();
    private OnDialogClickListener<DIALOG> clickListener;

    public DialogsListAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItems(List<DIALOG> dialogs) {
        items.clear();
        items.addAll(dialogs);
        notifyDataSetChanged();
    }

    public void setOnDialogClickListener(OnDialogClickListener<DIALOG> listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setPadding(16, 12, 16, 12);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final DIALOG dialog = items.get(position);
        holder.name.setText(dialog.getDialogName());
        IMessage last = dialog.getLastMessage();
        holder.last.setText(last == null ? "" : last.getText() + "  " + last.getCreatedAt());
        holder.unread.setText(dialog.getUnreadCount() > 0 ? String.valueOf(dialog.getUnreadCount()) : "");
        if (imageLoader != null) imageLoader.loadImage(holder.photo, dialog.getDialogPhoto());
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onDialogClick(dialog);
        });
    }
}
