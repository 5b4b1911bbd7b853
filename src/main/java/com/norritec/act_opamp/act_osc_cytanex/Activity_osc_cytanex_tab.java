package com.norritec.act_opamp.act_osc_cytanex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norritec.act_opamp.CalcTabActivity;
import com.norritec.opamp_tools.R;

import app.cytanex.CytanexComponentFragment;
import app.cytanex.CytanexFreqFragment;

/**
 * Tabbed screen of the LC oscillator with C1 and C2 in series: L, C or fosc, and the L/C pairs for
 * a wanted fosc.
 */
public class Activity_osc_cytanex_tab extends CalcTabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs(R.string.cytanex_oscillator, new Fragment[]{new CytanexFreqFragment(), new CytanexComponentFragment()},
                new String[]{"Fosc", getString(R.string.component_value)});
    }
}
