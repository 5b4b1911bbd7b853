/*
 * Draws the rows of the preference screen: the title, the current language on the language row,
 * and the checkbox of the vector-graphics row (tag "1", handled by OnCheckBox_Click).
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norritec.act_preferences.PreferenceData;
import com.norritec.opamp_tools.R;

public class PreferenceAdapter extends ArrayAdapter<Integer> {
    Context context;
    PreferenceData data;

    public PreferenceAdapter(Context context, PreferenceData data) {
        super(context, 0, new Integer[]{0, 1});
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.row_preference, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(data.getSettingTitle(context, position));
        ((TextView) view.findViewById(R.id.tv_value)).setText(data.getLanguageName(context, position));
        CheckBox checkBox = view.findViewById(R.id.cb_value);
        checkBox.setVisibility(data.isVectorIndex(position) ? View.VISIBLE : View.GONE);
        checkBox.setChecked(data.isChecked(position));
        return view;
    }
}
