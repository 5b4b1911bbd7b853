/*
 * Supplies a one-row list whose cells hold the column titles R, C, Δ and the localized frequency
 * label for the phase-shift results table. It inflates its own header layout but looks up the same
 * four view ids that ResultListAdapter fills, so the titles line up with the result columns.
 */
package app.oscillator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

public class HeaderListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;

    static class HeaderViewHolder {
        TextView resText;
        TextView capText;
        TextView deltaText;
        TextView freqText;
    }

    public HeaderListAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // Always exactly one row, so position is only ever 0 and getItem needs no backing data.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_phase_shift_head, null);
            holder = new HeaderViewHolder();
            holder.resText = convertView.findViewById(R.id.tv_res);
            holder.capText = convertView.findViewById(R.id.tv_cap);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            holder.freqText = convertView.findViewById(R.id.tv_freq);
            // Tagging the holder lets a recycled row skip the four findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.resText.setText("R");
        holder.capText.setText("C");
        holder.deltaText.setText("\u0394");
        holder.freqText.setText(context.getString(R.string.frequency));
        return convertView;
    }
}
