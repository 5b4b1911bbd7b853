/*
 * Builds the single fixed title row shown above the instrumentation result list. Its one row
 * inflates the header layout, which has the same four column ids as the result rows, and fills
 * them with the labels R1, R4, Δ and the localized gain text.
 */
package amp.instrumentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

public class HeaderAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;

    /**
     * Caches the four column views so that a recycled row skips the findViewById lookups.
     */
    static class HeaderRowHolder {
        TextView tvR1, tvR4, tvDelta, tvOut;
    }

    public HeaderAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // Always one row, because the header does not depend on any data.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderRowHolder holder = null;

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored in the tag; otherwise the tag already holds that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_amp_instrumentation_head, null);
            holder = new HeaderRowHolder();
            holder.tvR1 = convertView.findViewById(R.id.tv_r1);
            holder.tvR4 = convertView.findViewById(R.id.tv_r4);
            holder.tvDelta = convertView.findViewById(R.id.tv_delta);
            holder.tvOut = convertView.findViewById(R.id.tv_out);
            convertView.setTag(holder);
        } else {
            holder = (HeaderRowHolder) convertView.getTag();
        }
        holder.tvR1.setText("R1");
        holder.tvR4.setText("R4");
        holder.tvDelta.setText("Δ");
        holder.tvOut.setText(context.getString(R.string.gain));
        return convertView;
    }
}
