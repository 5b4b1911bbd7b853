/*
 * Draws the tiles of the main grid: picture and title, and a lock on a pro tile while the app is
 * not pro.
 */
package com.norritec.opamp_tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter {
    Context context;
    ArrayList items;

    public GroupAdapter(Context context, int resource, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList items) {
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
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.grid_item_group, parent, false);
        GroupItem item = (GroupItem) items.get(position);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(item.drawableRes);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        boolean locked = !item.isFree() && !((Myapp) context.getApplicationContext()).isPro();
        view.findViewById(R.id.iv_lock).setVisibility(locked ? View.VISIBLE : View.GONE);
        return view;
    }
}
