/*
 * Converts dp sizes to pixels from a Context's screen density, with three variants that store
 * their first result in public static fields, and strips surrounding double quotes from strings.
 */
package app.resources;

import android.content.Context;

public class ViewUtils {

    /**
     * Scales dp by densityDpi / 160; at 480 dpi, 4 dp gives 12.0 px.
     */
    public static float dpToPx(final float dp, final Context context){
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    // Each cached value is computed on the first call only; later calls return it unchanged.
    public static Integer cachedPxInt;

    /**
     * Once cachedPxInt is set, later dp arguments are ignored. The (int) cast truncates, so 1.5 px
     * becomes 1. A null dp on the first call throws NullPointerException when it is unboxed.
     */
    public static Integer dpToPxCached(final Context context, final Integer dp){
        if(cachedPxInt == null){
            cachedPxInt = (int) dpToPx(Float.valueOf(dp), context);
        }
        return cachedPxInt;
    }

    public static Float cachedDpFloat;

    public static Float dpToPxFloatCached(final Context context, final Integer dp){
        if(cachedDpFloat == null){
            cachedDpFloat = dpToPx(Float.valueOf(dp), context);
        }
        return cachedDpFloat;
    }

    public static Integer cachedPxOffset;

    public static Integer dpToPxIntCached(final Context context, final Integer dp){
        if(cachedPxOffset == null){
            cachedPxOffset = (int) dpToPx(Float.valueOf(dp), context);
        }
        return cachedPxOffset;
    }

    public static String defaultText = "";

    public static String fallbackText = "";

    public static String currentText;

    public static String dateFormat = "dd-mm-yyyy";

    /**
     * Removes at most one leading and one trailing double quote. lastChar is read before the first
     * strip, so a lone quote becomes empty and the isEmpty check prevents a second substring. Null
     * and empty input are returned unchanged.
     */
    public static String stripQuotes(final String passedString){

        String currentStr = passedString;

        if(currentStr != null && !currentStr.isEmpty()){
            final String firstChar = String.valueOf(currentStr.charAt(0));
            final String lastChar = currentStr.substring(currentStr.length() - 1);
            if(firstChar.equals("\"")){
                currentStr = currentStr.substring(1);
            }

            if(!currentStr.isEmpty() && lastChar.equals("\"")){
                currentStr = currentStr.substring(0, currentStr.length() - 1);
            }
        }

        return currentStr;

    }


}
