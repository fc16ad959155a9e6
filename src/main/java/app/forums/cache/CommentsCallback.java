/*
 * Handles the reply to the GET from CommentsCache.setPage: the body text goes to the TextLogger's
 * debug, a failure or a missing body goes to error, and the key's in-progress flag is cleared at
 * the end.
 */
package app.forums.cache;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class CommentsCallback implements Callback {

    public final CommentsCache cache;
    public final String key;

    public CommentsCallback(CommentsCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Cleared before error runs, so a retry started from error passes the in-progress check.
        cache.setInProgress(key, false);
        if(CommentsCache.getApi(cache)!=null)
            CommentsCache.getApi(cache).error(key, e);
    }

    @Override
    public void onResponse(Call call, Response response) {

        try {

            if (response.body() != null) {
                String res = response.body().string();
                if(CommentsCache.getApi(cache)!=null)
                    CommentsCache.getApi(cache).debug(key, res);
            } else {
                if(CommentsCache.getApi(cache)!=null)
                    CommentsCache.getApi(cache).error(key, (Exception) null);
            }
        } catch (Exception ex) {
           if(CommentsCache.getApi(cache)!=null)
                CommentsCache.getApi(cache).error(key, (Exception) null);
        }
        // Cleared only after debug returns, so a request for this key started from inside debug is
        // still skipped.
        cache.setInProgress(key, false);
    }
}
