/*
 * Stand-in for MPAndroidChart (not served by any registry): bubble chart data; named by app.chart.BubbleDataProvider, nothing draws bubbles.
 */
package x0;

import java.util.List;

public class f_2 extends b_2 {
    public f_2() {
    }

    public f_2(List sets) {
        super(sets);
    }
}
