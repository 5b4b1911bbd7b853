/*
 * Converts milliseconds to whole seconds by integer division, keeping -1 unchanged.
 */
package app.util;

public abstract class TimeUnits {
    public static int millisToSeconds(int value) {
        return value == -1 ? -1 : value / 1000;
    }
}
