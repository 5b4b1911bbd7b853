/*
 * Shows each HartleyCalc in a shared list as one row with inductor, capacitor, frequency-error and
 * frequency columns, reusing row views through a holder kept in the view tag.
 */
package osc.hartley;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

import java.util.List;

public class HartleyDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list reference; every element must be a HartleyCalc for the cast in getView,
     * and the caller must notify after changing it.
     */
    List items;


    public HartleyDetailAdapter(Context c, List arrayList) {
        inflater = LayoutInflater.from(c);
        items = arrayList;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailHolder holder;

        // New rows inflate the layout and look up the four TextViews once; recycled rows take them
        // back from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.listadapter_osc_hartley_detail, null);
            holder = new DetailHolder();

            holder.indText = convertView.findViewById(R.id.tv_ind);
            holder.capText = convertView.findViewById(R.id.tv_cap);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            holder.freqText = convertView.findViewById(R.id.tv_freq);
            convertView.setTag(holder);
        } else {
            holder = (DetailHolder) convertView.getTag();
        }
        HartleyCalc calc = (HartleyCalc) items.get(position);
        // Shows L1 only; the candidates built by the comparison search have equal halves, so this
        // is each inductor's value.
        holder.indText.setText(calc.getL1Text());
        holder.capText.setText(calc.getCapacitanceText());
        holder.deltaText.setText(calc.getErrorText());
        holder.freqText.setText(calc.getFoscDisplay());


        return convertView;

    }


    static class DetailHolder {
        TextView indText;
        TextView capText;
        TextView deltaText;
        TextView freqText;
    }

}
