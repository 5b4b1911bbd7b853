package app.resourceids;

/** Raw attribute resource id. */
public abstract class ThemeAttrIds {
  /**
   * Fixed generated id; it is only valid for this build's resources.
   */
  public static final int value = 2130968956;
}
