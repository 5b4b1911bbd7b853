package app.amp.differential;

import android.content.Context;

import app.calc2.UnitFormat;

import com.norritec.opamp_tools.R;

import java.util.Locale;

/**
 * Holds one resistor pair with its input and output voltage, and keeps gain equal to rf / r1 after
 * every solveFor call. Example: r1 = 10000 and rf = 20000 give a gain of 2.
 */
public class ResistorGainModel {
    double r1;                  //r1, unit in ohm
    double rf;                  //rf
    double vi;                  //input voltage
    double vo;                  //output voltage
    double gain;               //voltage gain
    double delta;               //gain error in %

    public ResistorGainModel(double r1, double rf, double vi) {
        this.r1 = r1;
        this.rf = rf;
        this.vi = vi;

        // Index 2 solves vo, so a new model always has vo = rf / r1 * vi. Example: 20000 / 10000 *
        // 5 = 10 V.
        solveFor(2);            //auto solve from R1 and Rf
    }

    public String formatR1() {
        return UnitFormat.formatResistanceOption(r1, true, 3);
    }

    public String formatRf() {
        return UnitFormat.formatResistanceOption(rf, true, 3);
    }

    public String formatVi() {
        return UnitFormat.formatVoltage(vi, true, 3);
    }

    public String formatVo() {
        return UnitFormat.formatVoltage(vo, true, 3);
    }

    public double getDelta() {
        return delta;
    }

    public String formatGain() {
        return String.format(Locale.getDefault(), "%.4f", gain);
    }

    public String formatDelta() {
        return String.format(Locale.getDefault(), "%+.1f %%", delta);
    }

    public double getGain() {
        return gain;
    }

    /**
     * The argument becomes a new r1 candidate, not a resistance for rf. The stored gain scales it
     * into the matching rf. Example: gain 2 and 470 ohm give rf = 940. r1 and gain are left
     * unchanged.
     */
    public void updateRf(double r1_ohm) {
        this.rf = this.gain * r1_ohm;
    }

    /**
     * 0 solves r1, 1 solves rf, 2 solves vo, and any other index only recomputes gain. A zero vo,
     * vi or r1 divisor gives Infinity or NaN here instead of an exception.
     */
    public void solveFor(int i_indx) {
        switch (i_indx) {
            case 0:         //solve R1
                this.r1 = rf * vi / vo;
                break;
            case 1:         //solve Rf
                this.rf = vo / vi * r1;
                break;
            case 2:         //solve vo
                this.vo = rf / r1 * vi;
                break;
        }
        // Gain is always recomputed after solving, so any gain set earlier through setValue(4) is
        // overwritten.
        gain = rf / r1;
    }

    /**
     * Each entry, including the last, ends with ", ".
     */
    public String describe() {
        String s = "";
        s += "R1=" + formatR1() + ", ";
        s += "Rf=" + formatRf() + ", ";
        s += "Vi=" + formatVi() + ", ";
        s += "Vo=" + formatVo() + ", ";

        return s;
    }

    /**
     * An index outside 0..4 returns an empty string.
     */
    public String getLabelWithValue(Context context, int i_indx) {
        /*
         * @param context: context ref
         * @param i_indx: 0->R1, 1->Rf, 2->Vi, 3->Vo, 4->gain
         * @return
         *      String contain label and value
         */

        String res = "";
        switch (i_indx) {
            case 0:     //R1
                res += "R1" + "\r\n" + formatR1();
                break;
            case 1:     //rf
                res += "Rf" + "\r\n" + formatRf();
                break;
            case 2:     //input voltage
                res += "Vi\r\n" + formatVi();
                break;
            case 3:     //output voltage
                res += "Vo\r\n" + formatVo();
                break;
            case 4:     //gain
                res += context.getString(R.string.gain) + "\r\n" + formatGain();
                break;
        }
        return res;
    }

    public String getLabel(Context context, int i_indx) {
        /*
         * @param context: context ref
         * @param i_indx: 0->R1, 1->Rf, 2->Vi, 3->Vo, 4->gain
         * @return
         *      String contain label
         */

        String res = "";
        switch (i_indx) {
            case 0:     //R1
                res = "R1";
                break;
            case 1:     //rf
                res = "Rf";
                break;
            case 2:     //input voltage
                res = "Vi";
                break;
            case 3:     //output voltage
                res = "Vo";
                break;
            case 4:     //gain
                res = context.getString(R.string.gain);
                break;
        }
        return res;
    }

    /**
     * An unknown index returns 0.
     */
    public double getValue(int i_index) {
        double result = 0;
        switch (i_index) {
            case 0:     //R1
                result = r1;
                break;
            case 1:     //rf
                result = rf;
                break;
            case 2:     //Vi ( Input voltage)
                result = vi;
                break;
            case 3:     //Vo (output voltage)
                result = vo;
                break;
            case 4:     //Gain
                result = gain;
                break;
        }
        return result;
    }

    /**
     * This only stores the value and never re-solves. Callers must run solveFor afterwards to keep
     * the other fields consistent.
     */
    public void setValue(int i_indx, double d) {
        /**
         *  set the model 's value
         * @param i_indx: array index . Check getValue for detail
         * @param d:    double value to be stored to modle
         */
        switch (i_indx) {
            case 0:     //R1
                r1 = d;
                break;
            case 1:     //rf
                rf = d;
                break;
            case 2:     //Vi(Input voltage)
                vi = d;
                break;
            case 3:     //Vo(output voltage)
                vo = d;
                break;
            case 4:     //gain
                gain = d;
                break;
        }
    }

    public void setDelta(double delta) {
        this.delta = delta;
    }

}
