/*
 * Runs when resource loading is treated as failed. It tells the listener, clears the cached
 * resources and keeps a failure count in the default shared preferences, which persists across
 * runs.
 */
package app.login;

import android.content.Context;
import android.preference.PreferenceManager;

public class PromptCountRunnable implements Runnable {
    public final ThemeResourceManager manager;
    public final ThemeResourceManager.ResourceUpdateListener callback;
    public final Context context;

    public PromptCountRunnable(ThemeResourceManager manager, ThemeResourceManager.ResourceUpdateListener resourceUpdateListener, Context context) {
        this.manager = manager;
        this.callback = resourceUpdateListener;
        this.context = context;
    }

    @Override
    public void run() {
        this.callback.onFailure();
        ThemeResourceManager.clearResources(this.context);
        Integer loadCount = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.context).getInt(ThemeResourceManager.getLoadFailCountKey(), 0));
        // Starting from 0, the first three runs store 1, 2 and 3. The fourth run sees 3, resets
        // the count to 0 and disables loading.
        if (loadCount.intValue() >= 3) {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putInt(ThemeResourceManager.getLoadFailCountKey(), 0).apply();
            this.manager.disableLoading(this.context);
        } else {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putInt(ThemeResourceManager.getLoadFailCountKey(), loadCount + 1).apply();
        }
    }
}
