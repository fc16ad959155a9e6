/*
 * Text view that paints a filled circle behind its text, optionally ringed in a second color,
 * using public color and stroke fields that the caller sets.
 */
package com.velvirex.eduopus.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircularTextView extends TextView {
    public int innerColor, outerColor, circleColor;
    public float strokeWidth;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint innerCircle = new Paint();
        // A zero inner or outer color falls back to circleColor.
        innerCircle.setColor(innerColor != 0 ? innerColor : circleColor);
        innerCircle.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint outerCircle = new Paint();
        outerCircle.setColor(outerColor != 0 ? outerColor : circleColor);
        outerCircle.setFlags(Paint.ANTI_ALIAS_FLAG);

        int height = getHeight();
        int width = getWidth();

        // The larger side sets the circle. An 80×50 view gives diameter 80 and radius 40, so with
        // strokeWidth 4 the outer circle has radius 40 and the inner one 36, leaving a 4-pixel
        // ring.
        int diameter = ((height > width) ? height : width);
        int radius = diameter / 2;

        this.setHeight(diameter);
        this.setWidth(diameter);

        canvas.drawCircle(radius, radius, radius, outerCircle);
        canvas.drawCircle(radius, radius, radius - strokeWidth, innerCircle);

        // Called last so the text is drawn over the circles.
        super.draw(canvas);
    }
}
