/*
 * Tests the summing amplifier screen (group 0, entry 4) directly on the activity. text reads a
 * button's label, and enterInto clicks a button, calls CalcScreen.idle before entering so the
 * dialog is up, and then enters a value. Vo is solved from the inputs, one input is solved back
 * from Vo, and a negative R2 is refused with a message while R2 keeps 1 kΩ.
 */
package com.norritec.act_opamp;

import static com.norritec.act_opamp.CalcScreen.enter;
import static com.norritec.act_opamp.CalcScreen.message;
import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.norritec.act_opamp.act_summing.Activity_summing;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SummingScreenTest {
    Activity_summing screen;

    String text(int id) {
        return ((Button) screen.findViewById(id)).getText().toString();
    }

    void enterInto(int id, String value) {
        screen.findViewById(id).performClick();
        // Idling after the click lets the value dialog appear before enter looks for it.
        CalcScreen.idle();
        enter(value);
    }

    @Test
    public void outputFromTheInputsAndOneInputFromTheOutput() {
        screen = CalcScreen.start(Start.main(false), 0, 4, Activity_summing.class);
        assertEquals("Vo\r\n-1.500 V", text(R.id.btn_vo));     // -10 x (0.01 + 0.02 + 0.04 + 0.08)
        enterInto(R.id.btn_v1, "0.11");
        // Raising V1 to 0.11 makes the sum 0.25, so Vo = −10 × 0.25 = −2.5 V.
        assertEquals("Vo\r\n-2.500 V", text(R.id.btn_vo));
        enterInto(R.id.btn_vo, "-1");
        assertEquals("V1\r\n-40.000 mV", text(R.id.btn_v1));     // V1 solved: (1 V - 1.4 V) / 10

        enterInto(R.id.btn_r2, "-2");
        assertEquals(screen.getString(R.string.resistance_should_not_be_negative), message());
        assertEquals("R2\r\n1.000 k\u03A9", text(R.id.btn_r2));
    }
}
