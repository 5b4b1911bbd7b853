/*
 * Stand-in for MPAndroidChart (not served by any registry): scatter chart data, a list of
 * scatter data sets (p_2).
 */
package x0;

public class o_2 extends b_2 {
}
