/*
 * Counts finished image prefetches started by PreloadResponseHandler, one instance per URL.
 * Success and failure are handled the same way: each one bumps the manager's shared counter. When
 * the counter equals the number of entries in the static drawable cache, the listener is told
 * loading is complete and the manager's pending runnable is removed from its handler.
 */
package app.login;

public class ImagePreloadCallback implements com.squareup.picasso.Callback {
    public final PreloadResponseHandler loader;

    public ImagePreloadCallback(PreloadResponseHandler preloadResponseHandler) {
        this.loader = preloadResponseHandler;
    }

    @Override
    public void onSuccess() {
        ThemeResourceManager.getFailCount(this.loader.manager);
        // PreloadResponseHandler resets the counter to 0 before any fetch starts. With 3 cached
        // drawables, the third finished fetch brings it to 3 and triggers completion.
        ThemeResourceManager.setFailCount(this.loader.manager, Integer.valueOf(ThemeResourceManager.getFailCount(this.loader.manager) + 1));
        if (ThemeResourceManager.drawableCache.size() == ThemeResourceManager.getFailCount(this.loader.manager).intValue()) {
            this.loader.callback.onComplete();
            // Cancelling the pending runnable keeps it from running after completion has already
            // been reported.
            ThemeResourceManager.getHandler(this.loader.manager).removeCallbacks(ThemeResourceManager.getPendingRunnable(this.loader.manager));
        }
    }

    @Override
    public void onError(Exception e) {
        ThemeResourceManager.getFailCount(this.loader.manager);
        // Failed fetches count toward completion too, so an unreachable image does not hold up the
        // listener.
        ThemeResourceManager.setFailCount(this.loader.manager, Integer.valueOf(ThemeResourceManager.getFailCount(this.loader.manager) + 1));
        if (ThemeResourceManager.drawableCache.size() == ThemeResourceManager.getFailCount(this.loader.manager).intValue()) {
            this.loader.callback.onComplete();
            ThemeResourceManager.getHandler(this.loader.manager).removeCallbacks(ThemeResourceManager.getPendingRunnable(this.loader.manager));
        }
    }
}
