// Stand-in for ChatKit's DialogsList: a vertical RecyclerView for a DialogsListAdapter.
package com.stfalcon.chatkit.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DialogsList extends RecyclerView {
    public DialogsList(Context context) {
        this(context, null);
    }

    public DialogsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
