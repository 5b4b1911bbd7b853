/*
 * Stand-in for MPAndroidChart (not served by any registry): a y axis, on the left or the right
 * side (a_2) of the chart.
 */
package w0;

public class h_2 extends w0.a_2 {
    public final a_2 side;

    public h_2(a_2 side) {
        this.side = side;
    }

    public enum a_2 {
        LEFT,
        RIGHT
    }
}
