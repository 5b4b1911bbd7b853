/*
 * Holds the parts of a Hartley oscillator, two series inductors and one capacitor, and solves f =
 * 1/(2π√(LC)) for L, C or frequency. Values are read and written through indices 0 to 3 (L1, L2,
 * C, Fosc), and every setValue refreshes totalL = l1 + l2, which solve uses. Getters format values
 * through UnitFormat for buttons, list rows and log text. An optional error percentage records how
 * far a candidate's frequency is from a target.
 */
package osc.hartley;

import android.content.Context;

import app.calc2.UnitFormat;

import java.util.Locale;

public class HartleyCalc {
    final String tag = "EECAL";

    double l1, l2;
    /**
     * Cached l1 + l2, kept in step by the constructor and setValue; a direct write to l1 or l2
     * does not update it.
     */
    double totalL;
    double capacitance;
    double fosc;
    /**
     * Changes only through setErrorPercent and stays zero otherwise.
     */
    double errorPercent;


    public HartleyCalc(double l1, double l2, double c) {
        this.l1 = l1;
        this.l2 = l2;
        capacitance = c;
        totalL = l1 + l2;
        // Computes fosc from the given parts, so a new instance is consistent.
        solve(2);
    }

    public void solve(int iVarType) {
        switch (iVarType) {
            case 0:   // solve L
                // Rearranging f = 1/(2π√(LC)) gives L = (1/(2πf√C))², which is then split equally
                // between the two inductors.
                totalL = Math.pow(1 / (2 * Math.PI) / fosc / Math.sqrt(capacitance), 2);
                l1 = totalL / 2;
                l2 = totalL / 2;
                break;
            case 1:   //  solve C
                // Same rearrangement solved for C, using the current inductor sum.
                capacitance = Math.pow(1 / (2 * Math.PI) / fosc / Math.sqrt(totalL), 2);
                break;
            case 2:  // solve fosc
                fosc = 1 / (2 * Math.PI) / Math.sqrt(totalL * capacitance);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same formula as solve(0) for a given capacitance but changes no field; used to scan
     * capacitors against this instance's fosc.
     */
    public double inductanceFor(double capacitance) {
        return Math.pow(1 / (2 * Math.PI) / fosc / Math.sqrt(capacitance), 2);
    }


    public String getL1Text() {
        return UnitFormat.formatInductance(l1);
    }

    public double getTotalL() {
        return totalL;
    }

    public String getLabel(Context c, int idx) {

        switch (idx) {
            case 0:
                return ("L1");
            case 1:
                return ("L2");

            case 2:
                return ("C");

            case 3:
                return ("Fosc");
            default:
                return ("");
        }
    }

    public String getLabelWithValue(Context c, int idx) {
        switch (idx) {
            case 0:
                return ("L1\r\n" + getL1Display());
            case 1:
                return ("L2\r\n" + getL2Display());

            case 2:
                return ("C\r\n" + getCapacitanceDisplay());

            case 3:
                return ("Fosc\r\n" + getFoscDisplay());
            default:
                return ("");

        }
    }

    public double getValue(int idx) {
        switch (idx) {
            case 0:
                return (l1);
            case 1:
                return (l2);

            case 2:
                return (capacitance);

            case 3:
                return (fosc);
            default:
                return (0);

        }
    }

    public String getCapacitanceText() {
        return UnitFormat.formatCapacitance(capacitance);
    }

    public String getCapacitanceDisplay() {
        return UnitFormat.formatCapacitanceOption(capacitance, true, 3);
    }

    public double getErrorPercent() {
        return errorPercent;
    }

    public String getErrorText() {
        // Signed percent with one decimal, so 0.53 prints as +0.5 %.
        return String.format(Locale.getDefault(), "%+.1f %%", errorPercent);
    }

    public String getFoscDisplay() {
        return UnitFormat.formatFrequency(fosc);
    }

    public String getL1Display() {
        return UnitFormat.formatInductanceOption(l1, true, 3);
    }

    public String getL2Display() {
        return UnitFormat.formatInductanceOption(l2, true, 3);
    }

    public String describe() {
        String s = "";

        s += "Fosc=" + getFoscDisplay() + ", ";
        s += "L1=" + getL1Display() + ", ";
        s += "L2=" + getL2Display() + ", ";
        s += "C=" + getCapacitanceDisplay() + ", ";
        return s;
    }

    public void setValue(int idx, double d) {
        switch (idx) {
            case 0:
                l1 = d;
                break;
            case 1:
                l2 = d;
                break;

            case 2:
                capacitance = d;
                break;

            case 3:
                fosc = d;
                break;
            default:
                break;

        }
        // Recomputed after every index, including C and Fosc, so totalL matches l1 + l2 after any
        // set.
        totalL = l1 + l2;
    }

    public void setErrorPercent(double d) {
        errorPercent = d;
    }
}
