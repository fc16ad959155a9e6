package lib.ripple.res;

/**
 * <p>Dimension resources used by the ripple background.</p>
 */
public final class DimenRes {


  /**
   * Literal ids; both must match the packaged resource table.
   */
  public static final int rippleRadius = 2131165491;


  public static final int rippleStrokeWidth = 2131165492;

}
