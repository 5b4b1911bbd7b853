/*
 * Draws the change-log entries, one a row.
 */
package changelog;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class WhatsNewAdapter extends ArrayAdapter {
    public WhatsNewAdapter(Context context, List items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
