// Stand-in for simplenosql's QueryBuilder: keeps each entity as a JSON file (Gson) under
// files/nosql/<bucket>/<id>.json; save writes one, retrieve reads a bucket's entities and hands
// them to the callback on the main thread, delete removes the bucket.
package com.colintmiller.simplenosql;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueryBuilder<T> {
    private final Context context;
    private final Class<T> type;
    private String bucketId;

    QueryBuilder(Context context, Class<T> type) {
        this.context = context;
        this.type = type;
    }

    public QueryBuilder<T> bucketId(String bucketId) {
        this.bucketId = bucketId;
        return this;
    }

    private File dir(String bucket) {
        return new File(new File(context.getFilesDir(), "nosql"), bucket);
    }

    public void save(NoSQLEntity<T> entity) {
        File dir = dir(entity.bucket);
        dir.mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, entity.id + ".json")), StandardCharsets.UTF_8)) {
            new Gson().toJson(entity.getData(), out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Like save and delete, this does its file work on the calling thread and posts only the
     * callback to the main looper; simplenosql runs its work on background threads.
     */
    public void retrieve(final RetrievalCallback<T> callback) {
        final List<NoSQLEntity<T>> found = new ArrayList<>();
        File[] files = dir(bucketId).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName();
                NoSQLEntity<T> entity = new NoSQLEntity<>(bucketId, name.substring(0, name.length() - 5));
                try (Reader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                    entity.setData(new Gson().fromJson(in, type));
                } catch (IOException e) {
                    continue;
                }
                found.add(entity);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.retrievedResults(found));
    }

    public void delete() {
        File[] files = dir(bucketId).listFiles();
        if (files != null) for (File f : files) f.delete();
        dir(bucketId).delete();
    }
}
