/*
 * Base of the app's screens: before the screen is built, the language saved on the language
 * screen (or the device language) is applied to its resources.
 */
package com.norritec.opamp_tools;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norritec.act_lang.LanguageItem;

import java.util.Locale;

import app.util2.LocaleManager;

public class MyLangCompat extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Locale locale = LanguageItem.resolveLocale(this, this);
        new LocaleManager(this).setLocale(locale.getLanguage(), locale.getCountry());
        super.onCreate(savedInstanceState);
    }
}
