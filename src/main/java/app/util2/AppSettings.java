/*
 * Holds process-wide settings in one eagerly created instance: the preferred value series for
 * capacitors, resistors and inductors, plus a label and a value range. Callers reach it through
 * getInstance and read or write each series either from an enum value or from an integer selection
 * index. The share folder path is derived from the application's folder.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;

import com.norritec.opamp_tools.Myapp;

/**
 * AppSettings is a singleton class which stores the application settings
 *
 */
public class AppSettings {
    /**
     * SeriesType is the type of tolerance
     * e192, e96, e48, e24, e12, e6
     */
    public enum SeriesType {
        e192, e96, e48, e24, e12, e6
    }

    /**
     * All three are null until a setter runs, so the getters can return null on a fresh instance.
     */
    private SeriesType capTol, resTol, indTol;
    String label = "";
    double minValue = 1, maxValue = 10;

    /**
     * Created when the class loads, so every caller shares this one object and its state for the
     * life of the process.
     */
    private static AppSettings instance = new AppSettings();

    // private constructor, use getInstance()
    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public SeriesType getCapTol() {
        return capTol;
    }

    public SeriesType getResTol() {
        return resTol;
    }

    public SeriesType getIndTol() {
        return indTol;
    }


    public void setCapTol(SeriesType capTol) {
        this.capTol = capTol;
    }

    /**
     * Maps index 0..5 to e192..e6 in the enum's declaration order, so an ordinal saved by
     * Prefs.setCapTol maps back to the same series; e.g. 3 gives e24. Indices outside 0..5 leave
     * the current value unchanged.
     */
    public void setCapTol(int sel) {
        if ((sel < 0) || (sel >= 6)) return;
        if (sel == 0) this.capTol = SeriesType.e192;
        if (sel == 1) this.capTol = SeriesType.e96;
        if (sel == 2) this.capTol = SeriesType.e48;
        if (sel == 3) this.capTol = SeriesType.e24;
        if (sel == 4) this.capTol = SeriesType.e12;
        if (sel == 5) this.capTol = SeriesType.e6;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setResTol(SeriesType resTol) {
        this.resTol = resTol;
    }

    /**
     * Same index mapping as setCapTol(int): 0 is e192, 5 is e6, anything else is ignored.
     */
    public void setResTol(int sel) {
        if ((sel < 0) || (sel >= 6)) return;
        if (sel == 0) this.resTol = SeriesType.e192;
        if (sel == 1) this.resTol = SeriesType.e96;
        if (sel == 2) this.resTol = SeriesType.e48;
        if (sel == 3) this.resTol = SeriesType.e24;
        if (sel == 4) this.resTol = SeriesType.e12;
        if (sel == 5) this.resTol = SeriesType.e6;
    }

    public void setIndTol(SeriesType indTol) {
        this.indTol = indTol;
    }

    /**
     * Same 0..5 mapping; out-of-range indices keep the current inductor series.
     */
    public void setIndTol(int sel) {
        if ((sel < 0) || (sel >= 6)) return;
        if (sel == 0) this.indTol = SeriesType.e192;
        if (sel == 1) this.indTol = SeriesType.e96;
        if (sel == 2) this.indTol = SeriesType.e48;
        if (sel == 3) this.indTol = SeriesType.e24;
        if (sel == 4) this.indTol = SeriesType.e12;
        if (sel == 5) this.indTol = SeriesType.e6;
    }

    /**
     * Only the activity is used: its Application is cast to Myapp, so this throws
     * ClassCastException under any other application class; the result is the app folder plus
     * "/share".
     */
    public String getShareFolder(Context mContext, Activity activity) {
        String root=((Myapp)activity.getApplication()).getWorkingFolder();
        return root + "/share";
    }
}
