package app.filter;

import app.lanletra.LanletraCircuit;

/**
 * The high-pass form of LanletraCircuit: C1 and C2 in series from the input, R1 from their
 * junction to the output, R2 from the op-amp input to ground. The finder sweeps C1 = C2 over a
 * capacitor range.
 */
public class MultiFeedbackPoint extends LanletraCircuit {
    public MultiFeedbackPoint(double r1, double r2, double c1, double c2) {
        super(r1, r2, c1, c2, true);
    }
}
