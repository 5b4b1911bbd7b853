package app.calc2;

import app.util2.AppSettings;

/**
 * Steps through the preferred values of an E series (E6 to E192), decade by decade from 1e-12
 * (1 pF, 1 pH) up to the last value below 1e7 (9.88 MΩ in E192). Past either end of the series a
 * step returns the value it was given, which is how the component finders know to stop.
 */
public class GainSolver {
    static final int MIN_EXP = -12, MAX_EXP = 6;
    static final double EPS = 1e-9;    // relative slack, so 4.7 * 1e-9 counts as the series value 4.7e-9

    static final int[] E6 = {100, 150, 220, 330, 470, 680};
    static final int[] E12 = {100, 120, 150, 180, 220, 270, 330, 390, 470, 560, 680, 820};
    static final int[] E24 = {100, 110, 120, 130, 150, 160, 180, 200, 220, 240, 270, 300,
            330, 360, 390, 430, 470, 510, 560, 620, 680, 750, 820, 910};
    // E96 is every second and E48 every fourth value of E192
    static final int[] E192 = {100, 101, 102, 104, 105, 106, 107, 109, 110, 111, 113, 114,
            115, 117, 118, 120, 121, 123, 124, 126, 127, 129, 130, 132, 133, 135, 137, 138,
            140, 142, 143, 145, 147, 149, 150, 152, 154, 156, 158, 160, 162, 164, 165, 167,
            169, 172, 174, 176, 178, 180, 182, 184, 187, 189, 191, 193, 196, 198, 200, 203,
            205, 208, 210, 213, 215, 218, 221, 223, 226, 229, 232, 234, 237, 240, 243, 246,
            249, 252, 255, 258, 261, 264, 267, 271, 274, 277, 280, 284, 287, 291, 294, 298,
            301, 305, 309, 312, 316, 320, 324, 328, 332, 336, 340, 344, 348, 352, 357, 361,
            365, 370, 374, 379, 383, 388, 392, 397, 402, 407, 412, 417, 422, 427, 432, 437,
            442, 448, 453, 459, 464, 470, 475, 481, 487, 493, 499, 505, 511, 517, 523, 530,
            536, 542, 549, 556, 562, 569, 576, 583, 590, 597, 604, 612, 619, 626, 634, 642,
            649, 657, 665, 673, 681, 690, 698, 706, 715, 723, 732, 741, 750, 759, 768, 777,
            787, 796, 806, 816, 825, 835, 845, 856, 866, 876, 887, 898, 909, 920, 931, 942,
            953, 965, 976, 988};

    /**
     * The smallest series value above val, or val itself when none is left.
     */
    public double nextValue(AppSettings.SeriesType series, double val) {
        int step = stride(series);
        int[] table = table(series);
        for (int exp = Math.max(MIN_EXP, (int) Math.floor(Math.log10(val))); exp <= MAX_EXP; exp++) {
            for (int i = 0; i < table.length; i += step) {
                double v = value(table[i], exp);
                if (v > val * (1 + EPS)) return v;
            }
        }
        return val;
    }

    /**
     * The largest series value below val, or val itself when none is left.
     */
    public double previousValue(AppSettings.SeriesType series, double val) {
        int step = stride(series);
        int[] table = table(series);
        for (int exp = Math.min(MAX_EXP, (int) Math.floor(Math.log10(val))); exp >= MIN_EXP; exp--) {
            for (int i = table.length - step; i >= 0; i -= step) {
                double v = value(table[i], exp);
                if (v < val * (1 - EPS)) return v;
            }
        }
        return val;
    }

    static int[] table(AppSettings.SeriesType series) {
        switch (series) {
            case e6: return E6;
            case e12: return E12;
            case e24: return E24;
            default: return E192;
        }
    }

    static int stride(AppSettings.SeriesType series) {
        if (series == AppSettings.SeriesType.e96) return 2;
        if (series == AppSettings.SeriesType.e48) return 4;
        return 1;
    }

    // mantissa given in hundredths: value(470, -9) is 4.7e-9, read as the exact decimal literal
    static double value(int mantissa, int exp) {
        return Double.parseDouble(mantissa + "E" + (exp - 2));
    }
}
