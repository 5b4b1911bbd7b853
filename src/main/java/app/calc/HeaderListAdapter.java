/*
 * Supplies a one-row list that holds the column titles shown above the inverting-amplifier
 * results. The header layout is inflated once, and its four text views are cached in a
 * HeaderHolder stored as the view's tag. Each getView call fills them with fixed labels.
 */
package app.calc;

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

    public HeaderListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is always exactly one row, because the header has no data behind it. getView does
        // not read getItem, so the empty string is never displayed.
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_amp_inverting_head, null);
            holder = new HeaderHolder();
            holder.r1Text = convertView.findViewById(R.id.tv_r1);
            holder.rfText = convertView.findViewById(R.id.tv_rf);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            holder.outText = convertView.findViewById(R.id.tv_out);

            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }


        // These are the same four ids the result rows use. The delta title sits over the
        // error-percent column and the gain string over the gain column.
        holder.r1Text.setText("R1");
        holder.rfText.setText("Rf");
        holder.deltaText.setText("\u0394");
        holder.outText.setText( context.getString(R.string.gain));

        return convertView;
    }

    static class HeaderHolder {
        TextView r1Text;
        TextView rfText;
        TextView deltaText;
        TextView outText;
    }
}
