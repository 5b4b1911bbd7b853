package adsdata;

/**
 * One app of the ads wall: its icon, title and one-line description, the package name that
 * preferred packages are matched against, and the id its store page is opened with.
 */
public class AppEntry {
    public int iconRes;
    public String title;
    public String description;
    public String packageName;
    public String marketId;

    public AppEntry(int iconRes, String title, String description, String packageName) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.packageName = packageName;
        this.marketId = packageName;
    }
}
