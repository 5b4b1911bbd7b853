/*
 * Binds a list of BasicPoint results to rows showing inductance, C1, signed error percent and
 * frequency. It keeps a reference to the list it is given, not a copy, so additions and clears by
 * the owning fragment show up after notifyDataSetChanged. Row views are recycled through a holder
 * stored in each view's tag.
 */
package app.cytanex;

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
     * Raw list; every element must be a BasicPoint, or getView throws ClassCastException.
     */
    List items;

    public ResultAdapter(Context context, List tp) {
        inflater = LayoutInflater.from(context);
        items = tp;
    }

    @Override
    public int getCount() {
        // The row count follows the shared list at the time of each call.
        int rowcount = items.size();
        return rowcount;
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
        // A holder is built only for a newly inflated row; a recycled row reuses the one in its
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_osc_cytanex_detail, null);
            holder = new ResultViewHolder();
            holder.indText = convertView.findViewById(R.id.tv_ind);
            holder.capText = convertView.findViewById(R.id.tv_cap);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            holder.freqText = convertView.findViewById(R.id.tv_freq);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        BasicPoint point = (BasicPoint) items.get(position);
        holder.indText.setText(point.formatInductancePlain());
        // Only C1 is shown; swept points always have C1 equal to C2.
        holder.capText.setText(point.formatC1Plain());
        // Error appears with its sign, e.g. "-0.3 %".
        holder.deltaText.setText(point.formatError());
        holder.freqText.setText(point.formatFosc());
        return convertView;
    }

    static class ResultViewHolder {
        TextView indText;
        TextView capText;
        TextView deltaText;
        TextView freqText;
    }
}
