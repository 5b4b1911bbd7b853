/*
 * Shows a list of LanletraCircuit results in a ListView, one circuit per row, with its R1, R2, C1
 * and C2 text. getView inflates a row only when no recycled row is passed in, and it keeps that
 * row's four TextViews in a holder stored as the view tag. A recycled row only needs its texts
 * rewritten.
 */
package app.lanletra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

import java.util.List;

/**
 * List adapter that shows one LanletraCircuit result per row. It holds the caller's list, so changes
 * there appear after notifyDataSetChanged.
 */
public class DetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List items;

    public DetailAdapter(Context ctx, List strs) {
        inflater = LayoutInflater.from(ctx);
        items = strs;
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
        // The position is used as the id, so an id names a slot in the list, not a particular
        // circuit.
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        DetailViewHolder viewholder = null;
        // A null view means no row can be recycled, so a new one is inflated and its lookups are
        // cached. Otherwise the holder comes back from the tag set below.
        if (v == null) {
            v = inflater.inflate(R.layout.listadapter_lanletra_detail, null);
            viewholder = new DetailViewHolder();
            viewholder.r1Text = v.findViewById(R.id.tv_r1);
            viewholder.r2Text = v.findViewById(R.id.tv_r2);
            viewholder.c1Text = v.findViewById(R.id.tv_c1);
            viewholder.c2Text = v.findViewById(R.id.tv_c2);
            v.setTag(viewholder);
        } else {
            viewholder = (DetailViewHolder) v.getTag();
        }
        // Every element is cast to LanletraCircuit, so the list must hold only that type.
        LanletraCircuit item = (LanletraCircuit) items.get(position);
        viewholder.r1Text.setText(item.getR1Text());
        viewholder.r2Text.setText(item.getR2Text());
        viewholder.c1Text.setText(item.getC1Text());
        viewholder.c2Text.setText(item.getC2Text());
        return v;
    }

    /**
     * Holds one row's four TextViews so findViewById runs once per inflated row.
     */
    static class DetailViewHolder {
        TextView r1Text, r2Text, c1Text, c2Text;
    }
}
