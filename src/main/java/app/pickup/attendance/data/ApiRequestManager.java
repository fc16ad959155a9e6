/*
 * Sends HTTP requests identified by a key and keeps a PageState per key. A key is not sent again
 * while it is loading or after it has been marked completed. Each send method asks the TextLogger
 * to log the key and to build the URL from the key and its retry counter, marks the key as
 * loading, then sends with a bearer token. postJson uses Ion with a JSON body, while getRequest
 * and postForm use OkHttp with ResultCallback and LoggedResultCallback, which receive this manager
 * and the key.
 */
package app.pickup.attendance.data;

import android.content.Context;
import android.util.Log;

import app.forums.cache.PageState;
import app.navigation.AppUtils;
import app.navigation.TextLogger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApiRequestManager {
    /**
     * Per-key state: page serves as the retry counter, inProgress as the loading flag, exhausted
     * as the completed flag, and done is read by isFresh.
     */
    public HashMap<String, PageState> requestStates = new HashMap<>();
    public final TextLogger callbacks;

    public ApiRequestManager(TextLogger callbacks) {
        this.callbacks = callbacks;
    }

    public static TextLogger getCallbacks(ApiRequestManager manager) {
        return manager.callbacks;
    }

    /**
     * Returns 0 for a key that has no state yet, so the first URL is built with count 0.
     */
    public int getRetryCount(String key) {
        if (requestStates.containsKey(key)) {
            return requestStates.get(key).page;
        }
        return 0;
    }

    public void postJson(Context context, String key, HashMap<String, Object> map) {
        String authToken = AppUtils.getToken(context);

        if (!isLoading(key) && !isCompleted(key)) {
            String url = "";
            if (callbacks != null) {
                callbacks.info(key);
                url = callbacks.format(key, getRetryCount(key));
            }

            // Marked as loading before sending, so another call for the same key during the
            // request is ignored.
            setLoading(key, true);

            JsonObject json = new JsonObject();
            //Set json body
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key_ = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    json.addProperty(key_, (String) value);
                } else if (value instanceof ArrayList) {
                    ArrayList list = (ArrayList) value;
                    JsonArray array = new JsonArray();
                    for (Object object : list) {
                        // Each list element is cast to a string map, so any other element type
                        // throws ClassCastException.
                        HashMap<String, String> map2 = (HashMap<String, String>) object;
                        JsonObject obj = new JsonObject();
                        for (Map.Entry<String, String> entry2 : map2.entrySet()) {
                            String key2 = entry2.getKey();
                            String value2 = entry2.getValue();
                            obj.addProperty(key2, value2);
                        }
                        array.add(obj);
                    }
                    json.add(key_, array);
                }
            }

            LoadBuilder<Builders.Any.B> httpMethod = Ion.with(context);
            httpMethod.load(url);
            RequestBuilder request = (Builders.Any.B) httpMethod;
            request.setHeader("Authorization", "Bearer " + authToken);
            // 10-second timeout for the Ion request.
            request.setTimeout(10000);
            request.setJsonObjectBody(json);
            ((Builders.Any.F) request).asString().setCallback((e, result) -> {
                // On success the result goes to debug and on failure the exception goes to error;
                // either way loading is cleared but the key is not marked completed, so it can be
                // sent again.
                if (e == null) {
                    if (callbacks != null) {
                        callbacks.debug(key, result);
                    }
                    setLoading(key, false);
                } else {
                    setLoading(key, false);
                    if (callbacks != null) {
                        callbacks.error(key, e);
                    }
                }
            });
        }
    }

    /**
     * Same guard and URL building as postJson, but sends a bodiless GET; ResultCallback gets this
     * manager and the key.
     */
    public void getRequest(String key, Context context) {

        String authToken = AppUtils.getToken(context);

        if (!isLoading(key) && !isCompleted(key)) {
            String url = "";

            if (callbacks != null) {
                callbacks.info(key);
                url = callbacks.format(key, getRetryCount(key));
            }

            Log.v("mtag", "URL " + url);

            setLoading(key, true);

            OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder();
            httpBuilder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient client = httpBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Authorization", "Bearer " + authToken);
            requestBuilder.url(url);
            requestBuilder.get();
            client.newCall(requestBuilder.build()).enqueue(new ResultCallback(ApiRequestManager.this, key));

        }

    }

    /**
     * Creates a state for an unseen key, so the loading flag can be set before anything else has
     * been recorded.
     */
    public void setLoading(String key, boolean loading) {
        if (requestStates.containsKey(key)) {
            requestStates.get(key).inProgress = loading;
        } else {
            PageState state = new PageState();
            state.inProgress = loading;
            requestStates.put(key, state);
        }
    }

    /**
     * Sends the map as a form-encoded POST, logging each parameter; LoggedResultCallback gets this
     * manager and the key.
     */
    public void postForm(Context context, String key, HashMap<String, String> map) {
        String authToken = AppUtils.getToken(context);

        if (!isLoading(key) && !isCompleted(key)) {
            String url = "";

            if (callbacks != null) {
                callbacks.info(key);
                url = callbacks.format(key, getRetryCount(key));
            }

            Log.v("mtag", "ssad " + url);

            setLoading(key, true);

            OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder();
            httpBuilder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient client = httpBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Authorization", "Bearer " + authToken);
            requestBuilder.url(url);

            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key_ = entry.getKey();
                String value = entry.getValue();
                builder.add(key_, value);
                Log.v("mtag", "param key " + key_);
                Log.v("mtag", "param value " + value);
            }

            requestBuilder.post(builder.build());
            client.newCall(requestBuilder.build()).enqueue(new LoggedResultCallback(this, key));

        }
    }

    /**
     * An unseen key starts at 1, consistent with getRetryCount's default of 0 plus one.
     */
    public void incrementRetryCount(String key) {
        if (requestStates.containsKey(key)) {
            requestStates.get(key).page = requestStates.get(key).page + 1;
        } else {
            PageState state = new PageState();
            state.page = 1;
            requestStates.put(key, state);
        }
    }

    /**
     * Once this is true, postJson, getRequest and postForm all skip the key until clearState runs
     * or this is called with false.
     */
    public void setCompleted(String key, boolean done) {
        if (requestStates.containsKey(key)) {
            requestStates.get(key).exhausted = done;
        } else {
            PageState state = new PageState();
            state.exhausted = done;
            requestStates.put(key, state);
        }
    }

    /**
     * False for unknown keys; this class reads done but never sets it.
     */
    public boolean isFresh(String key) {
        if (requestStates.containsKey(key)) {
            return requestStates.get(key).done;
        }
        return false;
    }

    public boolean isLoading(String key) {
        if (requestStates.containsKey(key)) {
            return requestStates.get(key).inProgress;
        }
        return false;
    }

    public boolean isCompleted(String key) {
        if (requestStates.containsKey(key)) {
            return requestStates.get(key).exhausted;
        }
        return false;
    }

    /**
     * Drops all state for the key, so its retry count returns to 0 and it is neither loading nor
     * completed.
     */
    public void clearState(String key) {
        requestStates.remove(key);
    }

}
