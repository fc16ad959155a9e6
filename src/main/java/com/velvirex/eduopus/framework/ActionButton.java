/*
 * Clickable RelativeLayout that builds its own state-colored background from XML attributes and
 * switches between a loading indicator and a label. Construction reads the attributes. setup must
 * then be called once the children exist, to attach the click listener and find the children
 * tagged "loader" and "text"; setState changes nothing visible before that. A click hands the
 * whole button, with its key, payload and meta, to the listener.
 */
package com.velvirex.eduopus.framework;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import app.ui.widget.ActionButtonListener;
import app.ui.widget.ColorStateBuilder;
import app.ui.attrs.ClusterRenderer;

public class ActionButton extends RelativeLayout{

    /**
     * Both stay null until setup finds children carrying the matching tags.
     */
    public AVLoadingIndicatorView loader = null;
    public TextView textView = null;

    public ActionButtonListener clickListener;

    public String key;
    public Object payload, meta;

    public ActionButton(Context context) {
        super(context);
        readAttributes(null);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * A resource id of 0 means unset and yields color 0, which buildColorStateList treats as
     * absent.
     */
    public static Integer resolveColor(Context context, Integer identfier){
        if(identfier != 0) return context.getResources().getColor(identfier);
        else return 0;
    }

    /**
     * Rounds only a GradientDrawable background; any other background is left unchanged.
     */
    private void setViewRadius(Float radius){
        Drawable layout = this.getBackground();
        if(layout instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) layout;
            gradientDrawable.setCornerRadius(radius);
        }
    }

    /**
     * States are added in the order pressed, disabled, enabled, then an empty catch-all set
     * holding the normal color. A zero color skips its entry; for example, pressed 0 gives a
     * pressed button no entry of its own.
     */
    public final ColorStateList buildColorStateList(int normal, int pressed, Integer disabled){
        ColorStateBuilder builder = new ColorStateBuilder();

        if(pressed != 0)
            builder.addState(new int[]{android.R.attr.state_pressed}, pressed);

        if(disabled != 0)
            builder.addState(new int[]{-android.R.attr.state_enabled}, disabled);

        if(normal != 0)
            builder.addState(new int[]{android.R.attr.state_enabled}, normal);

        builder.addState(new int[]{}, normal);

        return builder.build();
    }

    public void readAttributes(AttributeSet attrs){
        if(attrs != null) {
            TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, ClusterRenderer.abtn);

            // Indexes: 0 is the corner radius (-1 when absent), 1 the disabled, 2 the normal and 3
            // the pressed background color ids, and 4 the shape name.
            Float themeRadius = attributes.getDimension(0, -1);
            int normalBackground = attributes.getResourceId(2, 0);
            int pressedBackground = attributes.getResourceId(3, 0);
            int disabledBackground = attributes.getResourceId(1, 0);
            String shape = attributes.getString(4);

            // The background is replaced only if at least one of these is set, so otherwise the
            // layout's own background stays.
            if(normalBackground != 0
            || pressedBackground != 0
            || disabledBackground != 0
            || shape != null)
            {
                applyBackground(normalBackground, pressedBackground, disabledBackground, shape);
            }

            // Runs after applyBackground so the radius lands on the new GradientDrawable. A radius
            // of 0 still applies and gives square corners.
            if(themeRadius >= 0){
                setViewRadius(themeRadius);
            }

            attributes.recycle();
        }
    }

    public enum ButtonState{
        Loading, Error, idle
    }

    /**
     * Loading shows the loader and removes the label from layout. Error and idle look the same:
     * the loader hides and the label shows.
     */
    public void setState(ButtonState state) {
        switch (state){
            case Loading:{
                if(loader != null) loader.show();

                if(textView != null)
                    textView.setVisibility(GONE);
                break;
            }
            case Error:{
                if(loader != null) loader.hide();

                if(textView == null) return;
                textView.setVisibility(VISIBLE);
                break;
            }
            case idle:{
                if(loader != null) loader.hide();
                if(textView == null) return;
                textView.setVisibility(VISIBLE);
                break;
            }
        }
    }

    /**
     * "oval" gives an oval, and any other non-null string falls to the rectangle case. A null
     * shape leaves the GradientDrawable's default shape.
     */
    public final void applyBackground(Integer normalBackground, Integer pressedBackground, Integer disabledBackground, String shape){
        ColorStateList colorStateList = buildColorStateList(resolveColor(this.getContext(), normalBackground)
                , resolveColor(this.getContext(), pressedBackground)
                , resolveColor(this.getContext(), disabledBackground));

        GradientDrawable drawable = new GradientDrawable();

        if(shape != null)
            switch (shape){
                case "oval":{
                    drawable.setShape(GradientDrawable.OVAL);
                    break;
                }
                default:
                case "rectangle": {
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    break;
                }
            }

        // Below API 21, GradientDrawable takes a single color, so the pressed and disabled colors
        // are dropped there.
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setColor(colorStateList);
        } else {
            drawable.setColor(resolveColor(this.getContext(), normalBackground));
        }

        this.setBackground(drawable);
    }

    public void setup(String key, Object payload, Object meta, ActionButtonListener listener){
        this.key = key;
        this.payload = payload;
        this.meta = meta;

        clickListener = listener;
        // The lambda reads clickListener at click time, so reassigning the field later redirects
        // clicks; a null listener makes clicks do nothing.
        this.setOnClickListener(view -> {
            if(clickListener != null)
                clickListener.onStateChanged(this);
        });

        // findViewWithTag searches this view and its descendants. A tagged view of another type
        // makes the cast throw ClassCastException.
        if(this.findViewWithTag("loader") != null){
            this.loader = (AVLoadingIndicatorView) this.findViewWithTag("loader");
        }

        if(this.findViewWithTag("text") != null){
            this.textView = (TextView) this.findViewWithTag("text");
        }
    }
}
