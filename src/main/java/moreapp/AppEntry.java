/*
 * One app of the more-apps list: icon, title, description and store link; a highlighted entry
 * stands out in the list.
 */
package moreapp;

public class AppEntry {
    public int icon;
    public String title, desc, url;
    public boolean highlighted = false;

    public AppEntry(int icon, String title, String desc, String url) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    public AppEntry highlight() {
        highlighted = true;
        return this;
    }
}
