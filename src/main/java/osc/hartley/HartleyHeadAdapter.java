/*
 * Supplies a single fixed header row whose column titles line up with the four text views of the
 * detail rows.
 */
package osc.hartley;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

public class HartleyHeadAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;

    public HartleyHeadAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);

    }

    @Override
    public int getCount() {
        // Always exactly one row; getItem returns an empty string because the row carries no data.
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
        HeadHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.listadapter_osc_hartley_head, null);
            holder = new HeadHolder();

            // The label column reuses the inductor view id, so its title sits above the L1 values.
            holder.labelText = convertView.findViewById(R.id.tv_ind);
            holder.capText = convertView.findViewById(R.id.tv_cap);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            holder.freqText = convertView.findViewById(R.id.tv_freq);
            convertView.setTag(holder);
        } else {
            holder = (HeadHolder) convertView.getTag();
        }
        holder.labelText.setText("Ln");
        holder.capText.setText("C");
        holder.deltaText.setText("Δ");
        // Only the frequency title comes from localized resources; the other titles are fixed
        // text.
        holder.freqText.setText(context.getString(R.string.frequency));

        return convertView;

    }


    static class HeadHolder {
        TextView labelText;
        TextView capText;
        TextView deltaText;
        TextView freqText;
    }
}
