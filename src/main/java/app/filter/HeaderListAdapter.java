/*
 * Adapter for a one-row list that shows the column labels R1, R2, C1 and C2 above the results
 * list. getCount always reports a single item, and getView inflates the header layout once, then
 * reuses its cached TextViews through the view tag.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

public class HeaderListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater myInflater;
    /**
     * Caches the four label views so a recycled row skips findViewById.
     */
    static class HeaderViewHolder {
        TextView r1Text;
        TextView r2Text;
        TextView c1Text;
        TextView c2Text;
    }
    public HeaderListAdapter(Context context) {
        this.context = context;
        myInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // The row carries no data, because its labels are fixed in getView.
        return "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup)
    {
        HeaderViewHolder holder ;
        // When the list recycles the row, its tag already holds the holder built here.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.listadapter_lanletra_head_hpf, null);
            holder = new HeaderViewHolder();
            holder.r1Text = convertView.findViewById(R.id.tv_r1);
            holder.r2Text = convertView.findViewById(R.id.tv_r2);
            holder.c1Text = convertView.findViewById(R.id.tv_c1);
            holder.c2Text = convertView.findViewById(R.id.tv_c2);
            convertView.setTag(holder);
        }
        else
        {
            holder=(HeaderViewHolder)convertView.getTag();
        }

        holder.r1Text.setText("R1");
        holder.r2Text.setText("R2");
        holder.c1Text.setText("C1");
        holder.c2Text.setText("C2");
        return convertView;
    }
}
