/*
 * Shows a second-order high-pass filter across three swipeable tabs: a filter page, a
 * cutoff-frequency page and a component-value page, all held by a TabPagerAdapter and titled
 * through a TabLayout tied to the same ViewPager. The result starts as RESULT_CANCELED and becomes
 * RESULT_OK only when the back key finishes the activity. The menu opens shared navigation
 * targets, and onDestroy clears the settings label and the static RcComponentFragment results
 * list.
 */
package com.norritec.act_opamp.act_lanletra_key_hpf;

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

import app.filter.HpfWebFragment;
import app.filter.LanletraComponentFragment;
import app.filter.LanletraCutoffFragment;
import app.navigation.AppNavigator;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSettings;
import app.util2.ThemeUtils;
import app.data.RcComponentFragment;
import app.pager.TabPagerAdapter;

public class Activity_lanletra_tab_hpf extends MyLangCompat {
    TabPagerAdapter pagerAdapter;
    /**
     * The activity as Context, handed to the AppNavigator calls in onOptionsItemSelected.
     */
    Context context = this;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key-down only, so one press finishes once; the key-up and all other
        // keys reach the default dispatcher.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {
                    // Marks the screen as completed for the caller before closing; returning true
                    // keeps the framework from processing the same back press again.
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
        setContentView(R.layout.activity_lanletra_tab_hpf);
        // Portrait is forced only below 7 inches; larger screens keep their orientation.
        if (AndroidVersion.getDiagonalInches(this) >= 7.0) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Stays in effect whenever the activity is closed in any way other than the back key.
        setResult(RESULT_CANCELED); //set default result

        setTitle(getString(R.string.second_order_filter_hpf));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.second_order_filter_hpf);
        ActivityThemeHelper.setupEdgeToEdge(this);

        ViewPager viewPager = findViewById(R.id.pager);
        // Fragment order here must match the tab labels set by index below: HPF page first, cutoff
        // second, component values third.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new HpfWebFragment());
        pagerAdapter.addFragment(new LanletraCutoffFragment());
        pagerAdapter.addFragment(new LanletraComponentFragment());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tabs exist only once the pager is attached; getTabAt returns null for an index with no
        // page, and setText on it would throw.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(getString(R.string.hpf));
        tabLayout.getTabAt(1).setText(getString(R.string.cutoff_freq));
        tabLayout.getTabAt(2).setText(getString(R.string.component_value));

        // The light or dark button color is picked from the current theme to tint the tab strip.
        if (ThemeUtils.isDarkMode(this) == false) {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_light));
        } else {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_dark));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // True lets the options menu appear.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Resets the settings label and clears the shared RcComponentFragment results list
        // before the screen goes away.
        AppSettings.getInstance().setLabel("");
        RcComponentFragment.results.clear();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Known ids each open one AppNavigator target and return true.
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
            // Anything else is handed to the default handler, which returns its own consumed flag.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
