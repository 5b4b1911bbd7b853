/*
 * Presents an instrumentation amplifier on two tabs: a calculation page labelled Vo and a
 * component-value page, both supplied by a TabPagerAdapter and titled through a TabLayout bound to
 * the ViewPager. The activity reports RESULT_CANCELED unless the back key closes it, in which case
 * it reports RESULT_OK. Menu choices open AppNavigator targets, and onDestroy empties the settings
 * label and the static RcComponentFragment results list.
 */
package com.norritec.act_opamp.act_opamp_instrumentation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.R;

import app.navigation.AppNavigator;
import amp.instrumentation.InstrumentationCalFragment;
import amp.instrumentation.InstrumentationCompFragment;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSettings;
import app.util2.ThemeUtils;
import app.data.RcComponentFragment;
import app.pager.TabPagerAdapter;

public class Activity_instrumentation_tab extends MyLangCompat {
    TabPagerAdapter pagerAdapter;
    /**
     * Stored self-reference used as the Context for the navigation helpers.
     */
    Context context = this;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of the back key is intercepted, so finish runs once per press.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {
                    // The only route that tells the caller the screen completed; true stops the
                    // default back action from also running.
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amp_instrumentation_tab);
        // Screens below 7 inches are locked to portrait; on 7 inches and above the orientation is left to
        // the system.
        if (AndroidVersion.getDiagonalInches(this) >= 7.0) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Leaving by any path other than the back key keeps this cancelled result.
        setResult(RESULT_CANCELED); //set default result

        setTitle(getString(R.string.instrumentaton_amplifier));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.instrumentaton_amplifier);
        ActivityThemeHelper.setupEdgeToEdge(this);

        ViewPager viewPager = findViewById(R.id.pager);
        // Only two pages are added, so only tab indexes 0 and 1 exist; the labels below rely on
        // this order.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new InstrumentationCalFragment());
        pagerAdapter.addFragment(new InstrumentationCompFragment());

        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Builds one tab per page; getTabAt for an index beyond the page count returns null.
        tabLayout.setupWithViewPager(viewPager);

        // This label is a fixed literal rather than a string resource, so it stays the same in
        // every language.
        tabLayout.getTabAt(0).setText("Vo");
        tabLayout.getTabAt(1).setText(getString(R.string.component_value));

        // The tab background is tinted for the current theme, with the light color outside dark
        // mode and the dark color inside it.
        if (ThemeUtils.isDarkMode(this) == false) {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_light));
        } else {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_dark));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // True makes the menu visible.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the settings label and the shared RcComponentFragment results list when this
        // screen is destroyed.
        AppSettings.getInstance().setLabel("");
        RcComponentFragment.results.clear();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matched id opens one AppNavigator target and consumes the selection.
        int id = item.getItemId();

        if (id == R.id.menu_rate) {
            AppNavigator.rateApp(context);
        } else if (id == R.id.menu_share) {
            AppNavigator.shareApp(context);
        } else if (id == R.id.menu_about) {
            AppNavigator.openAbout(context);
        } else if (id == R.id.menu_setting) {
            AppNavigator.openTolerance(context);
        } else if (id == R.id.menu_moreapp) {
            AppNavigator.openMoreApps(context);
        } else {
            // Unmatched ids are left to the default handler.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
