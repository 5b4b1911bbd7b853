/*
 * The entries of each calculator group of the main grid (0 basic, 1 comparator, 2 filter,
 * 3 oscillator): title, screen and whether it is free. A group lists only the calculator screens
 * that the app holds.
 */
package app.group;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OpampGroup {
    public String title;
    Class activityClass;
    boolean free;

    public OpampGroup(String title, Class activityClass, boolean free) {
        this.title = title;
        this.activityClass = activityClass;
        this.free = free;
    }

    public static List getItems(Context context, int groupIndex) {
        ArrayList list = new ArrayList();
        switch (groupIndex) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
        }
        return list;
    }

    public boolean isFree() {
        return free;
    }

    public Class getActivityClass() {
        return activityClass;
    }
}
