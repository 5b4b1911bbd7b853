/*
 * Stand-in for MPAndroidChart (not served by any registry): the touched point of a chart, its
 * x and y values and the index of its data set.
 */
package z0;

public class d_2 {
    public final float x;
    public final float y;
    public final int dataSetIndex;

    public d_2(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
