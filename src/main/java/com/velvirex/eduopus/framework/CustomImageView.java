package com.velvirex.eduopus.framework;

import android.content.Context;
import android.util.AttributeSet;

import com.qateralnada.iraqna.R;

import d.m.b.b.d_2;
import d.m.b.b.o_2;
import d.m.b.t;
import app.avatar.AvatarPathResolver;
import app.resources.ViewUtils;
import app.ui.widget.ImageViewCallback;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomImageView extends CircleImageView {

    public CustomImageView(final Context context) {
        super(context);
        // Placeholder shows until loadImage replaces it.
        this.setImageResource(R.drawable.default_place_holder);
    }

    public CustomImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        // The chained constructor already set the placeholder; this sets it again.
        this.setImageResource(R.drawable.default_place_holder);
    }

    public CustomImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.setImageResource(R.drawable.default_place_holder);
    }


    /**
     * The token argument only feeds path resolution; the auth header always uses
     * ViewUtils.currentText.
     */
    public void loadImage(String path, String token){
        String userToken = ViewUtils.currentText;

        AvatarPathResolver avatarPathResolver = new AvatarPathResolver();
        path = avatarPathResolver.getAvatarPath(path, token);

        o_2<d_2> builder = t.c(getContext());
        ((d_2) builder.load(path)).addHeader("Authorization", "Bearer " + userToken).a(15000).b().a(new ImageViewCallback(this));
    }
}
