/*
 * Holds one non-inverting amplifier and keeps its gain in step with Rf and R1. getValue, setValue,
 * getLabel and getDisplayText share one index scheme: 0 R1, 1 Rf, 2 Vin, 3 Vout, 4 gain. solveFor
 * numbers its unknowns differently: 0 R1, 1 Rf, 2 Vout. setValue stores without recomputing, so
 * callers run solveFor afterwards. The format methods supply the text for buttons, table rows and
 * logs.
 */
package dalvotro;

import android.content.Context;

import com.norritec.opamp_tools.R;

import app.calc2.UnitFormat;

import java.util.Locale;

/**
 * Non-inverting op-amp model: Vo = Vi * (1 + Rf/R1).
 * Holds R1, Rf, Vin, and the resulting Vout/Gain.
 */
public class DalvoTroModel {
    double r1;
    double rf;
    double vin;
    double vout;
    double gain;
    /**
     * Percentage deviation from a target gain, set by the search through setDelta; zero until
     * then.
     */
    double delta;

    public DalvoTroModel(double r1, double rf, double vin) {
        this.r1 = r1;
        this.rf = rf;
        this.vin = vin;
        // Solving for Vout makes a new object consistent: (10e3, 20e3, 5) gives Vout 15 and gain
        // 3.
        solveFor(2);
    }

    /**
     * The argument selects the unknown and the other values are taken as given. Gain is always recomputed
     * from Rf and R1 afterwards. When vout equals vin, case 0 divides by zero, and a zero r1 does
     * the same in the other cases.
     */
    public void solveFor(int unknown) {
        switch (unknown) {
            case 0:
                // From Vo/Vi = 1 + Rf/R1: Rf 20e3, Vout 15 and Vin 5 give R1 = 20e3 / (3 - 1) =
                // 10e3.
                r1 = rf / (vout / vin - 1);
                break;
            case 1:
                // R1 10e3, Vout 15 and Vin 5 give Rf = 10e3 * 15 / 5 - 10e3 = 20e3.
                rf = r1 * vout / vin - r1;
                break;
            case 2:
                vout = (1 + rf / r1) * vin;
                break;
        }
        gain = 1 + rf / r1;
    }

    /**
     * Uses the stored gain and the given R1 only, and leaves the r1 field and gain unchanged: gain
     * 3 and R1 10 give Rf 20.
     */
    public void computeRf(double r1) {
        this.rf = gain * r1 - r1;
    }

    public String formatR1() {
        return UnitFormat.formatResistanceOption(r1, true, 3);
    }

    public String formatRf() {
        return UnitFormat.formatResistanceOption(rf, true, 3);
    }

    public String formatVin() {
        return UnitFormat.formatVoltage(vin, true, 3);
    }

    public String formatVout() {
        return UnitFormat.formatVoltage(vout, true, 3);
    }

    public String formatGain() {
        return String.format(Locale.getDefault(), "%.4f", gain);
    }

    /**
     * The sign is always shown, with one decimal: 4.2 gives "+4.2 %" and -0.5 gives "-0.5 %".
     */
    public String formatDelta() {
        return String.format(Locale.getDefault(), "%+.1f %%", delta);
    }


    public double getGain() {
        return this.gain;
    }

    public void setDelta(double percent) {
        this.delta = percent;
    }

    public double getDelta() {
        return this.delta;
    }

    /**
     * An index outside 0 to 4 returns 0; setValue ignores such an index.
     */
    public double getValue(int index) {
        double retval = 0;
        switch (index) {
            case 0:
                retval = r1;
                break;
            case 1:
                retval = rf;
                break;
            case 2:
                retval = vin;
                break;
            case 3:
                retval = vout;
                break;
            case 4:
                retval = gain;
                break;
        }
        return retval;
    }

    public void setValue(int index, double val) {
        switch (index) {
            case 0:
                r1 = val;
                break;
            case 1:
                rf = val;
                break;
            case 2:
                vin = val;
                break;
            case 3:
                vout = val;
                break;
            case 4:
                gain = val;
                break;
        }
    }

    /**
     * Only the gain label is localized, so context is read only for index 4. An index outside 0 to
     * 4 gives an empty string.
     */
    public String getLabel(Context context, int index) {
        String strRetval = "";
        switch (index) {
            case 0:
                strRetval = "R1";
                break;
            case 1:
                strRetval = "Rf";
                break;
            case 2:
                strRetval = "Vi";
                break;
            case 3:
                strRetval = "Vo";
                break;
            case 4:
                strRetval = context.getString(R.string.gain);
                break;
        }
        return strRetval;
    }

    /**
     * Label and value sit on two lines split by CRLF.
     */
    public String getDisplayText(Context context, int index) {
        String strReturn = "";
        switch (index) {
            case 0:
                strReturn = "R1" + "\r\n" + formatR1();
                break;
            case 1:
                strReturn = "Rf" + "\r\n" + formatRf();
                break;
            case 2:
                strReturn = "Vi" + "\r\n" + formatVin();
                break;
            case 3:
                strReturn = "Vo" + "\r\n" + formatVout();
                break;
            case 4:
                strReturn = context.getString(R.string.gain) + "\r\n" + formatGain();
                break;
        }
        return strReturn;
    }

    /**
     * Log text only: gain and delta are left out, and the result ends with ", ".
     */
    public String describe() {
        String str = "";
        str += "R1=" + formatR1() + ", ";
        str += "Rf=" + formatRf() + ", ";
        str += "Vi=" + formatVin() + ", ";
        str += "Vo=" + formatVout() + ", ";
        return str;
    }
}
