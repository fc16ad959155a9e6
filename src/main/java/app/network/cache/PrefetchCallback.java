package app.network.cache;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback for one prefetch key: it hands the body text or the error to the manager's
 * TextLogger, then clears the key's in-progress flag that prefetchPage checks before starting a
 * request.
 */
public class PrefetchCallback implements Callback {

    public final PrefetchManager manager;
    public final String key;

    public PrefetchCallback(PrefetchManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        manager.setFetched(key, false);
        if(manager.api != null)
            manager.api.error(key, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any body is passed to debug whatever the HTTP status; a null body or a failure while
        // reading it goes to error with a null exception.
        try {
            if(response.body() != null) {
                String json = response.body().string();
                if(manager.api != null)
                    manager.api.debug(key, json);
            } else {
                if(manager.api != null)
                    manager.api.error(key, null);
            }
        } catch (Exception ex) {
            if(manager.api != null)
                manager.api.error(key, null);
        }
        // Placed after the try so the flag is cleared on every path, including when reading
        // throws.
        manager.setFetched(key, false);
    }

}
