/*
 * Stand-in for MPAndroidChart (not served by any registry): line chart data, a list of line
 * data sets (l_2).
 */
package x0;

import java.util.List;

public class k_2 extends b_2 {
    public k_2() {
    }

    public k_2(List sets) {
        super(sets);
    }
}
