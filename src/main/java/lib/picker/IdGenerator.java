/*
 * Draws random ids in 1..Integer.MAX_VALUE until findViewById on the given view's subtree finds no
 * match, then returns that id.
 */
package lib.picker;

import android.view.View;

import java.util.Random;

/**
 * Utility for generating a random view id.
 */

public class IdGenerator {

  public static int generateViewId(View view) {
    Random rng = new Random();
    while (true) {
      int id = rng.nextInt(Integer.MAX_VALUE) + 1;
      View existing = view.findViewById(id);
      if (existing == null) {
        return id;
      }
    }
  }

}
