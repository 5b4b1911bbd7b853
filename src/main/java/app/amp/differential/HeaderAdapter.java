/*
 * Supplies one fixed row of column titles for the header list above the result table: R1, Rf, the
 * delta sign for the gain error and the localized gain label. It uses its own layout but the same
 * view ids as the detail rows, so its titles sit over the columns DetailAdapter fills in.
 */
package app.amp.differential;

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
        // Cache the LayoutInflate to avoid asking for a new one each time.
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Exactly one row, the header itself; getItem returns an empty string because the row
        // holds no data.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder_in_listview;
        // The holder is made once per inflated row; when a row is reused the titles are simply
        // written again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_amp_differential_head, null);
            holder_in_listview = new HeaderHolder();

            holder_in_listview.r1Text = convertView.findViewById(R.id.tv_r1);
            holder_in_listview.rfText = convertView.findViewById(R.id.tv_rf);
            holder_in_listview.deltaText = convertView.findViewById(R.id.tv_delta);
            holder_in_listview.outText = convertView.findViewById(R.id.tv_out);

            convertView.setTag(holder_in_listview);
        } else {
            holder_in_listview = (HeaderHolder) convertView.getTag();
        }

        holder_in_listview.r1Text.setText("R1");
        holder_in_listview.rfText.setText("Rf");
        holder_in_listview.deltaText.setText("\u0394");
        holder_in_listview.outText.setText(context.getString(R.string.gain));

        return convertView;
    }

    static class HeaderHolder {
        TextView r1Text;
        TextView rfText;
        TextView deltaText;
        TextView outText;
    }
}
