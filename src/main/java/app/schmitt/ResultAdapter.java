/*
 * Shows each computed result as a row of R1, R2 and center error, reading from a list it shares
 * with its caller rather than copying. Changes the caller makes to that list show up once
 * notifyDataSetChanged is called.
 */
package app.schmitt;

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
     * Raw list; every element is cast to SchmittResult in getView, so any other type stored here
     * throws ClassCastException there.
     */
    List items;

    public ResultAdapter(Context context, List data) {
        inflater = LayoutInflater.from(context);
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
        // Ids are just the row positions.
        return position;
    }

    static class ViewHolder {
        TextView r1Text, r2Text, deltaText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            // Inflated once per new row; recycled rows bring their holder back through the tag.
            convertView = inflater.inflate(R.layout.listadapter_schmitt_trigger1_detail, null);
            holder = new ViewHolder();
            holder.r1Text = convertView.findViewById(R.id.tv_r1);
            holder.r2Text = convertView.findViewById(R.id.tv_r2);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SchmittResult result = (SchmittResult) items.get(position);
        // Text comes from the result's own formatters, so units and digits follow UnitFormat, and
        // the delta follows the default locale.
        holder.r1Text.setText(result.formatR1());
        holder.r2Text.setText(result.formatR2());
        holder.deltaText.setText(result.formatCenterError());
        return convertView;
    }
}
