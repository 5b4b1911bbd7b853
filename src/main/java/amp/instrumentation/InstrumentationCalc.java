/*
 * Models an instrumentation amplifier whose gain is (1 + 2·R1/R4)·(R3/R2) and whose output is
 * gain·(V2 − V1). Values are addressed by one index scheme: 0–3 are R1–R4, 4–5 are V1–V2, 6 is VO
 * and 7 is gain. The UI uses this scheme in getLabel, getDisplayText, getValue and setValue.
 * recomputeGain runs in the constructor, but setValue never calls it, so callers decide whether
 * gain follows the resistors or is kept as a target value. solveR4 goes the other way and derives
 * R4 from R1 and the stored gain.
 */
package amp.instrumentation;

import android.content.Context;

import com.norritec.opamp_tools.R;

import app.calc2.UnitFormat;

import java.util.Locale;

public class InstrumentationCalc {
    final String logTag = "EECAL";
    double r1;
    double r2;
    double r3;
    double r4;
    double v1;
    double v2;
    double vo;
    double gain;
    double gainError; // only used in comparison table

    public InstrumentationCalc(double r1, double r2, double r3, double r4, double v1, double v2) {
        this.r1 = r1;
        this.r2 = r2;
        this.r3 = r3;
        this.r4 = r4;
        this.v1 = v1;
        this.v2 = v2;
        recomputeGain();
    }

    public void recomputeGain() {
        // gain = (1 + 2*R1/R4) * (R3/R2)
        gain = (1.0 + 2.0 * r1 / r4) * (r3 / r2);
        // With the default values this gives 10 × (4 − 2) = 20 V.
        vo = gain * (v2 - v1);
    }

    // Solve R4 from R1:
    // gain = (1+2*R1/R4)*(R3/R2)  with R2=R3
    // -> 1+2*R1/R4 = gain
    // -> R4 = 2*R1/(gain-1)
    public void solveR4(double r1) {
        // Uses the stored gain, not one derived from the current r4. A gain of exactly 1 divides
        // by zero and gives an infinite R4. Example: gain 10 and r1 = 10 give r4 = 20 / 9 ≈ 2.222.
        this.r4 = (2.0 * r1) / (gain - 1.0);
    }

    public String getLabel(Context context, int index) {
        String[] labels = {"R1", "R2", "R3", "R4", "V1", "V2", "VO", context.getString(R.string.gain)};
        // An out-of-range index returns an empty label instead of throwing.
        if ((index < 0) || (index >= 8)) return "";
        return labels[index];
    }

    public String getDisplayText(Context context, int index) {
        switch (index) {
            case 0:
                return "R1\r\n" + UnitFormat.formatResistanceOption(r1, true, 3);
            case 1:
                return "R2\r\n" + UnitFormat.formatResistanceOption(r2, true, 3);
            case 2:
                return "R3\r\n" + UnitFormat.formatResistanceOption(r3, true, 3);
            case 3:
                return "R4\r\n" + UnitFormat.formatResistanceOption(r4, true, 3);
            case 4:
                return "V1\r\n" + UnitFormat.formatVoltage(v1, true, 3);
            case 5:
                return "V2\r\n" + UnitFormat.formatVoltage(v2, true, 3);
            case 6:
                return "VO\r\n" + UnitFormat.formatVoltage(vo, true, 3);
            case 7:
                // "\r\n" puts the label and the value on separate lines of a button.
                return context.getString(R.string.gain) + "\r\n" + String.format(Locale.getDefault(), "%.4f", gain);
        }
        return "";
    }

    public double getValue(int index) {
        double[] values = {r1, r2, r3, r4, v1, v2, vo, gain};
        // Out-of-range indices return 0.
        if ((index < 0) || (index >= 8)) return 0;
        return values[index];
    }

    public double getGainError() {
        return gainError;
    }

    public String formatGainError() {
        // The sign is always shown, so 0.909 prints as "+0.9 %". The decimal separator follows the
        // default locale.
        return String.format(Locale.getDefault(), "%+.1f %%", gainError);
    }

    public String formatGain() {
        return String.format(Locale.getDefault(), "%.4f", gain);
    }

    public String formatR1() {
        return UnitFormat.formatResistance(r1);
    }

    public String formatR4() {
        return UnitFormat.formatResistance(r4);
    }

    public void setValue(int index, double value) {
        // Indices outside 0–7 fall through with no change.
        switch (index) {
            case 0:
                r1 = value;
                break;
            case 1:
                r2 = value;
                break;
            case 2:
                r3 = value;
                break;
            case 3:
                r4 = value;
                break;
            case 4:
                v1 = value;
                break;
            case 5:
                v2 = value;
                break;
            case 6:
                vo = value;
                break;
            case 7:
                gain = value;
                break;
        }
    }

    public void setGainError(double v) {
        gainError = v;
    }
}
