/*
 * Builds a ColorStateList by pairing state arrays with colors in call order, through chained
 * addState calls followed by build.
 */
package app.ui.widget;

import android.content.res.ColorStateList;

import java.util.ArrayList;
import java.util.List;

public class ColorStateBuilder {

	public List<Integer> ids = new ArrayList<>();
	public List<int[]> states = new ArrayList<>();
	
	public ColorStateList build() {
        return new ColorStateList(toStateArray(states), toIntArray(ids));
    }

    public ColorStateBuilder addState(int[] state, int id) {
        states.add(state);
        ids.add(id);
        return this;
    }

    public final int[] toIntArray(List<Integer> list) {
        int[] ret = new int[list.size()];
        int i = 0;
        for (Integer e : list)
        	ret[i++] = e.intValue();
        return ret;
    }

    public final int[][] toStateArray(List<int[]> list) {
        // Each length-1 row made here is replaced by the caller's array, which is shared, not
        // copied. For addState(pressed, red) then addState(empty, gray), the result maps pressed
        // to red and anything else to gray, since the first matching set wins.
        int[][] ret = new int[list.size()][1];
        int i = 0;
        for (int[] state : list)
            ret[i++] = state;
        return ret;
    }
	
}
