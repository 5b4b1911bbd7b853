package com.norritec.act_opamp.act_rc_filter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norritec.act_opamp.CalcTabActivity;
import com.norritec.opamp_tools.R;

import app.data.RcComponentFragment;
import app.data.RcCutoffFreqFragment;
import app.data.RcHpfFragment;
import app.data.RcLpfFragment;

/**
 * Tabbed screen of the first-order RC filter: low-pass and high-pass pages, the cutoff calculator
 * and the R/C finder.
 */
public class Activity_rc_filter_tab extends CalcTabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs(R.string.rc_filter, new Fragment[]{new RcLpfFragment(), new RcHpfFragment(), new RcCutoffFreqFragment(), new RcComponentFragment()},
                new String[]{getString(R.string.lpf), getString(R.string.hpf),
                        getString(R.string.cutoff_freq), getString(R.string.component_value)});
    }

    @Override
    protected void onDestroy() {
        // The finder's rows are static; they go with the screen.
        RcComponentFragment.results.clear();
        super.onDestroy();
    }
}
