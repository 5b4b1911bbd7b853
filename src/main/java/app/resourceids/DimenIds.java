package app.resourceids;

/** Raw dimension resource id. */
public abstract class DimenIds {
  /**
   * Fixed generated id; it is only valid for this build's resources.
   */
  public static final int value = 2131165279;
}
