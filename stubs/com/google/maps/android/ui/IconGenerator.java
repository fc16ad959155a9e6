package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for android-maps-utils' IconGenerator: draws its content view (a text label unless
 * another view is set) on a plain coloured background into a bitmap for a marker icon.
 */
public class IconGenerator {
    private final Context context;
    private final FrameLayout container;
    private TextView textView;

    public IconGenerator(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(0xffffffff);
        textView = new TextView(context);
        container.addView(textView);
    }

    public void setContentView(View contentView) {
        container.removeAllViews();
        container.addView(contentView);
        // Takes the first TextView found depth-first, where the library looks only for a view with
        // its own text id.
        textView = findText(contentView);
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void setColor(int color) {
        container.setBackgroundColor(color);
    }

    public void setTextAppearance(int resId) {
        if (textView != null) textView.setTextAppearance(context, resId);
    }

    public Bitmap makeIcon(CharSequence text) {
        if (textView != null) textView.setText(text);
        return makeIcon();
    }

    public Bitmap makeIcon() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(spec, spec);
        int w = Math.max(1, container.getMeasuredWidth()), h = Math.max(1, container.getMeasuredHeight());
        container.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }

    public float getAnchorU() {
        return 0.5f;
    }

    public float getAnchorV() {
        return 1f;
    }
}
