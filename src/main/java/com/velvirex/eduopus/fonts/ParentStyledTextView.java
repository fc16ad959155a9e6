/*
 * AppCompat text view used as the base for the font views. Every constructor runs applyAttributes,
 * which applies theme attributes from XML and swaps the text for a result from AppUtils.translate.
 * Subclasses then choose a font through setTypeface(String), and setNotNullText shows a fixed
 * placeholder for missing values.
 */
package com.velvirex.eduopus.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.attrs.ClusterRenderer;
import app.login.ThemeResourceManager;
import app.navigation.AppUtils;
import app.ui.font.FontCache;

public class ParentStyledTextView extends AppCompatTextView {

    public ParentStyledTextView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public ParentStyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ParentStyledTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    // Replaces the text with its translation, looked up by the LanguageManager attribute or by the text itself
    public final void applyAttributes(Context context, AttributeSet attrs) {
        // Because the method is final, no subclass override runs from inside these constructors.
        // Only inflation from XML supplies attrs.
        if(attrs != null) {
            new ThemeResourceManager().applyAttributes(context, attrs, this);

            // Index 0 of the LanguageManager styleable holds an optional translation key. When it
            // is present, it is looked up with the current text as the second argument; otherwise
            // the text itself serves as the key.
            TypedArray defaultStyle = context.obtainStyledAttributes(attrs, ClusterRenderer.LanguageManager);
            String defValue = defaultStyle.getString(0);

            String replaceValue;
            if(defValue != null) {
                // The text is replaced only when translate returns a non-empty string, so a
                // missing translation leaves the XML text as it is.
                if((replaceValue = AppUtils.translate(defValue, getText().toString())) != null && !replaceValue.equals(""))
                    setText(replaceValue);
            }
            else if(getText() != null && (replaceValue = AppUtils.translate(getText().toString(), getText().toString())) != null && !replaceValue.equals(""))
                setText(replaceValue);

            defaultStyle.recycle();
        }else {
            if(getText() != null) {
                String replaceValue;
                if((replaceValue = AppUtils.translate(getText().toString(), getText().toString())) != null && !replaceValue.equals(""))
                    setText(replaceValue);
            }
        }

    }

    public void setNotNullText(CharSequence text) {
        // Null, empty and the literal string "null" all display as "NA".
        if(text == null || text.equals("") || text.equals("null")){
            text = "NA";
        }
        setText(text);
    }

    /**
     * Resolves the asset file name through FontCache.loadFont and passes the result to the
     * Typeface overload.
     */
    public void setTypeface(String typeface){
        this.setTypeface(FontCache.loadFont(typeface, getContext()));
    }
}
