// Stand-in for simplenosql's NoSQL: entry point of the small object store (see QueryBuilder).
package com.colintmiller.simplenosql;

import android.content.Context;

public class NoSQL {
    private final Context context;

    private NoSQL(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static NoSQL with(Context context) {
        return new NoSQL(context);
    }

    public <T> QueryBuilder<T> using(Class<T> type) {
        return new QueryBuilder<>(context, type);
    }
}
