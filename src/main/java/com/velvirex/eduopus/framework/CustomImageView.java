/*
 * Circular image view that shows a placeholder drawable until loadImage fetches a bitmap over HTTP
 * with Ion and hands it to an ImageViewCallback bound to this view.
 */
package com.velvirex.eduopus.framework;

import android.content.Context;
import android.util.AttributeSet;

import com.qateralnada.iraqna.R;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import app.avatar.AvatarPathResolver;
import app.resources.ViewUtils;
import app.ui.widget.ImageViewCallback;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomImageView extends CircleImageView {

    public CustomImageView(final Context context) {
        super(context);
        // Every constructor sets the placeholder, so the view shows it before any load.
        this.setImageResource(R.drawable.default_place_holder);
    }

    public CustomImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        this.setImageResource(R.drawable.default_place_holder);
    }

    public CustomImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.setImageResource(R.drawable.default_place_holder);
    }


    public void loadImage(String path, String token){
        String userToken = ViewUtils.currentText;

        AvatarPathResolver avatarPathResolver = new AvatarPathResolver();
        // token only affects the resolved path; the Authorization header always carries
        // ViewUtils.currentText.
        path = avatarPathResolver.getAvatarPath(path, token);

        // The request times out after 15000 ms, and the result arrives as a bitmap in the
        // callback.
        LoadBuilder<Builders.Any.B> builder = Ion.with(getContext());
        ((Builders.Any.B) builder.load(path)).addHeader("Authorization", "Bearer " + userToken).setTimeout(15000).asBitmap().setCallback(new ImageViewCallback(this));
    }
}
