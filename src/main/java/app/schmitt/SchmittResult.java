/*
 * Models a Schmitt trigger with two resistors, supply Vs and reference Vref, and keeps its lower
 * and upper trip points and their center consistent with them. applyMode picks the direction: trip
 * points from the parts, or R1 fixed at 1 kΩ with R2 and Vref solved from the trip points. setR1
 * does the same solve for any given R1. One field order, 0 for R1 up to 5 for UTP, indexes label,
 * labelWithValue, valueAt and setValue, which the fragments use to drive one button per field.
 * setValue stores raw input, so callers run applyMode afterwards when derived values must follow.
 */
package app.schmitt;

import android.content.Context;

import com.norritec.opamp_tools.R;

import java.util.Locale;

import app.calc2.UnitFormat;

public class SchmittResult {
    final String logTag = "EECAL";
    double r1;
    double r2;
    double vLtp;
    double vUtp;

    double vs;
    public static final int MODE_R1_R2 = 0; // Given R1/R2, find Vltp, Vutp
    public static final int MODE_LTP_UTP = 1; // Given Vltp, Vutp, find R1/R2
    public static final int MODE_RES = 2; // Given Vltp/Vutp, find R1/R2. R1=1k

    /**
     * Percent shift of the center, set only through setCenterError and zero until then.
     */
    double centerError;

    double vref;
    /**
     * Midpoint of the trip points, refreshed at the end of applyMode and by setValue for indices 4
     * and 5; setR1 leaves it as it is.
     */
    public double vCenter;
    public SchmittResult(double r1_in, double r2_in, double vs_in, double vRef_in) {
        r1 = r1_in;
        r2 = r2_in;
        vs = vs_in;
        vref = vRef_in;
        // Trip points and center are derived right away, so a new object matches its parts.
        applyMode(MODE_R1_R2);
    }

    public void applyMode(int mode) {
        if (mode == MODE_R1_R2) {
            double vrefRatio, vsRatio;
            // Example: R1 1k, R2 2k, Vs 12, Vref 3 give vrefRatio=2/3, vsRatio=1/3, so LTP -2 V, UTP 6 V and
            // center 2 V.
            vrefRatio = r2 / (r1 + r2);
            vsRatio = r1 / (r1 + r2);
            vLtp = -vsRatio * vs + vrefRatio * vref;
            vUtp = vsRatio * vs + vrefRatio * vref;
        } else if (mode == MODE_LTP_UTP || mode == MODE_RES) {
            // Only a width between 0 and 2·Vs gives a positive R2. Any other entry is not taken:
            // the trip points are rebuilt from the present parts instead.
            double deltaV = vUtp - vLtp;
            if (!(deltaV > 0 && deltaV < 2 * vs)) {
                applyMode(MODE_R1_R2);
                return;
            }
            // Both trip-point modes fix R1 at 1 kΩ. Example: Vs 12, LTP -2 and UTP 6 give a width
            // of 8, so R2 = 1k·(24/8 − 1) = 2 kΩ and Vref = 2·3000/2000 = 3 V.
            r1 = 1e3;
            r2 = r1 * (2 * vs / deltaV - 1);
            double vrefRatio = r2 / (r1 + r2);
            double vsRatio = r1 / (r1 + r2);
            // Vref is chosen so the center vrefRatio·Vref equals the old LTP/UTP midpoint; the trip points
            // are then rebuilt from it.
            vref = (vUtp + vLtp) / 2.0 * (r1 + r2) / r2;
            vLtp = -vsRatio * vs + vrefRatio * vref;
            vUtp = vsRatio * vs + vrefRatio * vref;
        }
        // Any other mode value skips both branches and only refreshes the center.
        this.vCenter = (vUtp + vLtp) / 2.0;
    }

    public void setR1(double r1_in_ohm) {
        // The width comes from the stored trip points, which this method does not change; a zero
        // width makes R2 infinite.
        double deltaV = this.vUtp - this.vLtp;
        r1 = r1_in_ohm;
        // Solves vsRatio·2·Vs = UTP - LTP. Example: Vs 12 and a 4 V width need R2 = 5·R1.
        r2 = r1_in_ohm * (2 * vs / deltaV - 1);
        // Vref that keeps the old center: LTP -2, UTP 6, R1 2 kΩ and R2 4 kΩ give 2·6000/4000 = 3
        // V.
        vref = (vUtp + vLtp) / 2.0 * (r1 + r2) / r2;
    }

