/*
 * Builds an Android ColorStateList from state-set and color pairs held in two parallel lists, so
 * index n of each list belongs together; build converts both lists to arrays for the
 * ColorStateList constructor.
 */
package app.pickup.directions;

import android.content.res.ColorStateList;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ColorStateListBuilder {
    public List<Integer> colors;
    public List<int[]> stateSets;
    public ColorStateListBuilder(){
        this.colors = new ArrayList<Integer>();
        this.stateSets = new ArrayList<int[]>();
    }
    public ColorStateList build(){
        return new ColorStateList(toArray2D(this.stateSets), this.toIntArray(this.colors));
    }
    /**
     * Stores the caller's array itself, not a copy. ColorStateList uses the first matching state
     * set, so pairs added earlier take priority.
     */
    public ColorStateListBuilder addState(int[] stateSet, int color){
        this.stateSets.add(stateSet);
        this.colors.add(color);
        return this;
    }
    public final int[] toIntArray(List<Integer> values){
        int[] ret=new int[values.size()];
        Iterator<Integer> iterator=values.iterator();
        int index=0;
        while(iterator.hasNext()){
            ret[index]=iterator.next().intValue();
            index++;
        }
        return ret;
    }
    public final int[][] toArray2D(List<int[]> values){
        // Allocates n rows of length one, then replaces each row with the stored array, so every
        // row keeps its own length.
        int[][] ret=(int[][])Array.newInstance(int.class, new int[]{values.size(),1});
        Iterator<int[]> iterator=values.iterator();
        int index=0;
        while(iterator.hasNext()){
            ret[index]=iterator.next();
            index++;
        }
        return ret;
    }
}
