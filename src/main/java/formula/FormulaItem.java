/*
 * A row of the formula list: a page (title and HTML path) and, on the first row of a section,
 * the section's header. A pro page opens only for the pro version; an alternate page is one whose
 * circuit the app computes on another screen.
 */
package formula;

import android.content.Context;

public class FormulaItem {
    public static int TYPE_FREE = 0, TYPE_PRO = 1, TYPE_ALTERNATE = 2;
    /** Version of the packed formula pages; a copy of another version is outdated. */
    static final int PAGES_VERSION = 1;
    public int type = TYPE_FREE;
    public String title = "", html = "", header = "";

    public FormulaItem set(String title, String html) {
        this.title = title;
        this.html = html;
        return this;
    }

    public FormulaItem setHeader(String header) {
        this.header = header;
        return this;
    }

    public FormulaItem setPro() {
        type = TYPE_PRO;
        return this;
    }

    public FormulaItem setAlternate(String title, String html) {
        type = TYPE_ALTERNATE;
        return set(title, html);
    }

    public void markUpdated(Context context) {
        context.getSharedPreferences("pref", 0).edit().putInt("FormulaPages", PAGES_VERSION).commit();
    }

    public boolean isOutdated(Context context) {
        return context.getSharedPreferences("pref", 0).getInt("FormulaPages", 0) != PAGES_VERSION;
    }
}
