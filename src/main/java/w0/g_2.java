package w0;

import com.github.mikephil.charting.utils.Utils;

public class g_2 extends w0.a_2 {
    public int J = 1;
    public int K = 1;
    public int L = 1;
    public int M = 1;
    protected float N = 0.0F;
    private boolean O = false;
    private a_2 P = a_2.TOP;

    public g_2() {
        c = Utils.convertDpToPixel(4.0F);
    }

    public float K() {
        return N;
    }

    public a_2 L() {
        return P;
    }

    public boolean M() {
        return O;
    }

    public void N(a_2 a_) {
        P = a_;
    }

    public enum a_2 {
        TOP,
        BOTTOM,
        BOTH_SIDED,
        TOP_INSIDE,
        BOTTOM_INSIDE
    }
}
