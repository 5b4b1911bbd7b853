/*
 * Draws the entries of a calculator group: the title, and a lock on a pro entry while the app is
 * not pro.
 */
package app.group;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import java.util.List;

public class OpampGroupAdapter extends ArrayAdapter {
    Activity activity;

    public OpampGroupAdapter(Context context, Activity activity, List items) {
        super(context, 0, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = activity.getLayoutInflater().inflate(R.layout.row_item, parent, false);
        OpampGroup item = (OpampGroup) getItem(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        boolean locked = !item.isFree() && !((Myapp) activity.getApplication()).isPro();
        view.findViewById(R.id.iv_lock).setVisibility(locked ? View.VISIBLE : View.GONE);
        return view;
    }
}
