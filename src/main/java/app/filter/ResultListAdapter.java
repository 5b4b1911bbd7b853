/*
 * Displays each MultiFeedbackPoint of a list as one row with its R1, R2, C1 and C2 text. The list
 * is held by reference, not copied, so the owner's changes appear after notifyDataSetChanged;
 * every item must be a MultiFeedbackPoint, or the cast in getView fails.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

import java.util.List;

public class ResultListAdapter extends BaseAdapter {
    private LayoutInflater myInflater;
    List items;

    /**
     * Holds a row's four views in its tag, so recycled rows skip findViewById.
     */
    static class ResultViewHolder {
        TextView r1Text;
        TextView r2Text;
        TextView c1Text;
        TextView c2Text;

    }

    public ResultListAdapter(Context context, List new_items) {
        myInflater = LayoutInflater.from(context);
        items = new_items;
    }

    @Override
    public int getCount() {
        // The row count follows the live size of the shared list.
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
        ResultViewHolder holder ;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.listadapter_lanletra_detail_hpf, null);
            holder = new ResultViewHolder();
            holder.r1Text = convertView.findViewById(R.id.tv_r1);
            holder.r2Text = convertView.findViewById(R.id.tv_r2);
            holder.c1Text = convertView.findViewById(R.id.tv_c1);
            holder.c2Text = convertView.findViewById(R.id.tv_c2);
            convertView.setTag(holder);

        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        // Row text comes from the model's own formatting methods.
        MultiFeedbackPoint mfp = (MultiFeedbackPoint) items.get(i);
        holder.r1Text.setText(mfp.getR1Text());
        holder.r2Text.setText(mfp.getR2Text());

        holder.c1Text.setText(mfp.getC1Text());
        holder.c2Text.setText(mfp.getC2Text());
        return convertView;
    }
}
