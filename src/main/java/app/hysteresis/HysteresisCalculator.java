package app.hysteresis;

import android.content.Context;

import app.calc2.UnitFormat;

import com.norritec.opamp_tools.R;

import java.util.Locale;

/**
 * Schmitt-trigger hysteresis model: thresholds follow from R1, R2, Vs and Vref, or R2 and Vref
 * follow from the thresholds.
 */
public class HysteresisCalculator {
    double r1, r2;
    double lowerThreshold, upperThreshold;     // hysteresis lower, upper threshold voltage
    double vref, vs;                           // reference voltage, opamp saturation voltage.
    double centerError;
    public double midpoint;
    final String tag = "EECAL";


    public HysteresisCalculator(double r1, double r2, double vs, double vref) {
        this.r1 = r1;
        this.r2 = r2;
        this.vs = vs;
        this.vref = vref;
        calculate(0);
    }

    /**
     * calculate different variable
     *
     * @param mode : 0 : calculate LTP, UTP from R1, R2, Vs, Vref ;
     *             1 or 2 : set R1 to 1k and derive R2, Vref, LTP, UTP from the current thresholds
     */
    public void calculate(int mode) {

        // Any mode other than 0, 1 or 2 changes nothing but the midpoint.
        if (mode == 0) {
            // Thresholds sit symmetric about (R1/R2 + 1)*Vref, offset by (R1/R2)*Vs. Example:
            // R1=1k, R2=10k, Vs=10, Vref=0 gives -1 V and +1 V.
            lowerThreshold = -(r1 / r2) * vs + ((r1 / r2) + 1) * vref;
            upperThreshold = (r1 / r2) * vs + ((r1 / r2) + 1) * vref;
        } else if (mode == 1 || mode == 2) {
            double newR2;
            // Only a positive width gives a positive R2. Any other entry is not taken: the
            // thresholds are rebuilt from the present parts instead.
            if (!(upperThreshold > lowerThreshold)) {
                calculate(0);
                return;
            }
            r1 = 1000;
            // Width UTP-LTP equals 2*(R1/R2)*Vs, solved for R2.
            newR2 = 2 * r1 * vs / (upperThreshold - lowerThreshold);
            // Vref is the threshold centre divided by the gain (R1/R2 + 1). Example: thresholds -1
            // and +3 with R1/R2 = 0.1 give Vref = 1/1.1.
            vref = (upperThreshold + lowerThreshold) / 2 / ((r1 / newR2) + 1);
            // Thresholds are recomputed from the derived R2 and Vref, which reproduces the inputs
            // except for rounding.
            lowerThreshold = (vref * (1 + (r1 / newR2))) - ((r1 / newR2) * vs);
            upperThreshold = (vref * (1 + (r1 / newR2))) + ((r1 / newR2) * vs);
            // R2 is assigned last because the lines above only read the local value.
            r2 = newR2;
        }
        // Every mode refreshes the midpoint so that it matches the thresholds.
        midpoint = (lowerThreshold + upperThreshold) / 2.0;
    }

    /**
     * set r1 and recompute r2 and vref so that the thresholds are kept
     *
     * @param r new value of r1
     */
    public void setR1(double r) {
        r1 = r;
        // R2 is rescaled in proportion to R1, so the threshold width stays the same. The
        // thresholds themselves are not rewritten.
        r2 = 2 * r1 * vs / (upperThreshold - lowerThreshold);

        // This must come after the new R2, because Vref depends on the R1/R2 ratio.
        vref = (upperThreshold + lowerThreshold) / 2 / ((r1 / r2) + 1);
    }


    public String getR1Text() {
        return (UnitFormat.formatResistanceOption(r1, true, 3));
    }

    public String getR2Text() {
        return (UnitFormat.formatResistanceOption(r2, true, 3));
    }


    /**
     * Return the text of one variable
     *
     * @param ID row id of the variable
     * @return the label, or an empty string for an unknown id
     */
    public String getLabel(Context context, int ID) {
        String str = "";

        // Row ids 0-5 are the same in getLabel, getLabelWithValue, getValue and setValue.
        switch (ID) {
            case 0:
                str = "R1";
                break;
            case 1:
                str = "R2";
                break;
            case 2:
                str = "Vs";
                break;
            case 3:
                str = "Vref";
                break;
            case 4:
                str = "V_ltp";
                break;
            case 5:
                str = "V_utp";
                break;
        }
        return str;
    }

