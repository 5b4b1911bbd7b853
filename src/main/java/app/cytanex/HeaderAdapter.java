/*
 * Supplies the single fixed header row for the result list. Its column titles for inductance,
 * capacitance, error (Δ) and frequency line up with ResultAdapter's rows. A view holder is stored
 * in the row tag, so a recycled view skips the findViewById lookups.
 */
package app.cytanex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

public class HeaderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;

    public HeaderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The header always has exactly one row.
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
        // Inflates and caches the holder only when no recycled view is supplied; otherwise the
        // holder is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_osc_cytanex_head, null);
            holder = new HeaderViewHolder();
            holder.indText = convertView.findViewById(R.id.tv_ind);
            holder.capText = convertView.findViewById(R.id.tv_cap);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            holder.freqText = convertView.findViewById(R.id.tv_freq);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.indText.setText("L");
        // One capacitance column, since each result row shows a single capacitor value.
        holder.capText.setText("Cn");
        holder.deltaText.setText("\u0394");
        // The frequency title is the only column title that comes from string resources.
        holder.freqText.setText(context.getString(R.string.frequency));
        return convertView;
    }

    static class HeaderViewHolder {
        TextView indText;
        TextView capText;
        TextView deltaText;
        TextView freqText;
    }
}
