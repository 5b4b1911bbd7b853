/*
 * The entries of each calculator group of the main grid (0 basic, 1 comparator, 2 filter,
 * 3 oscillator): title, screen and whether it is free. A group lists only the calculator screens
 * that the app holds.
 */
package app.group;

import android.content.Context;

import com.norritec.act_opamp.act_amp_differential.Activity_amp_differential_tab;
import com.norritec.act_opamp.act_amp_inverting.Activity_amp_inverting_tab;
import com.norritec.act_opamp.act_amp_non_inverting.Activity_amp_non_inverting_tab;
import com.norritec.act_opamp.act_inverting_comparator.Activity_schmitt_trigger1_tab;
import com.norritec.act_opamp.act_lanletra_key.Activity_lanletra_tab_lpf;
import com.norritec.act_opamp.act_lanletra_key_hpf.Activity_lanletra_tab_hpf;
import com.norritec.act_opamp.act_non_inverting_comparator.Activity_schmitt_trigger2_tab;
import com.norritec.act_opamp.act_opamp_instrumentation.Activity_instrumentation_tab;
import com.norritec.opamp_tools.R;

import java.util.ArrayList;
import java.util.List;

public class OpampGroup {
    public String title;
    Class activityClass;
    boolean free;

    public OpampGroup(String title, Class activityClass, boolean free) {
        this.title = title;
        this.activityClass = activityClass;
        this.free = free;
    }

    public static List getItems(Context context, int groupIndex) {
        ArrayList list = new ArrayList();
        switch (groupIndex) {
            case 0:
                list.add(new OpampGroup(context.getString(R.string.inverting_amplifier), Activity_amp_inverting_tab.class, true));
                list.add(new OpampGroup(context.getString(R.string.non_inverting_amplifier), Activity_amp_non_inverting_tab.class, true));
                list.add(new OpampGroup(context.getString(R.string.differential_amplifier), Activity_amp_differential_tab.class, true));
                list.add(new OpampGroup(context.getString(R.string.instrumentaton_amplifier), Activity_instrumentation_tab.class, true));
                break;
            case 1:
                list.add(new OpampGroup(context.getString(R.string.inverting_comparator), Activity_schmitt_trigger1_tab.class, true));
                list.add(new OpampGroup(context.getString(R.string.non_inverting_comparator), Activity_schmitt_trigger2_tab.class, true));
                break;
            case 2:
                list.add(new OpampGroup(context.getString(R.string.second_order_filter_lpf), Activity_lanletra_tab_lpf.class, true));
                list.add(new OpampGroup(context.getString(R.string.second_order_filter_hpf), Activity_lanletra_tab_hpf.class, true));
                break;
            case 3:
                break;
        }
        return list;
    }

    public boolean isFree() {
        return free;
    }

    public Class getActivityClass() {
        return activityClass;
    }
}
