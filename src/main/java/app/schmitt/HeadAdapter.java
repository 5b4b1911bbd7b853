/*
 * Feeds a list view exactly one row of fixed column titles, R1, R2 and Δ, using the same three
 * view IDs as the result rows. A holder cached on the row's tag means the views are looked up only
 * when a row is first inflated.
 */
package app.schmitt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

public class HeadAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;

    public HeadAdapter(Context c) {
        this.context = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // There is one header row, whatever the data.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The row carries no data; its text is set in getView.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the three title views on the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView r1Text, r2Text, deltaText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_schmitt_trigger1_head, null);
            holder = new ViewHolder();
            holder.r1Text = convertView.findViewById(R.id.tv_r1);
            holder.r2Text = convertView.findViewById(R.id.tv_r2);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Titles are written on every call, for fresh and recycled rows alike.
        holder.r1Text.setText("R1");
        holder.r2Text.setText("R2");
        holder.deltaText.setText("Δ");
        return convertView;
    }
}
