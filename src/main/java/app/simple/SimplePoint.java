package app.simple;

/**
 * One row of CsvExporter.exportSimpleTable: values 0 R, 1 C and 2 f, and the error in percent.
 * Nothing in the app fills it yet.
 */
public class SimplePoint {
    double resistance, capacitance, frequency, delta;

    public double getValue(int index) {
        double[] values = {resistance, capacitance, frequency};
        return values[index];
    }

    public double getDelta() {
        return delta;
    }
}
