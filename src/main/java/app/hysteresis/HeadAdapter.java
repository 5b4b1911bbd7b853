/*
 * Supplies a single fixed header row for a ListView, labelling the columns R1, R2 and Δ that
 * DetailAdapter fills below it. It uses the same pattern of inflating once and reusing the view
 * through its tag, and its text never depends on data.
 */
package app.hysteresis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

public class HeadAdapter extends BaseAdapter {
    private LayoutInflater l_Inflater;
    Context context;


    public HeadAdapter(Context context) {
        this.context = context;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return 1;
    }

    public Object getItem(int position) {
        // The header carries no data item, so every position yields an empty string.
        return "";
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        HeadAdapter.ViewHolder holder;
        if (view == null) {
            view = l_Inflater.inflate(R.layout.listadapter_schmitt_trigger2_head, null);
            holder = new HeadAdapter.ViewHolder();
            holder.tv_r1 = view.findViewById(R.id.tv_r1);
            holder.tv_r2 = view.findViewById(R.id.tv_r2);
            holder.tv_delta = view.findViewById(R.id.tv_delta);

            view.setTag(holder);
        } else {
            holder = (HeadAdapter.ViewHolder) view.getTag();
        }

        // Labels are written on every call, not only at inflation, so a recycled view still shows
        // the header text.
        holder.tv_r1.setText("R1");
        holder.tv_r2.setText("R2");
        holder.tv_delta.setText("Δ");
        return view;
    }

    static class ViewHolder {
        TextView tv_r1;
        TextView tv_r2;
        TextView tv_delta;
    }
}
