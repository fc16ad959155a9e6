package lib.ripple.res;

/**
 * <p>Color resources used by the ripple background.</p>
 */

public final class ColorRes {

  /**
   * Held as a literal, so it must match the packaged resource table.
   */
  public static final int rippelColor = 2131099885;

}