    public String formatR1() {
        return UnitFormat.formatResistanceOption(r1, true, 3);
    }

    public String formatR2() {
        return UnitFormat.formatResistanceOption(r2, true, 3);
    }

    public String label(Context ctx, int index) {
        // An index outside 0–5 gives an empty string.
        String result = "";
        switch (index) {
            case 0:
                result = "R1";
                break;
            case 1:
                result = "R2";
                break;
            case 2:
                result = "Vs";
                break;
            case 3:
                result = "Vref";
                break;
            case 4:
                result = "V_ltp";
                break;
            case 5:
                result = "V_utp";
                break;
        }
        return result;
    }
    public String labelWithValue(Context ctx, int index) {
        // Name and value are joined by CRLF so that a button shows them on two lines.
        String result = "";
        switch (index) {
            case 0:
                result = "R1\r\n"+this.formatR1();
                break;
            case 1:
                result = "R2\r\n"+this.formatR2();
                break;
            case 2:
                result = "Vs\r\n"+this.formatVs();
                break;
            case 3:
                result = "Vref\r\n"+this.formatVref();
                break;
            case 4:
                result = "V_ltp\r\n"+this.formatLtp();
                break;
            case 5:
                result = "V_utp\r\n"+this.formatUtp();
                break;
        }
        return result;
    }

    public double valueAt(int index) {
        switch (index) {
            case 0:
                return r1;
            case 1:
                return r2;
            case 2:
                return vs;
            case 3:
                return vref;
            case 4:
                return vLtp;
            case 5:
                return vUtp;
        }
        // An unknown index reads as 0.0.
        return 0.0;
    }

    public double getCenterError() {
        return centerError;
    }

    public String formatCenterError() {
        // Signed, with one decimal, then a percent sign: 3.24 gives "+3.2 %" and -0.5 gives "-0.5
        // %"; the decimal mark follows the default locale.
        return String.format(Locale.getDefault(), "%+.1f %%", centerError);
    }

    public String hysteresisLabel(Context ctx) {
        String result = ctx.getString(R.string.v_hysteresis);
        // Hysteresis is UTP minus LTP, e.g. 8 V for trip points of -2 V and 6 V.
        result += " : " + UnitFormat.formatVoltage(vUtp - vLtp, true, 3);
        return result;
    }

    public String formatLtp() {
        return UnitFormat.formatVoltage(vLtp, true, 3);
    }

    public String formatUtp() {
        return UnitFormat.formatVoltage(vUtp, true, 3);
    }

    public String formatVref() {
        return UnitFormat.formatVoltage(vref, true, 3);
    }

    public String formatVs() {
        return UnitFormat.formatVoltage(vs, true, 3);
    }

    /**
     * The stored trip points, center error and center are copied over after construction, replacing
     * the values the constructor derived from R1/R2.
     */
    public SchmittResult copy() {
        SchmittResult result = new SchmittResult(this.r1, this.r2, vs, vref);
        result.vLtp = this.vLtp;
        result.vUtp = this.vUtp;
        result.centerError = centerError;
        result.vCenter = vCenter;
        return result;
    }

    public String describe() {
        // Every part, the last one included, ends with ", "; the fragment writes this string to
        // the log.
        String result = "";
        result += "Vs=" + this.formatVs() + ", ";
        result += "Vref=" + this.formatVref() + ", ";
        result += "R1=" + this.formatR1() + ", ";
        result += "R2=" + this.formatR2() + ", ";
        result += "LTP=" + this.formatLtp() + ", ";
        result += "UTP=" + this.formatUtp() + ", ";
        return result;
    }

    public void setValue(int index, double value) {
        // Only trip-point edits refresh vCenter; the other fields change alone, so derived values
        // stay old until applyMode runs.
        switch (index) {
            case 0:
                r1 = value;
                break;
            case 1:
                r2 = value;
                break;
            case 2:
                vs = value;
                break;
            case 3:
                vref = value;
                break;
            case 4:
                vLtp = value;
                vCenter = (vUtp + vLtp) / 2.0;
                break;
            case 5:
                vUtp = value;
                vCenter = (vUtp + vLtp) / 2.0;
                break;
        }
    }

    public void setCenterError(double centerError) {
        this.centerError = centerError;
    }
}
