/*
 * Text view drawn in RobotoCondensed-Bold.ttf: the parent constructor translates the text first,
 * and then each constructor here loads the font.
 */
package com.velvirex.eduopus.fonts;

import android.content.Context;
import android.util.AttributeSet;

public class MediumStyledTextView extends ParentStyledTextView {

    /**
     * Initialized only after super(...) returns but before the constructor bodies run, so
     * setTypeface sees this name.
     */
    public String typefaceFile = "RobotoCondensed-Bold.ttf";

    public MediumStyledTextView(Context context) {
        super(context);
        setTypeface(typefaceFile);
    }

    public MediumStyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(typefaceFile);
    }

    public MediumStyledTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(typefaceFile);
    }
}
