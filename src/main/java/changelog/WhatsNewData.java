/*
 * The app's change log (the string array "changelog"), one entry a version, oldest first.
 */
package changelog;

import android.content.Context;

import com.norritec.opamp_tools.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class WhatsNewData {
    public static List load(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.changelog)));
    }
}
