// Stand-in for ChatKit's ImageLoader: the app's way of loading an avatar url into an ImageView.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url);
}
