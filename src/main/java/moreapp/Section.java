/*
 * A titled group of apps in the more-apps list. The list shows the entries of all sections one
 * after the other, the title above the first entry of each.
 */
package moreapp;

import java.util.ArrayList;

public class Section {
    public String title;
    ArrayList apps = new ArrayList();

    public Section(String title) {
        this.title = title;
    }

    public void setApps(ArrayList apps) {
        this.apps = apps;
    }

    public ArrayList getApps() {
        return apps;
    }

    /**
     * Turns a row of the list into its section and entry; null past the last entry.
     */
    public static DevicePosition findPosition(ArrayList sections, int position) {
        for (int i = 0; i < sections.size(); i++) {
            int count = ((Section) sections.get(i)).apps.size();
            if (position < count) return new DevicePosition(i, position);
            position -= count;
        }
        return null;
    }
}
