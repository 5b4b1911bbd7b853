/*
 * Draws a manufacturer a row: name, then products and website.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.mfg.Manufacturer;

/**
 * Items must be Manufacturer objects, because getView casts each one.
 */
public class ManufacturerAdapter extends ArrayAdapter {
    public ManufacturerAdapter(Context context, ArrayList items) {
        // The built-in two-line layout has text1 and text2. Naming text1 here lets the base class
        // fill it before getView overwrites it.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The base class inflates or reuses the row and puts the item's toString into text1. The
        // next two lines replace both texts.
        view = super.getView(position, view, parent);
        Manufacturer mfg = (Manufacturer) getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(mfg.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(mfg.getProduct() + "\n" + mfg.getWebsite());
        return view;
    }
}
