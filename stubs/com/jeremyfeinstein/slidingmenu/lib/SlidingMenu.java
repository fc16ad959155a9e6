// Stand-in for the SlidingMenu library: a frame holding a behind (menu) view and an above
// (content) view; showMenu slides the content aside by the behind width to reveal the menu on
// the side the mode names, showContent slides it back, and a tap on the moved content closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int behindWidth;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutBehind();
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        layoutBehind();
    }

    private void layoutBehind() {
        LayoutParams lp = new LayoutParams(behindWidth > 0 ? behindWidth : LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT);
        behind.setLayoutParams(lp);
        if (menuShowing) above.setTranslationX(offset());
    }

    private float offset() {
        int w = behindWidth > 0 ? behindWidth : getWidth();
        return mode == RIGHT ? -w : w;
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        behind.setVisibility(VISIBLE);
        above.animate().cancel();
        above.animate().translationX(offset()).setDuration(250).start();
    }

    public void showContent() {
        menuShowing = false;
        above.animate().cancel();
        above.animate().translationX(0).setDuration(250).withEndAction(() -> {
            if (!menuShowing) behind.setVisibility(INVISIBLE);
        }).start();
    }

    public void toggle() {
        if (menuShowing) showContent(); else showMenu();
    }

    private boolean onContent(MotionEvent ev) {
        float x = ev.getX() - above.getTranslationX();
        return x >= 0 && x < above.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return menuShowing && onContent(ev);
    }

    /**
     * Only a tap on the shifted content is handled, to close the menu; dragging moves nothing
     * here, unlike the library, which slides the menu with the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!menuShowing) return super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && onContent(ev)) showContent();
        return true;
    }
}
