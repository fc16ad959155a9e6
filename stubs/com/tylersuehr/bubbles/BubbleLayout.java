// Stand-in for the bubbles library's BubbleLayout: a row of round avatar images, added one at a
// time and cleared together.
package com.tylersuehr.bubbles;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class BubbleLayout extends LinearLayout {
    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addBubble(Bitmap bitmap) {
        CircleImageView bubble = new CircleImageView(getContext());
        bubble.setImageBitmap(bitmap);
        int size = getHeight() > 0 ? getHeight() : Math.round(40 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.setMarginEnd(size / 8);
        addView(bubble, lp);
    }

    public void clearBubbles() {
        removeAllViews();
    }
}
