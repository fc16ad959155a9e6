/*
 * AppCompat image view whose only addition is setImage, which sets a drawable directly. The
 * two-argument constructor delegates with defStyle 0.
 */
package com.velvirex.eduopus.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MediaImageView extends AppCompatImageView {


    public MediaImageView(final Context context) {
        super(context);
    }

    public MediaImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Same as setImageDrawable; a null drawable clears the image.
     */
    public void setImage(final Drawable image) {
        setImageDrawable(image);
    }
}
