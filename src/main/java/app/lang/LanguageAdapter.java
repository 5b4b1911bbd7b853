/*
 * Feeds a list of language choices to an Android list view, showing each entry's label with a tick
 * beside the selected ones.
 */
package app.lang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.act_lang.LanguageItem;
import com.norritec.opamp_tools.R;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Holds the caller's list itself, not a copy; each element must be a LanguageItem or the cast
     * in getView fails.
     */
    ArrayList items;

    public LanguageAdapter(Context context, ArrayList data) {
        inflater = LayoutInflater.from(context);
        items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) 
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder kept in the tag, which avoids repeated findViewById
        // calls.
        if (view == null) {

            view = inflater.inflate(R.layout.listadapter_lang, null);
            holder = new ViewHolder();

            holder.nameView = view.findViewById(R.id.tv_name);
            holder.tickView = view.findViewById(R.id.iv_tick);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LanguageItem item = (LanguageItem) items.get(position);
        holder.nameView.setText(item.label);
        if (item.selected)
        {
            holder.tickView.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift
            // when selection changes.
            holder.tickView.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    static class ViewHolder {
        TextView nameView;
        ImageView tickView;
    }
}
