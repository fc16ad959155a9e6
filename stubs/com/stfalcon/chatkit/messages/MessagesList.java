// Stand-in for ChatKit's MessagesList: a RecyclerView that shows its adapter's messages newest at
// the bottom and asks the adapter for older ones when scrolled to the top.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private MessagesListAdapter<?> adapter;
    private int page;
    private int loadedCount;

    public MessagesList(Context context) {
        this(context, null);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (adapter == null) return;
                int count = adapter.getItemCount();
                // the oldest message is the last item; reaching it asks once per list size
                if (count > loadedCount && layoutManager.findLastVisibleItemPosition() >= count - 1) {
                    loadedCount = count;
                    adapter.loadMore(++page, count);
                }
            }
        });
    }

    public <MESSAGE extends IMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
        this.adapter = adapter;
        page = 0;
        loadedCount = 0;
        super.setAdapter(adapter);
    }
}
