/*
 * One row of the language picker, plus static helpers that work on lists of these rows.
 * buildLanguageList fixes the order, and positions in it are the indexes that LangPrefData
 * persists. Inserting or reordering entries therefore changes what saved values mean. The
 * selection helpers flip selected flags in place on the shared list, and resolveLocale turns the
 * saved index into a Locale. For index 0 it uses the application's system locale instead.
 */
package com.norritec.act_lang;

import android.app.Activity;
import android.content.Context;

import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageItem {
    public String label;
    public String languageCode;
    public String countryCode;
    public boolean selected;

    public LanguageItem(String label, String languageCode, String countryCode) {
        this.label = label;
        this.languageCode = languageCode;
        this.countryCode = countryCode;
        this.selected = false;
    }

    /**
     * Returns the last marked index, or 0 if no item is marked.
     */
    public static int findSelectedIndex(ArrayList<LanguageItem> list) {
        int idx = 0;
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i)).selected) {
                idx = i;
            }
        }
        return idx;
    }

    public static ArrayList<LanguageItem> buildLanguageList(Context context) {
        ArrayList<LanguageItem> list = new ArrayList<>();
        // Index 0 has empty codes and stands for the system language. resolveLocale reads the
        // device locale for it instead.
        list.add(new LanguageItem(context.getString(R.string.LANG_SYSTEM), "", ""));         //index 0
        list.add(new LanguageItem(context.getString(R.string.LANG_EN), "en", ""));             //1
        list.add(new LanguageItem(context.getString(R.string.LANG_DE), "de", ""));           //2
        list.add(new LanguageItem(context.getString(R.string.LANG_FR), "fr", ""));             //3
        list.add(new LanguageItem(context.getString(R.string.LANG_IT), "it", ""));           //4
        list.add(new LanguageItem(context.getString(R.string.LANG_ES), "es", ""));             //5
        list.add(new LanguageItem(context.getString(R.string.LANG_PT), "pt", ""));           //6
        // Both Chinese entries share "zh" and differ only in countryCode. Country codes are used
        // only for "zh".
        list.add(new LanguageItem(context.getString(R.string.LANG_TW), "zh", "tw"));           //7
        list.add(new LanguageItem(context.getString(R.string.LANG_CN), "zh", "cn"));           //8
        list.add(new LanguageItem(context.getString(R.string.LANG_JA), "ja", ""));             //9
        list.add(new LanguageItem(context.getString(R.string.LANG_KO), "ko", ""));             //10
        list.add(new LanguageItem(context.getString(R.string.LANG_RU), "ru", ""));             //11
        list.add(new LanguageItem(context.getString(R.string.LANG_TH), "th", ""));             //12
        list.add(new LanguageItem(context.getString(R.string.LANG_VI), "vi", ""));             //13
        list.add(new LanguageItem(context.getString(R.string.LANG_MS), "ms", ""));             //14
        list.add(new LanguageItem(context.getString(R.string.LANG_HI), "hi", ""));             //15
        list.add(new LanguageItem(context.getString(R.string.LANG_IN), "in", ""));             //16
        list.add(new LanguageItem(context.getString(R.string.LANG_TR), "tr", ""));             //17
        return list;
    }


    /**
     * The index comes from preferences through a new LangPrefData, not from any on-screen
     * selection, so it must be saved first.
     */
    public static Locale resolveLocale(Context context, Activity act) {
        ArrayList<LanguageItem> list = LanguageItem.buildLanguageList(context);
        Myapp app = (Myapp) act.getApplication();
        LangPrefData prefData = new LangPrefData(context);
        Locale result;
        int localeIdx = prefData.localeIndex;

        if (localeIdx == 0) {
            //default language selected
            String system_lang = app.systemLocale.getLanguage();  //get system default language
            int idx = -1;
            // Every entry is compared, and the last match wins. A system "zh" matches indexes 7
            // and 8 and leaves idx at 8, but only the language code is used afterwards. An empty
            // system language matches only index 0, which gives new Locale("").
            for (int i = 0; i < list.size(); i++) {
                if (system_lang.compareToIgnoreCase(list.get(i).languageCode) == 0) {
                    idx = i;
                }
            }
            // A system language that is not listed, for example "nl", falls back to English.
            if (idx == -1) {
                return new Locale("en");
            } else {
                //if system language is Chinese, choose tw or cn
                String lang = list.get(idx).languageCode;
                if (lang.compareToIgnoreCase("zh") == 0) {
                    String system_country = app.systemLocale.getCountry();  //get system default Country
                    // Countries HK, MO and TW map to zh_tw. Any other country, for example SG or
                    // CN, maps to zh_cn.
                    if ((system_country.compareToIgnoreCase("HK") == 0) || (system_country.compareToIgnoreCase("MO") == 0) || (system_country.compareToIgnoreCase("TW") == 0)) {
                        result = new Locale("zh", "tw");
                    } else {
                        result = new Locale("zh", "cn");
                    }
                } else {
                    result = new Locale(lang);
                }
                return result;
            }
        } else {
            // localeIdx is already clamped by LangPrefData, so this get stays in range.
            LanguageItem item = list.get(localeIdx);
            String lang = item.languageCode;
            if (lang.compareToIgnoreCase("zh") == 0) {
                // For "zh" the entry's countryCode is used, for example index 8 gives Locale("zh",
                // "cn"). Other languages get a language-only Locale.
                result = new Locale("zh", item.countryCode);
            } else {
                result = new Locale(lang);
            }
            return result;
        }

    }

    public static void clearSelection(ArrayList<LanguageItem> list) {
        for (int i = 0; i < list.size(); i++) {
            LanguageItem item = list.get(i);
            item.selected = false;
            list.set(i, item);
        }
    }

    /**
     * Marks only the item at index and clears the rest. An out-of-range index leaves every item
     * cleared.
     */
    public static void setSelectedIndex(ArrayList<LanguageItem> list, int index)
    {
        for (int i = 0; i < list.size(); i++) {
            LanguageItem item = list.get(i);
            if (i != index)
            {
                item.selected = false;
            }
            else
            {
                item.selected = true;
            }

            list.set(i, item);
        }
    }
}
