/*
 * Stand-in for MPAndroidChart (not served by any registry): told when a tap selects a point
 * (a) or clears the selection (b).
 */
package c1;

import com.github.mikephil.charting.data.Entry;

public interface d_2 {
    void a(Entry e, z0.d_2 h);

    void b();
}
