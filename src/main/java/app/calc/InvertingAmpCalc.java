/*
 * Holds one inverting-amplifier operating point (R1, Rf, input and output voltage, gain and an
 * error percent) and derives R1, Rf or Vout from Vout = -Rf/R1 × Vin. Values are read and written
 * by a shared index (0 R1, 1 Rf, 2 Vin, 3 Vout, 4 gain) that the fragments use. Text getters
 * format the values for buttons, list rows and logs.
 */
package app.calc;

import android.content.Context;

import com.norritec.opamp_tools.R;

import app.calc2.UnitFormat;

import java.util.Locale;

public class InvertingAmpCalc {
    // ===== 4 unknow, only need 3 of them ======
    double vin;     // input voltage
    double vout;
    double r1, rf, gain;
    double errorPercent;    // deviation of the snapped resistor gain from the desired gain, in percent

    public InvertingAmpCalc(double r1, double rf, double vin) {
        this.r1 = r1;
        this.rf = rf;
        this.vin = vin;
        // Vout is computed here, so every new instance is consistent and its gain is -rf/r1.
        solveFor(2);
    }

    // solve for the index, index is 0 / 1 / 2 ( R1 / Rf / Vout), then update the gain

    public void solveFor(int index) {
        // Each case rearranges Vout = -Rf/R1 × Vin. For example, Rf 20 kΩ, Vin 5 V and Vout -10 V
        // give R1 = -20000 × 5 / -10 = 10 kΩ. A zero divisor yields an infinite or NaN result, and
        // an index outside 0-2 only recomputes the gain.
        switch (index) {
            case 0:  //R1
                r1 = -rf * vin / vout;
                break;

            case 1:  //Rf
                rf = -vout / vin * r1;
                break;

            case 2:
                vout = -rf / r1 * vin;
                break;
        }

        // The gain is always rebuilt from Rf and R1, so a gain stored through setValue(4) is
        // replaced on the next solve.
        this.gain=-rf/r1;
    }

    // recalc Rf from the stored gain for the given R1
    public void recalcRf(double r1) {
        // Uses the stored gain rather than rf/r1. With gain -2 and R1 1 kΩ, Rf becomes 2 kΩ. The
        // R1 field itself is left unchanged.
        this.rf=-this.gain*r1;
    }


    public String getR1Text() {
        return UnitFormat.formatResistanceOption(r1, true, 3);
    }

    public String getRfText() {

        return UnitFormat.formatResistanceOption(rf, true, 3);
    }

    public String getLabel(Context ctx, int index) {

        switch (index) {
            case 0:
                return "R1";

            case 1:
                return "Rf";

            case 2:
                return "Vi";

            case 3:
                return "Vo";

            case 4:
                return ctx.getString(R.string.gain);

        }
        // Indices outside 0-4 give an empty label; ctx is used only for the gain label.
        return "";
    }

    public String getLabelWithValue(Context ctx, int index) {

        switch (index) {
            case 0:
                return "R1\r\n" + getR1Text();

            case 1:
                return "Rf\r\n" + getRfText();

            case 2:
                return "Vi\r\n" + getVinText();

            case 3:
                return "Vo\r\n" + getVoutText();

            case 4:
                return ctx.getString(R.string.gain) +  "\r\n" + getGainText();

        }
        return "";
    }

    public double getValue(int index) {
        switch (index) {
            case 0:
                return r1;

            case 1:
                return rf;

            case 2:
                return vin;

            case 3:
                return vout;

            case 4:
                return gain;

        }
        return 0.0;
    }

    public double getErrorPercent() {
        return this.errorPercent;
    }

    public String getErrorText() {
        // Formats the value signed with one decimal, so 2.34 becomes "+2.3 %". The field stays 0
        // until setErrorPercent is called.
        return String.format(Locale.getDefault(), "%+.1f %%", this.errorPercent);
    }

    public String getGainText() {
        return String.format(Locale.getDefault(), "%.4f",gain);
    }

    public double getGain() {
        return this.gain;
    }


    public String getVinText() {
        return UnitFormat.formatVoltage(vin, true, 3);
    }

    public String getVoutText() {
        return UnitFormat.formatVoltage(vout, true, 3);
    }


    public String describe() {
        String s = "";
        s += "R1=" + getR1Text() + ", ";
        s += "Rf=" + getRfText() + ", ";
        s += "Vi=" + getVinText() + ", ";
        s += "Vo=" + getVoutText() + ", ";
        return s;

    }

    /**
     * Writes only the one field and re-solves nothing; an unknown index is ignored.
     */
    public void setValue(int index, double val) {
        switch (index) {
            case 0:
                r1=val;
                break;

            case 1:
                rf=val;
                break;

            case 2:
                vin=val;
                break;

            case 3:
                vout=val;
                break;

            case 4:
                gain=val;
                break;

        }
    }

    public void setErrorPercent(double val) {
        this.errorPercent=val;
    }
}
