/*
 * Renders each calculated PhaseShiftStage as one row with resistance, capacitance, signed
 * frequency deviation and frequency, in the same view ids as the header row. The list is the
 * caller's own object, so rows reflect its current contents once the caller notifies the adapter.
 */
package app.oscillator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

import java.util.List;

public class ResultListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List items;

    static class ResultViewHolder {
        TextView resText;
        TextView capText;
        TextView deltaText;
        TextView freqText;
    }

    public ResultListAdapter(Context context, List data) {
        inflater = LayoutInflater.from(context);
        // Every element must be a PhaseShiftStage, since getView casts each one.
        items = data;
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
        ResultViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_phase_shift_detail, null);
            holder = new ResultViewHolder();
            holder.resText = convertView.findViewById(R.id.tv_res);
            holder.capText = convertView.findViewById(R.id.tv_cap);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            holder.freqText = convertView.findViewById(R.id.tv_freq);
            // Holder reuse avoids repeated view lookups when rows are recycled.
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        // Uses the short text forms of R and C, not the three-digit display forms shown on the
        // buttons.
        PhaseShiftStage data = (PhaseShiftStage) items.get(position);
        holder.resText.setText(data.getResText());
        holder.capText.setText(data.getCapText());
        holder.deltaText.setText(data.getDeltaText());
        holder.freqText.setText(data.getFoscText());
        return convertView;
    }
}
