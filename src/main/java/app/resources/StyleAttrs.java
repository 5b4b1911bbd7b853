package app.resources;

/**
 * Holds two mode flags, 0 and 1, and two fixed three-element int arrays as shared constants.
 */
public abstract class StyleAttrs {

    public static final int modeOff = 0;
    public static final int modeOn = 1;

    public static final int[] lineAttrs = {
            2130968770,
            2130969110,
            2130969111
    };

    public static final int[] chartAttrs = {
            2130968719,
            2130968838,
            2130969453
    };
}
