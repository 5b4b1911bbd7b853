/*
 * Switches the app's language at runtime and remembers the choice in the "pref" preferences, the
 * same file Prefs uses. setLocale changes the JVM default locale and the context's resource
 * configuration, then saves the pair through saveLanguage.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * LocaleManager handles the language locale
 */
public class LocaleManager {
    final String logTag = "EECAL";

    private SharedPreferences prefs;
    private Context context;

    /**
     * LocaleManager , constructor
     *
     * @param pContext App's Context
     */
    public LocaleManager(Context pContext) {
        context = pContext;
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /**
     * saveLanguage save language and country to preferences
     *
     * @param lang   Language string, ex zh
     * @param region Region string, ex hk
     */
    public void saveLanguage(String lang, String region) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lang", lang);
        editor.putString("region", region);
        // commit writes synchronously, so the values are stored before the method returns.
        editor.commit();
    }

    public void setLocale(String Language, String Region) {
        Locale locale;
        Resources resources;
        Configuration configuration;

        locale = new Locale(Language, Region);
        // Setting the default makes locale-sensitive formatting, such as the NumberFormat in
        // NumberParser, follow the new choice.
        Locale.setDefault(locale);
        resources = context.getResources();
        configuration = resources.getConfiguration();
        configuration.locale = locale;
        // Only resources read from this context afterwards see the new locale; views already
        // inflated keep their text.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        saveLanguage(Language, Region);
    }
}
