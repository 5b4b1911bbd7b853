/*
 * Holds the settings screen's two values, a language index and a vector-graphics flag, and loads
 * them from the "pref" shared preferences when built from a Context. The list adapter queries it
 * by row index: row 0 is the language, whose name comes from the saved locale index, and row 1 is
 * the vector toggle. Only the vector flag is written back by save; the language index is read
 * again from LangPrefData each time its name is needed. The object can also travel in a Parcel,
 * which carries the flag and then the index.
 */
package com.norritec.act_preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norritec.act_lang.LangPrefData;
import com.norritec.opamp_tools.R;

import java.util.Locale;

/**
 * This class describes all the preferences entities
 */
public class PreferenceData implements Parcelable {
    int localeIdx = 0;
    boolean useVector = false;  // use vector graphics

    public PreferenceData(Context context) {
        load(context);
    }

    /**
     * Returns the first entry of the configuration's locale list on API 24 (N) and later, and the
     * single configuration locale on older releases.
     */
    public static Locale getLocale(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale;
    }

    public void load(Context context) {
        // load shared preferences
        SharedPreferences settings = context.getSharedPreferences("pref", 0);
        localeIdx = settings.getInt("PREF_LOCALE", 0);   // 0 --> to use default locale; saved by LangPrefData
        useVector = settings.getBoolean("bUseVector", false);
    }

    /**
     * @param context context
     */
    public void save(Context context) {
        // needsSave returns true unconditionally, so every call writes.
        if (!needsSave(context))
            return;

        Log.d("EECAL", "Save_Preference: changed -> save");
        SharedPreferences pref = context.getSharedPreferences("pref", 0);
        SharedPreferences.Editor editor = pref.edit();
        // Only the vector flag is stored here; localeIdx is left for LangPrefData to write.
        editor.putBoolean("bUseVector", useVector);
        // commit() writes synchronously before returning; save runs on the UI thread from a
        // toggle and from onDestroy.
        editor.commit();
    }

    /**
     * Toggle vector setting
     */
    public void toggleUseVector() {
        useVector = !useVector;
    }

    /**
     * Row 1 reports the vector flag; row 0 (the language row) and any other index report
     * unchecked.
     */
    public boolean isChecked(int idx) {
        switch (idx) {
            case 0:
                break;
            case 1:
                return useVector;
        }
        return false;
    }

    public String getLanguageName(Context context, int idx) {
        LangPrefData langPrefData = new LangPrefData(context);
        // Reads localeIdx again from LangPrefData, the one owner of the saved index.
        localeIdx = langPrefData.getLocaleIndex();

        // The array order matches the saved locale index, with 0 as the system language, so
        // localeIdx must lie in 0 to 17 or the lookup below throws ArrayIndexOutOfBoundsException.
        String[] lang = {
                context.getString(R.string.LANG_SYSTEM),
                context.getString(R.string.LANG_EN),
                context.getString(R.string.LANG_DE),
                context.getString(R.string.LANG_FR),
                context.getString(R.string.LANG_IT),
                context.getString(R.string.LANG_ES),
                context.getString(R.string.LANG_PT),
                context.getString(R.string.LANG_TW),
                context.getString(R.string.LANG_CN),
                context.getString(R.string.LANG_JA),
                context.getString(R.string.LANG_KO),
                context.getString(R.string.LANG_RU),
                context.getString(R.string.LANG_TH),
                context.getString(R.string.LANG_VI),
                context.getString(R.string.LANG_MS),
                context.getString(R.string.LANG_HI),
                context.getString(R.string.LANG_IN),
                context.getString(R.string.LANG_TR)
        };
        // Only row 0 has a value text; e.g. with a saved index of 2, row 0 shows the LANG_DE
        // string and row 1 or any other row gets "".
        switch (idx) {
            case 0:
                return lang[localeIdx];
            case 1:
                break;
        }
        return "";
    }


    public String getSettingTitle(Context context, int idx) {
        String title = "";
        switch (idx) {
            case 0:
                return context.getString(R.string.language);
            case 1:
                return context.getString(R.string.use_vector_graphics);
        }
        return title;
    }


    public boolean needsSave(Context context) {
        return true;
    }

    public boolean isVectorIndex(int idx) {
        return idx == 1;
    }

    public boolean isUseVector() {
        return useVector;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as 1 or 0 before the index, and the Parcel constructor reads them
        // back in this same order.
        dest.writeInt(useVector ? 1 : 0);
        dest.writeInt(localeIdx);
    }

    public static final Creator<PreferenceData> CREATOR = new Creator<PreferenceData>() {
        @Override
        public PreferenceData createFromParcel(Parcel in) {
            return new PreferenceData(in);
        }

        @Override
        public PreferenceData[] newArray(int size) {
            return new PreferenceData[size];
        }
    };

    /**
     * Restores state from the Parcel alone, without reading shared preferences as the Context
     * constructor does.
     */
    public PreferenceData(Parcel in) {
        useVector = (1 == in.readInt());
        localeIdx = in.readInt();
    }
}
