package app.login;

import d.z.b.E;

import java.util.List;

public class PreloadResponseHandler implements d.b.a.l_2<ResourceSnapshot> {
    public final ThemeResourceManager manager;
    public final ThemeResourceManager.ResourceUpdateListener callback;

    public PreloadResponseHandler(ThemeResourceManager manager, ThemeResourceManager.ResourceUpdateListener resourceUpdateListener) {
        this.manager = manager;
        this.callback = resourceUpdateListener;
    }

    @Override
    public void a(List<d.b.a.h_2<ResourceSnapshot>> settingsList) {
        ThemeResourceManager.setFailCount(this.manager, 0);
        if (settingsList.size() > 0) {
            ResourceSnapshot settingsObj = settingsList.get(0).b();

            ThemeResourceManager.setColorCache(settingsObj.colorSnapshot);
            ThemeResourceManager.setBoolCache(settingsObj.boolSnapshot);
            ThemeResourceManager.drawableCache = settingsObj.drawableSnapshot;
            if (ThemeResourceManager.drawableCache.size() > 0) {
                for (String url : ThemeResourceManager.drawableCache.values()) {
                    E.a().a(url).a(new ImagePreloadCallback(this));
                }
                return;
            }
        }

        this.callback.onComplete();
        ThemeResourceManager.getHandler(this.manager).removeCallbacks(ThemeResourceManager.getPendingRunnable(this.manager));
    }
}
