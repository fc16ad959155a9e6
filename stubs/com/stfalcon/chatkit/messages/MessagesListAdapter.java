// Stand-in for ChatKit's MessagesListAdapter: holds the messages (index 0 = newest), binds each to
// the incoming or outgoing layout by comparing its author with the sender id (messageText,
// messageTime and messageUserAvatar views), and reports clicks, long clicks and load-more.
package com.stfalcon.chatkit.messages;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qateralnada.iraqna.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MessagesListAdapter.Holder> {

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMessageLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface Formatter<MESSAGE> {
        String format(MESSAGE message);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text, time;
        final ImageView avatar;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.messageText);
            time = view.findViewById(R.id.messageTime);
            avatar = view.findViewById(R.id.messageUserAvatar);
        }
    }

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private final List<MESSAGE> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    private OnMessageClickListener<MESSAGE> clickListener;
    private OnMessageLongClickListener<MESSAGE> longClickListener;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> listener) {
        clickListener = listener;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener<MESSAGE> listener) {
        longClickListener = listener;
    }

    /**
     * Inserts only the message row at index 0. ChatKit's adapter also puts a date header row in
     * front of a message whose day differs from the newest one's; this stub never adds date
     * headers, so every index here is a message.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) recyclerView.scrollToPosition(0);
    }

    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        List<MESSAGE> added = new ArrayList<>(messages);
        if (reverse) Collections.reverse(added);
        int start = items.size();
        items.addAll(added);
        notifyItemRangeInserted(start, added.size());
    }

    void loadMore(int page, int total) {
        if (loadMoreListener != null) loadMoreListener.onLoadMore(page, total);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        recyclerView = view;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMessage m = items.get(position);
        return m.getUser() != null && senderId.equals(m.getUser().getId()) ? 1 : 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? holders.outcomingTextLayout : holders.incomingTextLayout;
        if (layout != 0) return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(viewType == 1 ? Gravity.END : Gravity.START);
        row.setPadding(16, 8, 16, 8);
        TextView text = new TextView(parent.getContext());
        text.setId(R.id.messageText);
        TextView time = new TextView(parent.getContext());
        time.setId(R.id.messageTime);
        time.setTextSize(11);
        row.addView(text);
        row.addView(time);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MESSAGE message = items.get(position);
        if (holder.text != null) holder.text.setText(message.getText());
        if (holder.time != null) holder.time.setText(message.getCreatedAt());
        if (holder.avatar != null && imageLoader != null && message.getUser() != null) {
            imageLoader.loadImage(holder.avatar, message.getUser().getAvatar());
        }
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onMessageClick(message);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener == null) return false;
            longClickListener.onMessageLongClick(message);
            return true;
        });
    }
}
