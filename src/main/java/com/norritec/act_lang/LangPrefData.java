/*
 * Holds the chosen language index, stored as an int under "PREF_LOCALE" in the private "pref"
 * shared preferences. The value is a position in LanguageItem.buildLanguageList, where 0 means the
 * system language. Loading and saving both clamp out-of-range values to 0, and the list is rebuilt
 * each time just to know its size. As a Parcelable, it writes only that int.
 */
package com.norritec.act_lang;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LangPrefData implements Parcelable {

    int localeIndex;

    public LangPrefData(Context context) {
        loadFromPrefs(context);
    }

    public void loadFromPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. A missing key reads as 0, the system language.
        SharedPreferences pref = context.getSharedPreferences("pref", 0);

        localeIndex = pref.getInt("PREF_LOCALE", 0);
        ArrayList<LanguageItem> languages = LanguageItem.buildLanguageList(context);
        // With 18 entries, a stored value of 25 or -1 becomes 0.
        if (localeIndex < 0 || localeIndex >= languages.size()) {
            localeIndex = 0; //fall back to system language
        }
    }

    public void saveToPrefs(Context context) {
        ArrayList<LanguageItem> languages = LanguageItem.buildLanguageList(context);
        if (localeIndex < 0 || localeIndex >= languages.size()) {
            localeIndex = 0; //fall back to system language
        }
        SharedPreferences.Editor e = context.getSharedPreferences("pref", 0).edit();
        e.putInt("PREF_LOCALE", localeIndex);
        // commit writes synchronously, so a LangPrefData created right afterwards loads the new
        // value.
        e.commit();
    }

    public int getLocaleIndex() {
        return localeIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(localeIndex);
    }

    /**
     * A parcel-built instance takes the int as written and does no range check.
     */
    public LangPrefData(Parcel in) {
        localeIndex = in.readInt();
    }

    public static final Creator<LangPrefData> CREATOR = new Creator<LangPrefData>() {
        @Override
        public LangPrefData createFromParcel(Parcel in) {
            return new LangPrefData(in);
        }

        @Override
        public LangPrefData[] newArray(int size) {
            return new LangPrefData[size];
        }
    };

}
