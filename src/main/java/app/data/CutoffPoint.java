/*
 * Holds one computed RC cutoff row. Each quantity is kept both as a raw double and as display
 * text, and the paired setters set the two together. ResultListAdapter shows only the text fields;
 * the doubles stay available for other code such as export.
 */
package app.data;

public class CutoffPoint {
    public String capacitanceText;
    public String errorPercentText;
    public String frequencyText;
    public String resistanceText;
    public double resistance;
    public double capacitance;
    public double errorPercent;
    public double frequency;

    public void setCapacitance(double capacitance, String capacitanceText) {
        this.capacitance = capacitance;
        this.capacitanceText = capacitanceText;
    }

    public void setErrorPercent(double errorPercent, String errorPercentText) {
        this.errorPercent = errorPercent;
        this.errorPercentText = errorPercentText;
    }

    public void setFrequency(double frequency, String frequencyText) {
        this.frequency = frequency;
        this.frequencyText = frequencyText;
    }

    public void setResistance(double resistance, String resistanceText) {
        this.resistance = resistance;
        this.resistanceText = resistanceText;
    }
}
