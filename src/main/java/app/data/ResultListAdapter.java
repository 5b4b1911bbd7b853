/*
 * Adapts the list of CutoffPoint rows to a ListView. It inflates one row layout and caches the
 * row's four TextViews in a ViewHolder on the view's tag, so recycled rows skip the lookups. The
 * list is held by reference: callers change it and then call notifyDataSetChanged.
 */
package app.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

import java.util.ArrayList;

public class ResultListAdapter extends BaseAdapter {
    ArrayList items;
    private LayoutInflater inflater;

    public ResultListAdapter(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public CutoffPoint getItemAt(int position) {
        int itemCount = items.size();
        // Positions outside the list return null instead of throwing.
        if (position < 0 || position >= itemCount) {
            return null;
        }
        return (CutoffPoint) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when rows are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent. The tag set below is what lets the else branch reuse the
            // holder on recycled rows.
            convertView = inflater.inflate(R.layout.list_component_rccircuit_lpf, null);
            holder = new ViewHolder();
            holder.resistanceView = convertView.findViewById(R.id.tvlist_ra);
            holder.capacitanceView = convertView.findViewById(R.id.tvlist_c);
            holder.frequencyView = convertView.findViewById(R.id.tvlist_freq);
            holder.errorPercentView = convertView.findViewById(R.id.tvlist_dc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItemAt is non-null here because the ListView only asks for positions below getCount.
        holder.resistanceView.setText(getItemAt(position).resistanceText);
        holder.capacitanceView.setText(getItemAt(position).capacitanceText);
        holder.frequencyView.setText(getItemAt(position).frequencyText);
        holder.errorPercentView.setText(getItemAt(position).errorPercentText);

        return convertView;
    }

    /**
     * Holds one row's text views, found once per inflated row and reused for every position drawn
     * into it.
     */
    static class ViewHolder {
        TextView resistanceView;
        TextView capacitanceView;
        TextView frequencyView;
        TextView errorPercentView;
    }
}
