/*
 * Holds one LC oscillator design point: an inductance, two capacitors combined in series as
 * seriesC, and the frequency f = 1/(2π√(L·Cs)). The constructor and setValue keep seriesC in step
 * with c1 and c2, and recalculate chooses which of inductance, capacitance or frequency to derive
 * from the others. Indexes 0 to 3 mean L, C1, C2 and Fosc in getLabel, getLabelWithValue, getValue
 * and setValue, so the fragments can address fields by number. Text output is delegated to
 * UnitFormat.
 */
package app.cytanex;

import android.content.Context;

import java.util.Locale;

import app.calc2.UnitFormat;

public class BasicPoint {
    final String logTag = "EECAL";
    /**
     * errorPercent changes only through setErrorPercent. Frequency stays 0 until recalculate sets
     * it.
     */
    double inductance, c1, c2, seriesC, frequency, errorPercent;
    public BasicPoint(double inductance, double c1, double c2) {
        this.inductance = inductance;
        this.c1 = c1;
        this.c2 = c2;
        // Two capacitors in series combine as the reciprocal of summed reciprocals, e.g. c1 = c2 =
        // 2 nF gives 1 nF.
        this.seriesC = 1/(1/c1 + 1/c2);
        // A new point always starts with a frequency that matches its L and seriesC.
        recalculate(2);
    }

    /**
     * solveFor 0 derives L, 1 derives two equal capacitors and 2 derives frequency; any other
     * value changes nothing. Modes 0 and 1 divide by frequency, so a zero frequency gives an
     * infinite result.
     */
    public void recalculate(int solveFor) {
        switch (solveFor) {
            case 0:  // ind = 1/ (C*(w^2)) = 1/(C* ((2pi*fosc)^2)
                // Squaring 1/(2πf√Cs) gives L = 1/((2πf)²·Cs).
                inductance = Math.pow(1 / (2 * Math.PI * frequency * Math.sqrt(seriesC)), 2);
                break;
            case 1: //c1 = c2 = 2Cs
                seriesC = Math.pow(1 / (2 * Math.PI * frequency * Math.sqrt(inductance)), 2);
                // Two equal capacitors in series halve, so each must be twice the required series
                // value. Frequency is kept as entered.
                c1 = c2 = seriesC * 2;
                break;
            case 2: //fosc
                frequency = 1 / (2 * Math.PI * Math.sqrt(inductance * seriesC));
                break;
        }
    }

    /**
     * Uses the case 1 formula for a given L at this point's frequency without changing any field,
     * e.g. 1 MHz and 1 µH give about 25.3 nF.
     */
    public double capacitanceFor(double inductance) {
        return Math.pow(1 / (2 * Math.PI * frequency * Math.sqrt(inductance)), 2);
    }

    public String formatC1Plain() {
        return UnitFormat.formatCapacitance(c1);
    }

    public String formatC1() {
        return UnitFormat.formatCapacitanceOption(c1, true, 3);
    }

    public String formatC2() {
        return UnitFormat.formatCapacitanceOption(c2, true, 3);
    }

    public String formatInductancePlain() {
        return UnitFormat.formatInductance(inductance);
    }

    /**
     * Indexes outside 0 to 3 give an empty label.
     */
    public String getLabel(Context ctx, int index) {
        switch (index) {
            case 0:
                return "L";
            case 1:
                return "C1";
            case 2:
                return "C2";
            case 3:
                return "Fosc";
        }
        return "";
    }

    /**
     * The "\r\n" puts the formatted value on a second line of the button text.
     */
    public String getLabelWithValue(Context context, int index) {
        switch (index) {
            case 0:
                return "L" + "\r\n" + formatInductance();
            case 1:
                return "C1" + "\r\n" + formatC1();
            case 2:
                return "C2" + "\r\n" + formatC2();
            case 3:
                return "Fosc" + "\r\n" + formatFosc();
        }
        return "";
    }

    public double getValue(int index) {
        switch (index) {
            case 0:
                return inductance;
            case 1:
                return c1;
            case 2:
                return c2;
            case 3:
                return frequency;
        }
        // Unknown indexes read as 0.
        return 0;
    }

    public double getSeriesC() {
        return seriesC;
    }

    public double getErrorPercent() {
        return this.errorPercent;
    }

    public String formatError() {
        // The sign is always shown with one decimal, e.g. 0.42 becomes "+0.4 %". The decimal mark
        // follows the device locale.
        return String.format(Locale.getDefault(),"%+.1f %%", errorPercent);
    }

    public String formatFosc() {
        return UnitFormat.formatFrequency(frequency);
    }

    public String formatInductance() {
        return UnitFormat.formatInductanceOption(inductance, true, 3);
    }

    public String describe(){
        String res = "";
        res += "Fosc=" + formatFosc() + ", ";
        res += "L=" + formatInductance() + ", ";
        res += "C1=" + formatC1() + ", ";
        res += "C2=" + formatC2() + ", ";
        return res;
    }

    /**
     * seriesC is recomputed after any index, frequency included. The other values stay as they are
     * until recalculate is called.
     */
    public void setValue(int index, double value) {
        switch (index) {
            case 0:
                this.inductance = value;
                break;
            case 1:
                this.c1 = value;
                break;
            case 2:
                this.c2 = value;
                break;
            case 3:
                this.frequency = value;
                break;
        }
        this.seriesC = 1/(1/c1 + 1/c2);
    }

    public void setErrorPercent(double percent) {
        this.errorPercent = percent;
    }
}
