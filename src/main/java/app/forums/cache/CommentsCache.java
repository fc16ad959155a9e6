/*
 * Keeps per-key paging state for comment loading and sends the HTTP calls that fetch or post
 * comments. Each request method checks the key's PageState, marks it in progress, takes the URL
 * from the TextLogger's format(key, page) and enqueues an OkHttp call whose callback clears the
 * flag when the call ends. A key without an entry reads as page 0 with every flag false, and the
 * setters create entries on demand.
 */
package app.forums.cache;

import android.content.Context;

import app.navigation.AppUtils;
import app.navigation.TextLogger;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CommentsCache {


    /**
     * Shared with the callbacks, which update it from OkHttp's background threads after enqueue.
     */
    public HashMap<String, PageState> states = new HashMap<String, PageState>();
    /**
     * May be null; each use here and in the callbacks is guarded by a null check.
     */
    public final TextLogger api;
    public  CommentsCache(TextLogger ap) {
        api = ap;
    }

    public static TextLogger getApi(CommentsCache cache) {
        return cache.api;
    }

    public int getPage(String key) {
        if (states.containsKey(key)) {
            return states.get(key).page;
        } else {
            return 0;
        }
    }

    /**
     * Sends a GET for the key's current page but leaves the page counter as is, so the next call
     * requests the same page unless incrementPage runs in between.
     */
    public void setPage(String key, Context context) {
        String token = AppUtils.getToken(context);
        // Skip while a request is running or nothing is left to load
        if (!isInProgress(key)  && !isExhausted(key)) {
            String comment_post_url = "";
            if (api != null) {
                api.info(key);
                comment_post_url = api.format(key, getPage(key));
            }
            // Set before enqueue so that a repeat call for this key, made before the callback
            // clears the flag, is skipped by the check above.
            setInProgress(key, true);

            // A new client is built per request; only the connect timeout is set, to 7 seconds,
            // and the other timeouts stay at OkHttp's defaults.
            OkHttpClient.Builder httpclient = new OkHttpClient().newBuilder();
            httpclient.connectTimeout(7, TimeUnit.SECONDS);
            OkHttpClient cm = httpclient.build();
            Request.Builder b = new Request.Builder();
            b.addHeader("Authorization", "Bearer " + token);
            b.url(comment_post_url);
            b.get();

            cm.newCall(b.build())
                    .enqueue(new CommentsCallback(this, key));
        }
    }

    /**
     * Same gating and URL as setPage, but POSTs a multipart form with oldest_id and hands the
     * reply to LoggingCommentsCallback.
     */
    public void getOldComments(String key, Context context, String oldest_id) {
        String token = AppUtils.getToken(context);
        if (!isInProgress(key) && !isExhausted(key)) {
            String comment_post_url = "";
            if (api != null) {
                api.info(key);
                comment_post_url = api.format(key, getPage(key));
            }
            setInProgress(key, true);

            OkHttpClient.Builder httpclient = new OkHttpClient().newBuilder();
            httpclient.connectTimeout(7, TimeUnit.SECONDS);
            OkHttpClient cm = httpclient.build();
            Request.Builder b = new Request.Builder();
            b.addHeader("Authorization", "Bearer " + token);
            b.url(comment_post_url);

            MultipartBody.Builder f = new MultipartBody.Builder();
            f.setType(MultipartBody.FORM);
            f.addFormDataPart("oldest_id", oldest_id);
            b.post(f.build());

            cm.newCall(b.build())
                    .enqueue(new LoggingCommentsCallback(this, key));
        }
    }

    /**
     * The comment_id argument is sent in the form field comment_content, next to oldest_id and
     * newest_id; the reply goes to CommentsRefreshCallback.
     */
    public void getComments(String key, Context context, String comment_id,String oldest_id, String newest_id) {
        String token = AppUtils.getToken(context);
        if (!isInProgress(key) && !isExhausted(key)) {
            String comment_post_url = "";
            if (api != null) {
                api.info(key);
                comment_post_url = api.format(key, getPage(key));
            }
            setInProgress(key, true);

            OkHttpClient.Builder httpclient = new OkHttpClient().newBuilder();
            httpclient.connectTimeout(7, TimeUnit.SECONDS);
            OkHttpClient cm = httpclient.build();
            Request.Builder b = new Request.Builder();
            b.addHeader("Authorization", "Bearer " + token);
            b.url(comment_post_url);

            MultipartBody.Builder f = new MultipartBody.Builder();
            f.setType(MultipartBody.FORM);
            f.addFormDataPart("oldest_id", oldest_id);
            f.addFormDataPart("newest_id", newest_id);
            f.addFormDataPart("comment_content", comment_id);
            b.post(f.build());

            cm.newCall(b.build())
                    .enqueue(new CommentsRefreshCallback(this, key));
        }
    }


    public void setDone(String key, boolean done) {
        if (states.containsKey(key)) {
            states.get(key).done = done;
        } else {
            PageState ns = new PageState();
            ns.done = done;
            states.put(key, ns);
        }
    }

    /**
     * A new key starts at 1, as if the default 0 had been incremented, so getPage reads 0, then 1
     * after one call, then 2 after a second.
     */
    public void incrementPage(String key) {
        if (states.containsKey(key)) {
            states.get(key).page = states.get(key).page + 1;
        } else {
            PageState ns = new PageState();
            ns.page = 1;
            states.put(key, ns);
        }
    }

    public void setInProgress(String key, boolean ip) {
        if (states.containsKey(key)) {
            states.get(key).inProgress = ip;
        } else {
            PageState ns = new PageState();
            ns.inProgress = ip;
            states.put(key, ns);
        }
    }

    public boolean isInProgress(String key) {
        if (states.containsKey(key)) {
            return states.get(key).inProgress;
        } else {
            return false;
        }
    }


    /**
     * While this is true, all three request methods return without sending anything for this key.
     */
    public void setExhausted(String key, boolean val) {
        if (states.containsKey(key)) {
            states.get(key).exhausted = val;
        } else {
            PageState ns = new PageState();
            ns.exhausted = val;
            states.put(key, ns);
        }
    }

    public boolean isExhausted(String key) {
        if (states.containsKey(key)) {
            return states.get(key).exhausted;
        } else {
            return false;
        }
    }

    /**
     * Drops the whole entry, so the key reads as page 0 with inProgress false again, and a new
     * request can go out even if one is still pending.
     */
    public void clearState(String key) {
        states.remove(key);
    }
}
