/*
 * Receives the stored resource snapshot from the SimpleNoSQL store and restores the theme caches
 * from the first entry. Every drawable URL is then prefetched with Picasso, and
 * ImagePreloadCallback signals completion after the last fetch finishes. If there is no entry or
 * it has no drawables, completion is signalled at once and the manager's pending runnable is
 * cancelled.
 */
package app.login;

import com.squareup.picasso.Picasso;

import java.util.List;

public class PreloadResponseHandler implements com.colintmiller.simplenosql.RetrievalCallback<ResourceSnapshot> {
    public final ThemeResourceManager manager;
    public final ThemeResourceManager.ResourceUpdateListener callback;

    public PreloadResponseHandler(ThemeResourceManager manager, ThemeResourceManager.ResourceUpdateListener resourceUpdateListener) {
        this.manager = manager;
        this.callback = resourceUpdateListener;
    }

    @Override
    public void retrievedResults(List<com.colintmiller.simplenosql.NoSQLEntity<ResourceSnapshot>> settingsList) {
        // The counter is reset before fetches start so ImagePreloadCallback can compare it with
        // the cache size.
        ThemeResourceManager.setFailCount(this.manager, 0);
        if (settingsList.size() > 0) {
            // Only the first entry is used; any later ones are ignored.
            ResourceSnapshot settingsObj = settingsList.get(0).getData();

            ThemeResourceManager.setColorCache(settingsObj.colorSnapshot);
            ThemeResourceManager.setBoolCache(settingsObj.boolSnapshot);
            ThemeResourceManager.drawableCache = settingsObj.drawableSnapshot;
            if (ThemeResourceManager.drawableCache.size() > 0) {
                for (String url : ThemeResourceManager.drawableCache.values()) {
                    Picasso.get().load(url).fetch(new ImagePreloadCallback(this));
                }
                // Returns here so that completion waits for the prefetch callbacks.
                return;
            }
        }

        this.callback.onComplete();
        ThemeResourceManager.getHandler(this.manager).removeCallbacks(ThemeResourceManager.getPendingRunnable(this.manager));
    }
}
