/*
 * Stand-in for MPAndroidChart (not served by any registry): the data of charts drawn on x and y axes (line, scatter, bar, bubble, candle).
 */
package x0;

import java.util.List;

public class b_2 extends h_2 {
    public b_2() {
    }

    public b_2(List sets) {
        super(sets);
    }
}
