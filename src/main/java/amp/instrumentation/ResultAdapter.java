/*
 * Shows one row per InstrumentationCalc candidate, with R1, R4, the gain error and the resulting
 * gain. The adapter keeps the list reference it was given, so the fragment that owns the list adds
 * or clears entries and then calls notifyDataSetChanged to refresh it. Rows are recycled through a
 * view holder stored in each view's tag.
 */
package amp.instrumentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

import java.util.List;

public class ResultAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Raw list; getView casts each element to InstrumentationCalc, so only those objects may be
     * added.
     */
    List items;
    static class ResultRowHolder {
        TextView tvR1, tvR4, tvDelta, tvOut;
    }

    public ResultAdapter(Context c, List objects) {
        inflater = LayoutInflater.from(c);
        this.items = objects;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, which leaves only the separate header visible.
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
        ResultRowHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_amp_instrumentation_detail, null);
            holder = new ResultRowHolder();
            holder.tvR1 = convertView.findViewById(R.id.tv_r1);
            holder.tvR4 = convertView.findViewById(R.id.tv_r4);
            holder.tvDelta = convertView.findViewById(R.id.tv_delta);
            holder.tvOut = convertView.findViewById(R.id.tv_out);
            convertView.setTag(holder);
        } else {
            holder = (ResultRowHolder) convertView.getTag();
        }

        // Columns match the header: R1, R4, Δ (signed percent error) and gain.
        InstrumentationCalc calc = (InstrumentationCalc) items.get(position);
        holder.tvR1.setText(calc.formatR1());
        holder.tvR4.setText(calc.formatR4());
        holder.tvDelta.setText(calc.formatGainError());
        holder.tvOut.setText(calc.formatGain());
        return convertView;
    }
}
