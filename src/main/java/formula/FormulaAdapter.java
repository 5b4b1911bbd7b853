/*
 * Draws the formula list: the section header above a section's first row, the page title, and a
 * lock on a pro page while the app is not pro.
 */
package formula;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import java.util.ArrayList;

public class FormulaAdapter extends ArrayAdapter<FormulaItem> {
    public FormulaAdapter(Context context, ArrayList<FormulaItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.row_item, parent, false);
        FormulaItem item = getItem(position);
        TextView header = view.findViewById(R.id.tv_header);
        header.setText(item.header);
        header.setVisibility(item.header.length() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        boolean locked = item.type == FormulaItem.TYPE_PRO && !((Myapp) getContext().getApplicationContext()).isPro();
        view.findViewById(R.id.iv_lock).setVisibility(locked ? View.VISIBLE : View.GONE);
        return view;
    }
}
