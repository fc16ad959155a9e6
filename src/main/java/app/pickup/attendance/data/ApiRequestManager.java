package app.pickup.attendance.data;

import android.content.Context;
import android.util.Log;

import app.forums.cache.PageState;
import app.navigation.AppUtils;
import app.navigation.TextLogger;

import d.j.c.q_2;
import d.j.c.v;
import d.m.b.b.d_2;
import d.m.b.b.f_2;
import d.m.b.b.o_2;
import d.m.b.b.r_2;
import d.m.b.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import o.A;
import o.I;
import o.L;

/**
 * Per-key request state: a request runs only when its key is neither loading nor completed.
 */
public class ApiRequestManager {
    public HashMap<String, PageState> requestStates = new HashMap<>();
    public final TextLogger callbacks;

    public ApiRequestManager(TextLogger callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Static accessor so callback classes can reach the logger.
     */
    public static TextLogger getCallbacks(ApiRequestManager manager) {
        return manager.callbacks;
    }

    /**
     * The PageState page field doubles as the retry count passed into the URL formatter.
     */
    public int getRetryCount(String key) {
        if (requestStates.containsKey(key)) {
            return requestStates.get(key).page;
        }
        return 0;
    }

    /**
     * Posts a JSON body. Only String values and ArrayLists of String maps are serialised; other
     * value types are dropped.
     */
    public void postJson(Context context, String key, HashMap<String, Object> map) {
        String authToken = AppUtils.getAuthToken(context);

        if (!isLoading(key) && !isCompleted(key)) {
            // With no callbacks the URL stays empty, yet loading is still flagged and the request
            // still sent.
            String url = "";
            if (callbacks != null) {
                callbacks.info(key);
                url = callbacks.format(key, getRetryCount(key));
            }

            // Flagged before sending so a second call with the same key is ignored until the
            // response arrives.
            setLoading(key, true);

            v json = new v();
            //Set json body
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key_ = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    json.a(key_, (String) value);
                } else if (value instanceof ArrayList) {
                    ArrayList list = (ArrayList) value;
                    q_2 array = new q_2();
                    for (Object object : list) {
                        // Each list element must be a HashMap of strings, or this cast throws.
                        HashMap<String, String> map2 = (HashMap<String, String>) object;
                        v obj = new v();
                        for (Map.Entry<String, String> entry2 : map2.entrySet()) {
                            String key2 = entry2.getKey();
                            String value2 = entry2.getValue();
                            obj.a(key2, value2);
                        }
                        array.a(obj);
                    }
                    json.a(key_, array);
                }
            }

            o_2<d_2> httpMethod = t.c(context);
            httpMethod.load(url);
            r_2 request = (d_2) httpMethod;
            request.setHeader("Authorization", "Bearer " + authToken);
            // Ten-second timeout for the JSON post, unlike seven seconds for the other two
            // requests.
            request.a(10000);
            request.a(json);
            ((f_2) request).a().a((e, result) -> {
                if (e == null) {
                    if (callbacks != null) {
                        callbacks.debug(key, result);
                    }
                    // Loading is cleared on both outcomes so the key can be requested again;
                    // completed is never set here.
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
     * GET with the bearer token; ResultCallback handles the response for this key.
     */
    public void getRequest(String key, Context context) {

        String authToken = AppUtils.getAuthToken(context);

        if (!isLoading(key) && !isCompleted(key)) {
            String url = "";

            if (callbacks != null) {
                callbacks.info(key);
                url = callbacks.format(key, getRetryCount(key));
            }

            Log.v("mtag", "URL " + url);

            setLoading(key, true);

            I.a_2 httpBuilder = new I().q();
            httpBuilder.a(7L, TimeUnit.SECONDS);
            I client = httpBuilder.a();
            L.a_2 requestBuilder = new L.a_2();
            requestBuilder.a("Authorization", "Bearer " + authToken);
            requestBuilder.b(url);
            requestBuilder.b();
            client.a(requestBuilder.a()).a(new ResultCallback(ApiRequestManager.this, key));

        }

    }

    /**
     * Creates the state entry when missing, so any setter works for a fresh key.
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
     * Form-encoded POST built from the string map; duplicate keys are impossible in a map.
     */
    public void postForm(Context context, String key, HashMap<String, String> map) {
        String authToken = AppUtils.getAuthToken(context);

        if (!isLoading(key) && !isCompleted(key)) {
            String url = "";

            if (callbacks != null) {
                callbacks.info(key);
                url = callbacks.format(key, getRetryCount(key));
            }

            Log.v("mtag", "ssad " + url);

            setLoading(key, true);

            I.a_2 httpBuilder = new I().q();
            httpBuilder.a(7L, TimeUnit.SECONDS);
            I client = httpBuilder.a();
            L.a_2 requestBuilder = new L.a_2();
            requestBuilder.a("Authorization", "Bearer " + authToken);
            requestBuilder.b(url);

            A.a_2 builder = new A.a_2();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key_ = entry.getKey();
                String value = entry.getValue();
                builder.a(key_, value);
                Log.v("mtag", "param key " + key_);
                Log.v("mtag", "param value " + value);
            }

            requestBuilder.a(builder.a());
            client.a(requestBuilder.a()).a(new LoggedResultCallback(this, key));

        }
    }

    /**
     * First increment on an unknown key yields 1.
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
     * Returns false for unknown keys, as do the other getters.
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
     * Removing the entry resets loading, completed and retry count at once.
     */
    public void clearState(String key) {
        requestStates.remove(key);
    }

}
