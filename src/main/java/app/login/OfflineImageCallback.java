/*
 * Second stage of a two-step image load. When the first load into the view fails, it loads the
 * same URL again with Picasso's default settings into that view, and ImageFallbackCallback logs
 * the final outcome.
 */
package app.login;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class OfflineImageCallback implements com.squareup.picasso.Callback {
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
    public void onError(Exception e) {
        Log.d("mtag", "Try again in ONLINE mode if load from cache is failed");
        // The view is cast to ImageView, so a view of any other type throws ClassCastException
        // here.
        Picasso.get().load(this.url).into((ImageView) this.view, new ImageFallbackCallback(this));
    }
}
