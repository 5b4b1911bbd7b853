/*
 * Keeps the three linked values of an RC filter and recomputes any one of them from the other two
 * using fc = 1/(2*pi*R*C). The setters only store a value, so solveFor must be called afterward to
 * restore the relation. The text getters prefix a label and a line break for button display.
 */
package app.data;

import android.content.Context;

import app.calc2.UnitFormat;

public class RcComponents {
    final String tag = "EECAL";
    double resistance;
    double capacitance;
    double cutoffFrequency;

    public RcComponents(double resistance, double capacitance) {
        this.resistance = resistance;
        this.capacitance = capacitance;
        // cutoffFrequency starts at 0, so fc must be solved first; solving R or C from a zero fc
        // would give an infinite value.
        solveFor(2);
    }

    // Mode 0 solves R, 1 solves C, 2 solves fc, from fc = 1 / (2 * pi * R * C)
    public void solveFor(int mode) {
        // Modes outside 0 to 2 leave all values unchanged.
        if (mode < 0 || mode >= 3) {
            return;
        }
        if (mode == 0) {
            // For example, fc = 15.9 Hz and C = 1 uF give R of about 10 kOhm.
            resistance = 1.0 / (2.0 * Math.PI) / cutoffFrequency / capacitance;
        } else if (mode == 1) {
            // For example, R = 10 kOhm and fc = 15.9 Hz give C of about 1 uF.
            capacitance = 1.0 / (2.0 * Math.PI) / resistance / cutoffFrequency;
        } else if (mode == 2) {
            cutoffFrequency = 1.0 / (2.0 * Math.PI) / resistance / capacitance;
        }
    }

    public double getCapacitance() {
        return capacitance;
    }

    public String getCapacitanceText() {
        return "C" + "\r\n" + UnitFormat.formatCapacitanceFixed(capacitance, 3);
    }

    public double getCutoffFrequency() {
        return cutoffFrequency;
    }

    public String getCutoffFrequencyText(Context activity) {
        return "fc" + "\r\n" + UnitFormat.formatFrequency(cutoffFrequency);
    }

    public double getResistance() {
        return resistance;
    }

    public String getResistanceText() {
        return "R" + "\r\n" + UnitFormat.formatResistanceFixed(resistance, 3);
    }

    public void setCapacitance(double capacitance) {
        this.capacitance = capacitance;
    }

    public void setCutoffFrequency(double cutoffFrequency) {
        this.cutoffFrequency = cutoffFrequency;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }
}
