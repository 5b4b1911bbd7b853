/*
 * Hosts a three-tab screen for a second-order low-pass filter. A ViewPager fed by TabPagerAdapter
 * shows a filter page, a cutoff-frequency page and a component-value page, and a TabLayout bound
 * to the pager labels them. The activity reports RESULT_CANCELED unless it is left with the back
 * key, which switches the result to RESULT_OK before finishing. Menu items go to AppNavigator
 * helpers, and destroying the screen wipes the settings label and the static RcComponentFragment
 * results list.
 */
package com.norritec.act_opamp.act_lanletra_key;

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
import app.lanletra.LanletraCompFragment;
import app.lanletra.LanletraCutoffFragment;
import app.lanletra.LanletraLpfWebFragment;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSettings;
import app.util2.ThemeUtils;
import app.data.RcComponentFragment;
import app.pager.TabPagerAdapter;

public class Activity_lanletra_tab_lpf extends MyLangCompat {
    TabPagerAdapter pagerAdapter;
    /**
     * Holds the activity itself, so the menu handlers can pass it wherever a Context is needed.
     */
    Context context = this;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of a back press is acted on, so finish runs once per press;
        // key-up and every other key fall through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {
                    // The back key is the only path here that reports RESULT_OK to the caller, and
                    // returning true stops the default back handling from also running.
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
        setContentView(R.layout.activity_lanletra_tab);
        // Below 7 inches the screen is locked to portrait; from 7 inches on the orientation is left free.
        if (AndroidVersion.getDiagonalInches(this) >= 7.0) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Any exit other than the back key leaves this cancelled result in place.
        setResult(RESULT_CANCELED); //set default result

        setTitle(getString(R.string.second_order_filter_lpf));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.second_order_filter_lpf);
        ActivityThemeHelper.setupEdgeToEdge(this);

        ViewPager viewPager = findViewById(R.id.pager);
        // The tab texts below are set by index 0, 1, 2 and assume this add order, so reordering
        // the fragments means reordering the labels too.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new LanletraLpfWebFragment());
        pagerAdapter.addFragment(new LanletraCutoffFragment());
        pagerAdapter.addFragment(new LanletraCompFragment());

        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // One tab is created per adapter page, so getTabAt returns a tab only after this call and
        // only for indexes below the page count; with fewer than three fragments, getTabAt(2)
        // would be null and setText would throw.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setText(getString(R.string.lpf));
        tabLayout.getTabAt(1).setText(getString(R.string.cutoff_freq));
        tabLayout.getTabAt(2).setText(getString(R.string.component_value));

        // The tab strip color follows the current theme: the light button color outside dark mode,
        // the dark one inside it.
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
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    protected void onDestroy() {
        // On destroy, the settings label is reset to empty and the static
        // RcComponentFragment.results list is cleared.
        AppSettings.getInstance().setLabel("");
        RcComponentFragment.results.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each known menu id calls one AppNavigator helper with this activity as the Context and
        // consumes the event.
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
            // Ids not matched above go to super, which decides whether the event is consumed.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
