/*
 * Handles the reply to the form POST from CommentsCache.getComments: the body text goes to debug,
 * failures go to error, and the in-progress flag for the key is cleared afterwards.
 */
package app.forums.cache;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class CommentsRefreshCallback implements Callback {

    public final CommentsCache cache;
    public final String key;

    public CommentsRefreshCallback(CommentsCache cache, String key) {
        this.cache = cache;
        this.key = key;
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
                if(CommentsCache.getApi(cache)!=null)
                    CommentsCache.getApi(cache).debug(key, res);
            } else {
                if(CommentsCache.getApi(cache)!=null)
                    CommentsCache.getApi(cache).error(key, (Exception) null);
            }
        } catch (Exception ex) {
           // The caught exception is passed on, so error can tell a failed read from a missing
           // body, which arrives as null.
           if(CommentsCache.getApi(cache)!=null)
                CommentsCache.getApi(cache).error(key, ex);
        }
        // Runs after the catch as well, so a body that cannot be read still releases the key.
        cache.setInProgress(key, false);
    }
}
