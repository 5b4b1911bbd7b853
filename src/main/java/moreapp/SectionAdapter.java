/*
 * Draws the entries of all sections as one list; the first entry of a section shows the
 * section's title above it.
 */
package moreapp;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SectionAdapter extends BaseAdapter {
    Activity activity;
    ArrayList sections;

    public SectionAdapter(Activity activity, ArrayList sections) {
        this.activity = activity;
        this.sections = sections;
    }

    @Override
    public int getCount() {
        int count = 0;
        // The total counts every entry of every section, and a section with no apps adds nothing,
        // so it never makes a row or shows its title. Section.findPosition must agree with this
        // count: it returns null once the position reaches it.
        for (Object s : sections) count += ((Section) s).getApps().size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Assumes position is below getCount(). Past that, findPosition returns null and the field
        // access throws.
        DevicePosition pos = Section.findPosition(sections, position);
        return ((Section) sections.get(pos.sectionIndex)).getApps().get(pos.itemIndex);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id follows the position and not the entry.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps what it last showed. The steps below set every view again, in both
        // directions, so nothing carries over.
        if (view == null) view = activity.getLayoutInflater().inflate(LayoutIds.row_moreapp, parent, false);
        DevicePosition pos = Section.findPosition(sections, position);
        Section section = (Section) sections.get(pos.sectionIndex);
        AppEntry entry = (AppEntry) section.getApps().get(pos.itemIndex);

        TextView header = view.findViewById(ViewIds.tv_section);
        header.setText(section.title);
        // With sections of 2 and 3 apps, position 2 maps to section 1, item 0, so its header
        // shows; position 3 is item 1 and hides it. GONE means the hidden header takes no space.
        header.setVisibility(pos.itemIndex == 0 ? View.VISIBLE : View.GONE);
        ((ImageView) view.findViewById(ViewIds.iv_icon)).setImageResource(entry.icon);
        TextView title = view.findViewById(ViewIds.tv_title);
        title.setText(entry.title);
        // Typeface.NORMAL is set as well as BOLD, because a reused row may still be bold from an
        // earlier entry.
        title.setTypeface(null, entry.highlighted ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) view.findViewById(ViewIds.tv_desc)).setText(entry.desc);
        return view;
    }
}
