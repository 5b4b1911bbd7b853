package com.norritec.act_opamp.act_osc_hartley;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norritec.act_opamp.CalcTabActivity;
import com.norritec.opamp_tools.R;

import osc.hartley.HartleyCalFragment;
import osc.hartley.HartleyCompFragment;

/**
 * Tabbed screen of the Hartley oscillator: L, C or fosc, and the L/C pairs for a wanted fosc.
 */
public class Activity_osc_hartley_tab extends CalcTabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs(R.string.hartley_oscillator, new Fragment[]{new HartleyCalFragment(), new HartleyCompFragment()},
                new String[]{"Fosc", getString(R.string.component_value)});
    }
}
