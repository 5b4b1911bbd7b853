/*
 * Draws the tiles of the main grid: picture and title, and a lock on a pro tile while the app is
 * not pro.
 */
package com.norritec.opamp_tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GroupAdapter extends ArrayAdapter {
    /**
     * The adapter copies the list it is given, so later changes to the caller's list do not show
     * until setItems is called.
     */
    public GroupAdapter(Context context, int resource, ArrayList items) {
        super(context, resource, new ArrayList(items));
    }

    public void setItems(ArrayList items) {
        // With notify-on-change off, neither clear nor addAll redraws the grid; the caller has to
        // call notifyDataSetChanged itself.
        setNotifyOnChange(false);
        clear();
        addAll(items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused and only its contents are reset.
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_group, parent, false);
        GroupItem item = (GroupItem) getItem(position);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(item.drawableRes);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        // The lock shows only for a tile that is not free while pro is off. The application object
        // must be a Myapp, or the cast throws.
        boolean locked = !item.isFree() && !((Myapp) getContext().getApplicationContext()).isPro();
        view.findViewById(R.id.iv_lock).setVisibility(locked ? View.VISIBLE : View.GONE);
        return view;
    }
}
