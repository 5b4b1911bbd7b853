/*
 * Draws one table row per model in the caller's list, showing R1, Rf, the percent deviation and
 * the gain reached, in columns whose ids match the heading row.
 */
package dalvotro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

import java.util.List;

/**
 * Views over a live list owned by the caller. Items must be DalvoTroModel, because getView
 * casts each one without checking.
 */
public class ResultAdapter extends BaseAdapter {
    /**
     * Held by reference: getCount and getItem follow the caller's list, so the caller calls
     * notifyDataSetChanged after changing it.
     */
    List items;

    static class ResultViewHolder {
        TextView r1Text;
        TextView rfText;
        TextView deltaText;
        TextView outText;
    }

    private LayoutInflater inflater;

    public ResultAdapter(Context context, List data) {
        inflater = LayoutInflater.from(context);
        this.items = data;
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
        // The position doubles as the id, so ids shift when items before it are removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse their holder from the tag; new ones inflate once and cache the four
        // text views.
        ResultViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_amp_non_inverting_detail, null);
            holder = new ResultViewHolder();
            holder.r1Text = convertView.findViewById(R.id.tv_r1);
            holder.rfText = convertView.findViewById(R.id.tv_rf);
            holder.deltaText = convertView.findViewById(R.id.tv_delta);
            holder.outText = convertView.findViewById(R.id.tv_out);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        DalvoTroModel model = (DalvoTroModel) items.get(position);
        holder.r1Text.setText(model.formatR1());
        holder.rfText.setText(model.formatRf());
        holder.deltaText.setText(model.formatDelta());
        // tv_out shows the gain to four decimals, not Vout.
        holder.outText.setText(model.formatGain());
        return convertView;
    }
}
