package listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.fm_saf.FileEntry;

import java.util.ArrayList;

/**
 * Rows of the document-tree picker: the name (a folder ends in "/"), then the size and date of a
 * file or the date of a folder. The list is shared with the caller, so sorting it in place and
 * calling notifyDataSetChanged is enough.
 */
public class EntryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList entries;

    public EntryAdapter(Context context, ArrayList entries) {
        this.inflater = LayoutInflater.from(context);
        this.entries = entries;
    }

    public void setEntries(ArrayList entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        FileEntry e = (FileEntry) entries.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(e.isDirectory ? e.name + "/" : e.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(e.isDirectory ? e.getLocalDate() : e.getSizeText() + ", " + e.getLocalDate());
        return convertView;
    }
}
