/*
 * Opens the RC time-constant screen with two tabs, the circuit page and the calculator, in that
 * order.
 */
package com.norritec.act_opamp.act_rc_time;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norritec.act_opamp.CalcTabActivity;
import com.norritec.opamp_tools.R;

import app.bratatec.CircuitFragment;
import app.bratatec.TimeConstantFragment;

/**
 * Tabbed screen of the RC time constant: the circuit page and the calculator.
 */
public class Activity_rc_time_tab extends CalcTabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The labels line up with the pages by index: circuit first, then time constant.
        setupTabs(R.string.time_constant, new Fragment[]{new CircuitFragment(), new TimeConstantFragment()},
                new String[]{getString(R.string.circuit), getString(R.string.time_constant)});
    }
}
