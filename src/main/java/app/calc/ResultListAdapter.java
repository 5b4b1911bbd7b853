/*
 * Adapts a list of InvertingAmpCalc results to rows showing R1, Rf, gain error and gain. Each
 * row's views are recycled through a ResultViewHolder kept in the view's tag. The list is held by
 * reference, so changes made to it elsewhere appear after notifyDataSetChanged.
 */
package app.calc;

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

    public ResultListAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        // Every element must be an InvertingAmpCalc: getView casts each one, and any other type
        // throws ClassCastException.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ResultViewHolder holder;
        // A recycled row already carries its holder, so findViewById runs only when a row is first
        // inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_amp_inverting_detail, null);
            holder = new ResultViewHolder();
            holder.r1Text = convertView.findViewById(R.id.tv_r1);
            holder.rfText = convertView.findViewById(R.id.tv_rf);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            holder.outText = convertView.findViewById(R.id.tv_out);

            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        InvertingAmpCalc item = (InvertingAmpCalc) items.get(i);
        holder.r1Text.setText(item.getR1Text());
        holder.rfText.setText(item.getRfText());
        // The delta column shows the signed error percent, and the out column shows the gain to
        // four decimals.
        holder.deltaText.setText(item.getErrorText());
        holder.outText.setText(item.getGainText());

        return convertView;
    }

    static class ResultViewHolder {
        TextView r1Text;
        TextView rfText;
        TextView deltaText;
        TextView outText;


    }
}
