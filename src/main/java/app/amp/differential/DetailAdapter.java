/*
 * Feeds a list of ResistorGainModel results into a ListView, one row per model showing R1, Rf, the
 * gain error and the gain, each formatted by the model itself. The list is kept by reference, so
 * the owner can change it in place and then call notifyDataSetChanged to redraw.
 */
package app.amp.differential;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

import java.util.List;

public class DetailAdapter extends BaseAdapter {         //inside listview
    private LayoutInflater inflater;
    /**
     * Raw list shared with the caller; every element must be a ResistorGainModel or the cast in
     * getView fails.
     */
    List items;

    public DetailAdapter(Context context, List _arr) {
        inflater = LayoutInflater.from(context);
        items = _arr;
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
        // The position doubles as the id, since the items carry no identity of their own.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailHolder holder_in_listview;
        // Only a new row is inflated and has its four TextViews looked up; a recycled row reuses
        // the holder stored in its tag and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_amp_inverting_detail, null);
            holder_in_listview = new DetailHolder();

            holder_in_listview.r1Text = convertView.findViewById(R.id.tv_r1);
            holder_in_listview.rfText = convertView.findViewById(R.id.tv_rf);
            holder_in_listview.deltaText = convertView.findViewById(R.id.tv_delta);
            holder_in_listview.outText = convertView.findViewById(R.id.tv_out);

            convertView.setTag(holder_in_listview);
        } else {
            holder_in_listview = (DetailHolder) convertView.getTag();
        }
        ResistorGainModel model = (ResistorGainModel) items.get(position);

        holder_in_listview.r1Text.setText(model.formatR1());
        holder_in_listview.rfText.setText(model.formatRf());
        holder_in_listview.deltaText.setText(model.formatDelta());
        holder_in_listview.outText.setText(model.formatGain());

        return convertView;
    }

    static class DetailHolder {
        TextView r1Text;
        TextView rfText;
        TextView deltaText;
        TextView outText;
    }
}
