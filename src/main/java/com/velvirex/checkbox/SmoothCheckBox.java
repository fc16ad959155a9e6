/*
 * Draws a round check box whose whole look lives in public fields (checked, tickDrawn,
 * tickProgress, fillScale, checkScale, fillColor) that onDraw reads on every frame.
 * setChecked(boolean) jumps all of them to their final values at once and redraws.
 * setChecked(boolean, true) sets only checked, hides and resets the tick, and starts value
 * animators whose listeners get at the fields through the static accessors. The tick is not run by
 * an animator: onDraw itself raises tickProgress and posts the next redraw until the tick is
 * complete. Both setChecked forms call the listener after changing state, whether or not the value
 * actually changed.
 */
package com.velvirex.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import app.smoothcheckbox.CheckedClickListener;
import app.smoothcheckbox.CheckedRunnable;
import app.smoothcheckbox.ColorAnimationListener;
import app.smoothcheckbox.FillAnimationListener;
import app.smoothcheckbox.InvalidateRunnable;
import app.smoothcheckbox.MarkAnimationListener;
import app.smoothcheckbox.SizeAnimationListener;

/**
 * Round check box: a ring of baseColor that fills with checkedColor and draws a tick when checked.
 * A click toggles it (CheckedClickListener); every setChecked call reports to the listener.
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    /**
     * Milliseconds, as ValueAnimator.setDuration takes them: 300 for the mark, colour and size
     * animators, and 300 * 2 / 3 = 200 for the fill.
     */
    public static final int DURATION = 300;

    public boolean checked;
    /**
     * onDraw draws the tick only while both this and checked are true.
     */
    public boolean tickDrawn;
    /**
     * Runs from 0 to 1. The first 0.4 draws the short left stroke and the remaining 0.6 draws the
     * long right stroke.
     */
    public float tickProgress;
    /** 0 = only the ring is filled, 1 = the whole box is filled */
    public float fillScale;
    /**
     * Multiplies the drawn radius. The mark animator runs through the values 1, 0.8 and 1.
     */
    public float checkScale = 1.0f;
    /**
     * Colour of the outer disc. It is set to baseColor in the constructor, after the field
     * initialisers have already given baseColor its value.
     */
    public int fillColor;
    public int checkedColor = Color.parseColor("#FB4846");
    /**
     * Used both for the inner disc that leaves the ring showing and for the tick stroke.
     */
    public int uncheckedColor = Color.WHITE;
    public int baseColor = Color.parseColor("#DFDFDF");
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillColor = baseColor;
        // The box installs its own click listener. A later setOnClickListener call replaces it,
        // and a tap then no longer toggles the box.
        setOnClickListener(new CheckedClickListener(this));
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        // Without animation every drawing field goes straight to its end state: checked means the
        // tick is full, the box is fully filled with checkedColor and drawn at scale 1.
        this.checked = checked;
        tickDrawn = checked;
        tickProgress = checked ? 1.0f : 0.0f;
        fillScale = checked ? 1.0f : 0.0f;
        checkScale = 1.0f;
        fillColor = checked ? checkedColor : baseColor;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setChecked(boolean checked, boolean animate) {
        if (!animate) {
            setChecked(checked);
            return;
        }
        // Only checked is set here. The fill, colour and scale values are left to the animators
        // started below.
        this.checked = checked;
        // Hiding the tick and zeroing its progress means that, once tickDrawn is set again, onDraw
        // draws the tick from its start.
        tickDrawn = false;
        tickProgress = 0.0f;
        if (checked) {
            startCheckedAnimation(this);
        } else {
            startUncheckedAnimation(this);
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public static void startCheckedAnimation(SmoothCheckBox cb) {
        ValueAnimator fill = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Integer arithmetic: 300 * 2 = 600, and 600 / 3 = 200 ms, so the fill finishes before the
        // mark animator does.
        fill.setDuration(DURATION * 2 / 3);
        fill.addUpdateListener(new FillAnimationListener(cb));
        fill.start();
        // Three values, so the animated value dips to 0.8 halfway through and returns to 1 by the
        // 300 ms mark.
        ValueAnimator mark = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
        mark.setDuration(DURATION);
        mark.addUpdateListener(new MarkAnimationListener(cb));
        mark.start();
        // Posted DURATION ms after the animators start, which is when the mark animator ends.
        cb.postDelayed(new CheckedRunnable(cb), DURATION);
    }

    /**
     * Both animators run for the full 300 ms together, and no runnable is posted afterwards.
     */
    public static void startUncheckedAnimation(SmoothCheckBox cb) {
        ValueAnimator color = ValueAnimator.ofFloat(1.0f, 0.0f);
        color.setDuration(DURATION);
        color.addUpdateListener(new ColorAnimationListener(cb));
        color.start();
        ValueAnimator size = ValueAnimator.ofFloat(0.8f, 1.0f);
        size.setDuration(DURATION);
        size.addUpdateListener(new SizeAnimationListener(cb));
        size.start();
    }

    public static int blendColors(int from, int to, float ratio) {
        // The ratio is clamped to 0..1, so 1.5 yields `to` and -1 yields `from`. Each channel is
        // then interpolated linearly and truncated. For example, red from 0 to 255 at 0.5 gives
        // 127.5, which becomes 127.
        float r = Math.max(0.0f, Math.min(1.0f, ratio));
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * r),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * r),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * r),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * r));
    }

    /**
     * These static accessors only read or write a field. None of them calls invalidate, so a
     * change shows at the next draw.
     */
    public static void setTickDrawn(SmoothCheckBox cb, boolean drawn) { cb.tickDrawn = drawn; }

    public static void setTickProgress(SmoothCheckBox cb, float progress) { cb.tickProgress = progress; }

    public static void setFillScale(SmoothCheckBox cb, float scale) { cb.fillScale = scale; }

    public static float getFillScale(SmoothCheckBox cb) { return cb.fillScale; }

    public static void setFillColor(SmoothCheckBox cb, int color) { cb.fillColor = color; }

    public static void setCheckScale(SmoothCheckBox cb, float scale) { cb.checkScale = scale; }

    public static int getUncheckedColor(SmoothCheckBox cb) { return cb.uncheckedColor; }

    public static int getBaseColor(SmoothCheckBox cb) { return cb.baseColor; }

    public static int getCheckedColor(SmoothCheckBox cb) { return cb.checkedColor; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 25 dp in pixels; at density 2 that is 50 px. resolveSize keeps an EXACTLY spec as
        // given and caps the size at an AT_MOST limit.
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Half the smaller side, scaled by checkScale. A 50 by 40 px view at scale 0.8 gives
        // min(25, 20) * 0.8 = 16.
        float radius = Math.min(cx, cy) * checkScale;
        // The ring is an eighth of the radius: a radius of 16 gives 2 px. The tick stroke later
        // uses 1.5 times this width.
        float ring = radius / 8f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(uncheckedColor);
        // Covers all but the ring with uncheckedColor. At fillScale 0 the inner radius is 16 - 2 =
        // 14, leaving a 2 px ring of fillColor. At 0.5 it is 7, and at 1 it is 0, so the whole
        // disc shows fillColor.
        canvas.drawCircle(cx, cy, (radius - ring) * (1.0f - fillScale), paint);
        if (tickDrawn && checked) {
            // The tick runs from the left point down to the bottom, then up to the right.
            float x1 = cx - radius * 0.45f, y1 = cy, x2 = cx - radius * 0.1f, y2 = cy + radius * 0.35f;
            float x3 = cx + radius * 0.45f, y3 = cy - radius * 0.3f;
            paint.setColor(uncheckedColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(ring * 1.5f);
            // Fraction of the short stroke drawn. At tickProgress 0.2 this is 0.5; from 0.4 onward
            // it stays at 1.
            float first = Math.min(tickProgress / 0.4f, 1.0f);
            canvas.drawLine(x1, y1, x1 + (x2 - x1) * first, y1 + (y2 - y1) * first, paint);
            if (tickProgress > 0.4f) {
                // Fraction of the long stroke drawn. At tickProgress 0.7 this is 0.3 / 0.6 = 0.5.
                float second = (tickProgress - 0.4f) / 0.6f;
                canvas.drawLine(x2, y2, x2 + (x3 - x2) * second, y2 + (y3 - y2) * second, paint);
            }
            if (tickProgress < 1.0f) {
                // Each draw adds 0.1 and posts another redraw 10 ms later, so the tick completes
                // after about ten frames. The min keeps float rounding from passing 1.
                tickProgress = Math.min(1.0f, tickProgress + 0.1f);
                postDelayed(new InvalidateRunnable(this), 10);
            }
        }
    }
}
