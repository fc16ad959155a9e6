// Stand-in for simplenosql's NoSQLEntity: one stored object, named by its bucket and id.
package com.colintmiller.simplenosql;

public class NoSQLEntity<T> {
    final String bucket;
    final String id;
    private T data;

    public NoSQLEntity(String bucket, String id) {
        this.bucket = bucket;
        this.id = id;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
