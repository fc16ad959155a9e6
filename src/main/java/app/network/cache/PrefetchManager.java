/*
 * Keeps request state per key in a map of PageState objects and starts an authenticated GET for a
 * key when that state allows it. prefetchPage asks the TextLogger to build the URL from the key
 * and its page count, marks the key in progress and passes the reply to PrefetchCallback, which
 * clears the mark. Method names differ from the fields they touch: setLoading and isLoading use
 * done, setFetched and isFetched use inProgress, setFailed and isFailed use exhausted, and the
 * retry-count methods use page.
 */
package app.network.cache;

import android.content.Context;

import app.forums.cache.PageState;
import app.navigation.AppUtils;
import app.navigation.TextLogger;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PrefetchManager {

    public final TextLogger api;
    /**
     * Entries are created by any setter or by incrementRetryCount and are removed only by
     * clearState; the getters treat a missing key as false or 0.
     */
    public HashMap<String, PageState> states = new HashMap<>();

    public PrefetchManager(TextLogger listener) {
        this.api = listener;
    }

    public void markLoading(String key) {
        setLoading(key, true);
    }

    public void prefetchPage(String key, Context context) {
        String token = AppUtils.getToken(context);
        String url = "";
        // Returns without a request when the key is in progress or exhausted, or when its done
        // flag is set.
        if(!canFetch(key)) return;
        if(isLoading(key)) return;
        if(api != null) {
            api.info(key);
            url = api.format(key, getRetryCount(key));
        }
        // An empty URL, which is always the case when api is null, ends the call here before any
        // state changes.
        if(url.isEmpty()) return;
        // Set before enqueueing, so a second call for the same key stops at canFetch until
        // PrefetchCallback clears it.
        setFetched(key, true);
        // Builds a new client for each call with a 7-second connect timeout; the other timeouts
        // keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(7, TimeUnit.SECONDS)
                .build();
        Request.Builder builder = new Request.Builder();
        builder
                .addHeader("Authorization", "Bearer "+token)
                .url(url)
                .get()
                ;
        // enqueue runs the request asynchronously, and PrefetchCallback is invoked on an OkHttp
        // worker thread.
        client.newCall(builder.build()).enqueue(new PrefetchCallback(this, key));
    }

    public final void setLoading(String key, boolean status) {
        if (states.containsKey(key)) {
            PageState pageState = states.get(key);
            pageState.done = status;
        } else {
            PageState pageState = new PageState();
            pageState.done = status;
            states.put(key, pageState);
        }
    }

    public final void setFetched(String key, boolean status) {
        if (states.containsKey(key)) {
            PageState pageState = states.get(key);
            pageState.inProgress = status;
        } else {
            PageState pageState = new PageState();
            pageState.inProgress = status;
            states.put(key, pageState);
        }
    }

    /**
     * True only when the key is neither in progress nor exhausted; a key with no entry can be
     * fetched.
     */
    public boolean canFetch(String key) {
        return !isFetched(key) && !isFailed(key);
    }

    public final int getRetryCount(String key) {
        if (states.containsKey(key)) {
            PageState pageState = states.get(key);
            return pageState.page;
        }
        return 0;
    }

    public void setFailed(String key, boolean status) {
        if (states.containsKey(key)) {
            PageState pageState = states.get(key);
            pageState.exhausted = status;
        } else {
            PageState pageState = new PageState();
            pageState.exhausted = status;
            states.put(key, pageState);
        }
    }

    /**
     * A key with no entry gets page 1; an existing entry is incremented, so 2 becomes 3.
     */
    public void incrementRetryCount(String key) {
        if (states.containsKey(key)) {
            PageState pageState = states.get(key);
            pageState.page = pageState.page + 1;
        } else {
            PageState pageState = new PageState();
            pageState.page = 1;
            states.put(key, pageState);
        }
    }

    public boolean isLoading(String key) {
        if (states.containsKey(key)) {
            PageState pageState = states.get(key);
            return pageState.done;
        }

        return false;
    }

    public final boolean isFetched(String key) {
        if (states.containsKey(key)) {
            PageState pageState = states.get(key);
            return pageState.inProgress;
        }

        return false;
    }

    public final boolean isFailed(String key) {
        if (states.containsKey(key)) {
            PageState pageState = states.get(key);
            return pageState.exhausted;
        }

        return false;
    }

    /**
     * True once the page counter is non-zero, for example after one incrementRetryCount on a new
     * key.
     */
    public boolean hasRetried(String key) {
        return getRetryCount(key) != 0;
    }

    /**
     * Drops all three flags and the counter together, so every getter then reports the key as
     * never seen.
     */
    public void clearState(String key) {
        states.remove(key);
    }
}
