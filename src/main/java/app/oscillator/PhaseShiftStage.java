/*
 * Holds one RC phase-shift oscillator design: resistance, capacitance, frequency, the derived
 * feedback resistor and a deviation percentage. Quantities are addressed by index, 0 = R, 1 = C, 2
 * = frequency, with 3 readable only for the feedback resistor; setValue stores one, and solve
 * recomputes a chosen one from the other two. Callers call solve after setValue, since setValue
 * alone leaves the derived values unchanged.
 */
package app.oscillator;

import android.content.Context;

import app.calc2.UnitFormat;

import java.util.Locale;

public class PhaseShiftStage {
    final String logTag = "EECAL";
    double resistance;
    double capacitance;
    double frequency;
    double feedbackResistor;
    double deltaPercent;

    public PhaseShiftStage(double r, double c) {
        resistance = r;
        capacitance = c;
        // Frequency is the derived value at construction, so it is valid right away.
        solve(2);
    }

    // fosc = 1 / (2π · R · C · √6); 0.15915494309189535 is 1 / (2π)
    public void solve(int solveFor) {
        if (solveFor == 0) {
            resistance = 0.15915494309189535 / capacitance / Math.sqrt(6.0) / frequency;
        } else if (solveFor == 1) {
            capacitance = 0.15915494309189535 / resistance / Math.sqrt(6.0) / frequency;
        } else if (solveFor == 2) {
            frequency = 0.15915494309189535 / resistance / capacitance / Math.sqrt(6.0);
        }
        // Rebuilt on every solve call, even for an index that leaves R, C and frequency untouched.
        // Example: R = 10 kΩ gives 290 kΩ.
        feedbackResistor = 29.0 * resistance;
    }

    public double resistanceFor(double c) {
        // Same formula as solving for R, but for a given capacitance and without changing this
        // stage; the sweep uses it to try candidate capacitances.
        return 0.15915494309189535 / c / Math.sqrt(6.0) / frequency;
    }

    public String getCapText() {
        return UnitFormat.formatCapacitance(capacitance);
    }

    public String getCapDisplay() {
        return UnitFormat.formatCapacitanceOption(capacitance, true, 3);
    }

    public String getResText() {
        return UnitFormat.formatResistance(resistance);
    }

    public String getResDisplay() {
        return UnitFormat.formatResistanceOption(resistance, true, 3);
    }

    public String getButtonLabel(Context context, int index) {
        switch (index) {
            case 0:
                return "R";
            case 1:
                return "C";
            case 2:
                return "Fosc";
        }
        return "";
    }

    public String getButtonText(Context context, int index) {
        switch (index) {
            case 0:
                return "R\r\n" + getResDisplay();
            case 1:
                return "C\r\n" + getCapDisplay();
            case 2:
                return "Fosc\r\n" + getFoscText();
        }
        return "";
    }

    public double getValue(int index) {
        switch (index) {
            case 0:
                return resistance;
            case 1:
                return capacitance;
            case 2:
                return frequency;
            case 3:
                return feedbackResistor;
        }
        // Unknown indices give 0 here and "" from the label methods; setValue ignores them.
        return 0;
    }

    public double getDeltaPercent() {
        return deltaPercent;
    }

    public String getDeltaText() {
        // Signed with one decimal, so 0.5 becomes "+0.5 %" and -1.24 becomes "-1.2 %", with the
        // locale choosing the decimal separator.
        return String.format(Locale.getDefault(), "%+.1f %%", deltaPercent);
    }

    public String getFoscText() {
        return UnitFormat.formatFrequency(frequency);
    }

    public String getFeedbackText(Context context) {
        return "R<sub>fb</sub> = " + UnitFormat.formatResistanceOption(feedbackResistor, true, 3);
    }

    public String describe() {
        String line = "Fosc=" + getFoscText() + ", ";
        line += "R1=" + getResDisplay() + ", ";
        line += "C1=" + getCapDisplay() + ", ";
        return line;
    }

    /**
     * The feedback resistor and deltaPercent cannot be set through here.
     */
    public void setValue(int index, double value) {
        switch (index) {
            case 0:
                resistance = value;
                break;
            case 1:
                capacitance = value;
                break;
            case 2:
                frequency = value;
                break;
        }
    }

    public void setDeltaPercent(double value) {
        deltaPercent = value;
    }
}
