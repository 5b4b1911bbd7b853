/*
 * Stand-in for MPAndroidChart (not served by any registry): turns an axis value into its label
 * text; b() is the formatting call.
 */
package y0;

public abstract class e_2 {
    public abstract String b(float value);
}
