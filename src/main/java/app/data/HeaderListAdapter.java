package app.data;

import android.content.Context;

import java.util.ArrayList;

/**
 * The header list of the RC finder: rows of the given list, shown like the result rows.
 */
public class HeaderListAdapter extends ResultListAdapter {
    public HeaderListAdapter(Context context, ArrayList items) {
        super(context, items);
    }
}
