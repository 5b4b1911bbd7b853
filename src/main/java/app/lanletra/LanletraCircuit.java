package app.lanletra;

import android.content.Context;

import com.norritec.opamp_tools.R;

import java.util.Locale;

import app.calc2.UnitFormat;

/**
 * Second-order unity-gain filter. Low-pass: R1 and R2 in series from the input, C1 from their
 * junction to the output, C2 from the op-amp input to ground; Q = √(R1·R2·C1·C2) / (C2·(R1 + R2)).
 * High-pass (MultiFeedbackPoint): the same with R and C swapped; Q = √(R1·R2·C1·C2) / (R1·(C1 + C2)).
 * Both: fc = 1 / (2π·√(R1·R2·C1·C2)). Value indices: 0 R1, 1 R2, 2 C1, 3 C2, 4 fc, 5 Q.
 */
public class LanletraCircuit {
    public double r1, r2, c1, c2;
    public double fc, qFactor;
    public double rangeMin = 1e3, rangeMax = 100e3;     // range swept by the finder: ohm, or farad for the high-pass
    double error;                                       // fc error in percent
    final boolean highPass;

    public LanletraCircuit(double r1, double r2, double c1, double c2) {
        this(r1, r2, c1, c2, false);
    }

    protected LanletraCircuit(double r1, double r2, double c1, double c2, boolean highPass) {
        this.r1 = r1;
        this.r2 = r2;
        this.c1 = c1;
        this.c2 = c2;
        this.highPass = highPass;
        if (highPass) {
            rangeMin = 1e-9;
            rangeMax = 1e-6;
        }
        calculate(0);
    }

    /**
     * 0: fc and Q from the components. 1: from fc and Q, C1 and C2 keeping R1 and R2 (low-pass),
     * or R1 and R2 keeping C1 and C2 (high-pass).
     */
    public void calculate(int mode) {
        double w = 2 * Math.PI * fc;
        if (mode == 0) {
            double rc = Math.sqrt(r1 * r2 * c1 * c2);
            fc = 1 / (2 * Math.PI * rc);
            qFactor = rc / (highPass ? r1 * (c1 + c2) : c2 * (r1 + r2));
        } else if (mode == 1 && highPass) {
            r1 = 1 / (w * qFactor * (c1 + c2));
            r2 = qFactor * (c1 + c2) / (w * c1 * c2);
        } else if (mode == 1) {
            c2 = 1 / (w * qFactor * (r1 + r2));
            c1 = qFactor * (r1 + r2) / (w * r1 * r2);
        }
    }

    /**
     * Equal parts of the swept kind, R1 = R2 = x (low-pass) or C1 = C2 = x (high-pass); the
     * other two follow from fc and Q.
     */
    public void solve(double x) {
        if (highPass) c1 = c2 = x;
        else r1 = r2 = x;
        calculate(1);
    }

    public void setRangeMin(double value) {
        rangeMin = value;
    }

    public void setRangeMax(double value) {
        rangeMax = value;
    }

    public void setError(double percent) {
        error = percent;
    }

    public double getDelta() {
        return error;
    }

    public String getR1Text() {
        return UnitFormat.formatResistanceOption(r1, true, 3);
    }

    public String getR2Text() {
        return UnitFormat.formatResistanceOption(r2, true, 3);
    }

    public String getC1Text() {
        return UnitFormat.formatCapacitanceOption(c1, true, 3);
    }

    public String getC2Text() {
        return UnitFormat.formatCapacitanceOption(c2, true, 3);
    }

    public String getTitle(Context context, int index) {
        String[] titles = {"R1", "R2", "C1", "C2", "fc", context.getString(R.string.q_factor)};
        return titles[index];
    }

    public double getValue(int index) {
        double[] values = {r1, r2, c1, c2, fc, qFactor};
        return values[index];
    }

    /**
     * Stores one value; the caller runs calculate afterwards.
     */
    public void setValue(int index, double value) {
        switch (index) {
            case 0: r1 = value; break;
            case 1: r2 = value; break;
            case 2: c1 = value; break;
            case 3: c2 = value; break;
            case 4: fc = value; break;
            case 5: qFactor = value; break;
        }
    }

    String getValueText(int index) {
        String[] texts = {getR1Text(), getR2Text(), getC1Text(), getC2Text(),
                UnitFormat.formatFrequency(fc), String.format(Locale.getDefault(), "%.3f", qFactor)};
        return texts[index];
    }

    public String getButtonText(Context context, int index) {
        return getTitle(context, index) + "\r\n" + getValueText(index);
    }

    public String getRangeText(Context context) {
        if (highPass) {
            return context.getString(R.string.range) + "\r\n" + UnitFormat.formatCapacitance(rangeMin)
                    + " ~ " + UnitFormat.formatCapacitance(rangeMax);
        }
        return context.getString(R.string.range) + "\r\n" + UnitFormat.formatResistance(rangeMin)
                + " ~ " + UnitFormat.formatResistance(rangeMax);
    }

    public String getDampingText(Context context) {
        return String.format(Locale.getDefault(), "%s \u03B6 = 1/(2Q) = %.3f", context.getString(R.string.damping_ratio), 1 / (2 * qFactor));
    }

    public String describe() {
        return "R1=" + getR1Text() + ", R2=" + getR2Text() + ", C1=" + getC1Text() + ", C2=" + getC2Text()
                + ", fc=" + UnitFormat.formatFrequency(fc) + ", Q=" + getValueText(5) + ", ";
    }
}
