/*
 * Draws the entries of a calculator group: the title, and a lock on a pro entry while the app is
 * not pro.
 */
package app.group;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import java.util.List;

public class OpampGroupAdapter extends BaseAdapter {
    Context context;
    Activity activity;
    List items;

    public OpampGroupAdapter(Context context, Activity activity, List items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = activity.getLayoutInflater().inflate(R.layout.row_item, parent, false);
        OpampGroup item = (OpampGroup) items.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        boolean locked = !item.isFree() && !((Myapp) activity.getApplication()).isPro();
        view.findViewById(R.id.iv_lock).setVisibility(locked ? View.VISIBLE : View.GONE);
        return view;
    }
}
