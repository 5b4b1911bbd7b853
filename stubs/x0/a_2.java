/*
 * Stand-in for MPAndroidChart (not served by any registry): bar chart data; named by app.chart.BarDataProvider, nothing draws bars.
 */
package x0;

import java.util.List;

public class a_2 extends b_2 {
    public a_2() {
    }

    public a_2(List sets) {
        super(sets);
    }
}
