/*
 * Attribute ids of the RippleBackground styleable. Each RippleBackground_ constant is the position
 * of one attribute in that array, used to read its value from a TypedArray obtained with the
 * array.
 */
package lib.ripple.res;

/**
 * <p>Styleable attributes of the ripple background.</p>
 */
public final class StyleableRes {


  public static final int[]RippleBackground = {
    2130969229,
    2130969230,
    2130969231,
    2130969232,
    2130969233,
    2130969234,
    2130969235
  };

  public static final int RippleBackground_rb_color = 0;


  public static final int RippleBackground_rb_duration = 1;


  public static final int RippleBackground_rb_radius = 2;


  public static final int RippleBackground_rb_rippleAmount = 3;


  public static final int RippleBackground_rb_scale = 4;


  public static final int RippleBackground_rb_strokeWidth = 5;


  public static final int RippleBackground_rb_type = 6;

}
