/*
 * Loads typefaces from the app's assets by path and keeps each in a shared static table, so later
 * calls with the same name reuse it.
 */
package app.ui.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
	
	public static Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static Typeface loadFont(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            }
            catch (Exception e) {
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
    
}
