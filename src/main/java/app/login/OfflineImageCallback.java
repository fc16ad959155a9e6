package app.login;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import d.z.b.E;

public class OfflineImageCallback implements d.z.b.l_2 {
    public final ThemeResourceManager manager;
    public final String url;
    public final View view;

    public OfflineImageCallback(ThemeResourceManager manager, String url, View view) {
        this.manager = manager;
        this.url = url;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        Log.d("mtag", "Image loaded from cache>>>");
    }

    @Override
    public void a(Exception e) {
        Log.d("mtag", "Try again in ONLINE mode if load from cache is failed");
        E.a().a(this.url).a((ImageView) this.view, new ImageFallbackCallback(this));
    }
}
