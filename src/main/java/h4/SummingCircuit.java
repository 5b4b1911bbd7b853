/*
 * Models an inverting summing amplifier in a ten-slot array. The constructor stores the given
 * values and calls setMode(1), so the vo it is passed is replaced by the computed output.
 * Afterwards a caller can change a slot with setValue and call setMode to solve either Vo or V1
 * again. getLabel pairs each slot's name with its formatted value.
 */
package h4;

import android.content.Context;

import app.calc2.UnitFormat;

/**
 * Inverting summing amplifier: Vo = -Rf * (V1/R1 + V2/R2 + V3/R3 + V4/R4).
 * Value index: 0 Rf, 1..4 V1..V4, 5..8 R1..R4, 9 Vo. Mode 1 solves Vo from the inputs, mode 0
 * solves V1 from Vo and the other inputs.
 */
public class SummingCircuit {
    double[] values = new double[10];

    /**
     * r and v must each hold at least four entries.
     */
    public SummingCircuit(double[] r, double[] v, double rf, double vo) {
        values[0] = rf;
        for (int i = 0; i < 4; i++) {
            values[1 + i] = v[i];
            values[5 + i] = r[i];
        }
        values[9] = vo;
        setMode(1);
    }

    public boolean isResistor(int index) {
        return index == 0 || (index >= 5 && index <= 8);
    }

    public void setValue(int index, double value) {
        values[index] = value;
    }

    public double getValue(int index) {
        return values[index];
    }

    public void setMode(int mode) {
        if (mode == 1) {
            double sum = 0;
            // Example: Rf=10k, V1=1 V, R1=10k, and V2..V4 at 0 gives sum=1e-4, so Vo=-1 V. A zero
            // resistor gives an infinite or NaN result.
            for (int i = 1; i <= 4; i++) sum += values[i] / values[i + 4];
            values[9] = -values[0] * sum;
        } else {
            // V1 = R1 * (-Vo/Rf - V2/R2 - V3/R3 - V4/R4). For example, Vo=-2 V, Rf=R1=10k and the
            // other inputs at 0 give V1=2e-4*10k=2 V.
            double sum = -values[9] / values[0];
            for (int i = 2; i <= 4; i++) sum -= values[i] / values[i + 4];
            values[1] = sum * values[5];
        }
    }

    public String getTitle(Context ctx, int index) {
        if (index == 0) return "Rf";
        if (index == 9) return "Vo";
        // Indices 5..8 map to R1..R4 and 1..4 to V1..V4.
        return (isResistor(index) ? "R" + (index - 4) : "V" + index);
    }

    public String getLabel(Context ctx, int index) {
        String text = isResistor(index) ? UnitFormat.formatResistanceOption(values[index], true, 3)
                : UnitFormat.formatVoltage(values[index], true, 3);
        // The title and the value are joined by CR LF, giving two lines.
        return getTitle(ctx, index) + "\r\n" + text;
    }
}
