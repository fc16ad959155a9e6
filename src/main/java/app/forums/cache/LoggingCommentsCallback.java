/*
 * Handles the reply to the oldest_id POST from CommentsCache.getOldComments the same way as the
 * other comment callbacks, and also writes the raw body to Logcat at verbose level under the tag
 * mtag.
 */
package app.forums.cache;

import android.util.Log;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class LoggingCommentsCallback implements Callback {

    public final CommentsCache cache;
    public final String key;

    public LoggingCommentsCallback(CommentsCache cache, String key) {
        this.cache = cache;
        this.key =  key;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        cache.setInProgress(key, false);
        if(CommentsCache.getApi(cache)!=null)
            CommentsCache.getApi(cache).error(key, e);
    }

    @Override
    public void onResponse(Call call, Response response) {

        try {

            if (response.body() != null) {
                String res = response.body().string();
                // The full response text is logged before debug sees it, so each reply body
                // appears in Logcat in full.
                Log.v("mtag", "old res sss" +  res);
                if(CommentsCache.getApi(cache)!=null)
                    CommentsCache.getApi(cache).debug(key, res);
            } else {
                if(CommentsCache.getApi(cache)!=null)
                    CommentsCache.getApi(cache).error(key, (Exception) null);
            }
        } catch (Exception ex) {
           // Here the caught exception reaches error, unlike CommentsCallback, which passes null.
           if(CommentsCache.getApi(cache)!=null)
                CommentsCache.getApi(cache).error(key, ex);
        }
        cache.setInProgress(key, false);
    }
}
