package com.norritec.act_opamp.act_osc_phase_shift;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norritec.act_opamp.CalcTabActivity;
import com.norritec.opamp_tools.R;

import app.oscillator.PhaseShiftCalFragment;
import app.oscillator.PhaseShiftCalcFragment;

/**
 * Tabbed screen of the RC phase-shift oscillator: R, C or fosc with Rfb, and the R/C pairs for a
 * wanted fosc.
 */
public class Activity_osc_phase_shift_tab extends CalcTabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs(R.string.phase_shift_oscillator, new Fragment[]{new PhaseShiftCalFragment(), new PhaseShiftCalcFragment()},
                new String[]{"Fosc", getString(R.string.component_value)});
    }
}
