/*
 * Supplies the single heading row above the results table, labelling the R1, Rf, Δ and gain
 * columns with the same view ids the result rows use.
 */
package dalvotro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

public class HeaderAdapter extends BaseAdapter {
    Context context;

    static class HeaderViewHolder {
        TextView r1Text;
        TextView rfText;
        TextView deltaText;
        TextView outText;
    }

    private LayoutInflater inflater;

    public HeaderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Exactly one row, the headings; getItem carries no data.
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
        HeaderViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_amp_non_inverting_head, null);
            holder = new HeaderViewHolder();
            holder.r1Text = convertView.findViewById(R.id.tv_r1);
            holder.rfText = convertView.findViewById(R.id.tv_rf);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            holder.outText = convertView.findViewById(R.id.tv_out);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.r1Text.setText("R1");
        holder.rfText.setText("Rf");
        holder.deltaText.setText("Δ");
        // Only the gain heading is localized; the column id tv_out holds gain, not Vout.
        holder.outText.setText(context.getString(R.string.gain));
        return convertView;
    }
}