    /**
     * get with text including value
     *
     * @param ID row id of the variable
     * @return the label and the formatted value, or an empty string for an unknown id
     */
    public String getLabelWithValue(Context context, int ID) {
        String str = "";

        switch (ID) {
            case 0:
                str = "R1\r\n" + getR1Text();
                break;
            case 1:
                str = "R2\r\n" + getR2Text();
                break;
            case 2:
                str = "Vs\r\n" + getVsText();
                break;
            case 3:
                str = "Vref\r\n" + getVrefText();
                break;
            case 4:
                str = "V_ltp\r\n" + getLtpText();
                break;
            case 5:
                str = "V_utp\r\n" + getUtpText();
                break;
        }
        return str;
    }

    public double getValue(int ID) {
        double d = 0;
        switch (ID) {
            case 0:
                d = r1;
                break;
            case 1:
                d = r2;
                break;
            case 2:
                d = vs;
                break;
            case 3:
                d = vref;
                break;
            case 4:
                d = lowerThreshold;
                break;
            case 5:
                d = upperThreshold;
                break;
        }
        return d;
    }

    public double getCenterError() {
        return centerError;
    }


    /**
     * format the center error into xx%
     */
    public String getCenterErrorText() {
        // Uses the device locale, so the decimal separator may be a comma. The sign is always
        // shown.
        String str = String.format(Locale.getDefault(), "%+.1f %%", centerError);
        return str;
    }

    public String getHysteresisLabel(Context context) {
        return context.getString(R.string.v_hysteresis) + " : " + UnitFormat.formatVoltage(upperThreshold - lowerThreshold, true, 3);
    }

    public String getLtpText() {
        return UnitFormat.formatVoltage(lowerThreshold, true, 3);
    }

    public String getUtpText() {
        return UnitFormat.formatVoltage(upperThreshold, true, 3);
    }

    public String getVrefText() {
        return UnitFormat.formatVoltage(vref, true, 3);
    }

    public String getVsText() {
        return UnitFormat.formatVoltage(vs, true, 3);
    }

    /**
     * @return a copy of this calculator with the same values
     */
    public HysteresisCalculator copy() {
        // The constructor recomputes the thresholds, so the saved values are copied over
        // afterwards to keep thresholds set by hand.
        HysteresisCalculator new_hysteresis = new HysteresisCalculator(r1, r2, vs, vref);
        new_hysteresis.lowerThreshold = this.lowerThreshold;
        new_hysteresis.upperThreshold = this.upperThreshold;
        new_hysteresis.centerError = this.centerError;
        new_hysteresis.midpoint = this.midpoint;
        return new_hysteresis;

    }


    /**
     * return the parameter calculated
     */
    public String describe() {
        String str = "";
        str += "Vs=" + getVsText() + ", ";
        str += "Vref=" + getVrefText() + ", ";
        str += "R1=" + getR1Text() + ", ";
        str += "R2=" + getR2Text() + ", ";
        str += "LTP=" + getLtpText() + ", ";
        str += "UTP=" + getUtpText() + ", ";
        return str;
    }

    /**
     * set value
     *
     * @param rowid row id
     * @param v     value to set
     */
    public void setValue(int rowid, double v) {
        // Rows 0-3 leave the thresholds stale until calculate is called. Only the threshold rows
        // update the midpoint.
        switch (rowid) {
            case 0:
                r1 = v;
                break;
            case 1:
                r2 = v;
                break;
            case 2:
                vs = v;
                break;
            case 3:
                vref = v;
                break;
            case 4:
                lowerThreshold = v;
                // The midpoint is kept in step here because calculate is not run.
                midpoint = (lowerThreshold + upperThreshold) / 2.0;
                break;
            case 5:
                upperThreshold = v;
                midpoint = (lowerThreshold + upperThreshold) / 2.0;
                break;
        }
    }

    /**
     * Stored as given; nothing in this class derives it.
     */
    public void setCenterError(double d) {
        centerError = d;
    }
}
