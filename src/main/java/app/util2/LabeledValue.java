/*
 * Pairs a text label with an integer value, both set together.
 */
package app.util2;

public class LabeledValue {
    String label = "";
    int value = 0;

    public LabeledValue() {
    }

    public int getValue() {
        return value;
    }

    public boolean hasValue() {
        // Zero counts as no value, so a stored 0 cannot be told apart from the unset default.
        if (value == 0) return false;
        return true;
    }

    public void setLabelAndValue(String label, int value) {
        this.label = label;
        this.value = value;
    }


}
