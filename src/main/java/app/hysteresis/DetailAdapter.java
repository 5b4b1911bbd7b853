/*
 * Backs a ListView with rows built from a list of HysteresisCalculator results, one row per
 * element, showing R1, R2 and the centre error. The list is held by reference, so the owner
 * changes it in place and then calls notifyDataSetChanged. Rows are recycled through a ViewHolder
 * stored in each row's tag.
 */
package app.hysteresis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

import java.util.List;

public class DetailAdapter extends BaseAdapter {
    private LayoutInflater l_Inflater;

    /**
     * Elements are cast to HysteresisCalculator in getView, so any other element type throws
     * ClassCastException when its row is drawn.
     */
    List items = null;

    public DetailAdapter(Context context, List l) {
        l_Inflater = LayoutInflater.from(context);
        this.items = l;
    }


    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its three
        // TextViews are cached in the tag; later calls skip findViewById.
        if (view == null) {
            view = l_Inflater.inflate(R.layout.listadapter_schmitt_trigger2_detail, null);
            holder = new ViewHolder();
            holder.tv_r1 = view.findViewById(R.id.tv_r1);
            holder.tv_r2 = view.findViewById(R.id.tv_r2);
            holder.tv_delta = view.findViewById(R.id.tv_delta);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        HysteresisCalculator item = (HysteresisCalculator) items.get(position);

        holder.tv_r1.setText(item.getR1Text());
        holder.tv_r2.setText(item.getR2Text());
        holder.tv_delta.setText(item.getCenterErrorText());
        return view;
    }

    static class ViewHolder {
        TextView tv_r1, tv_r2,  tv_delta;
    }
}
