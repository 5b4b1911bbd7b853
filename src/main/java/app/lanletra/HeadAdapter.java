/*
 * Gives a header ListView one fixed row that labels the columns R1, R2, C1 and C2. It uses the
 * same inflate-or-recycle holder pattern as the detail rows.
 */
package app.lanletra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

public class HeadAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;

    public HeadAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // Always one row, so the header list shows a single label line, whatever the results hold.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // The item is an empty string. getView never reads it, because the row text is fixed.
        return "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        HeadViewHolder viewholder = null;
        if (v == null) {
            v = inflater.inflate(R.layout.listadapter_lanletra_head, null);
            viewholder = new HeadViewHolder();
            viewholder.r1Text = v.findViewById(R.id.tv_r1);
            viewholder.r2Text = v.findViewById(R.id.tv_r2);
            viewholder.c1Text = v.findViewById(R.id.tv_c1);
            viewholder.c2Text = v.findViewById(R.id.tv_c2);
            v.setTag(viewholder);
        } else {
            viewholder = (HeadViewHolder) v.getTag();
        }


        // The labels are set on every call, so a recycled row always shows the same four captions.
        viewholder.r1Text.setText("R1");
        viewholder.r2Text.setText("R2");
        viewholder.c1Text.setText("C1");
        viewholder.c2Text.setText("C2");

        return v;
    }

    static class HeadViewHolder {
        TextView r1Text, r2Text, c1Text, c2Text;
    }
}
