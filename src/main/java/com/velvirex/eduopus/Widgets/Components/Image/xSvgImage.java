/*
 * Image view for layouts built in code. create() gives it wrap-content size centred in a
 * FrameLayout parent and returns itself for chaining. setSvgDrawable loads a resource, and show
 * and hide switch its visibility.
 */
package com.velvirex.eduopus.Widgets.Components.Image;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Icon built in code, centred in its frame; it shows a drawable or vector resource.
 */
public class xSvgImage extends AppCompatImageView {

    public xSvgImage(Context context) {
        super(context);
    }

    public xSvgImage create() {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return this;
    }

    public void setSvgDrawable(int drawableRes) {
        setImageResource(drawableRes);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * GONE also gives up its layout space, unlike INVISIBLE.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
