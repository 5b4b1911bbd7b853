/*
 * Sets up the non-inverting amplifier screen: a toolbar, a two-page ViewPager whose tabs come from
 * a bound TabLayout, and the shared options menu. Pages are added in order, and the tabs are then
 * renamed by position, so reordering the addFragment calls swaps which page carries "Vo" and which
 * carries the component-value label. Pressing back returns RESULT_OK; every other exit leaves
 * RESULT_CANCELED. Shared label and results state is cleared when the activity is destroyed.
 */
package com.norritec.act_opamp.act_amp_non_inverting;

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

import dalvotro.CalibrationFragment;
import dalvotro.CalculatorFragment;
import app.navigation.AppNavigator;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSettings;
import app.util2.ThemeUtils;
import app.data.RcComponentFragment;
import app.pager.TabPagerAdapter;

public class Activity_amp_non_inverting_tab extends MyLangCompat {
    /**
     * This activity, kept as a Context for the AppNavigator calls in the menu handler.
     */
    Context context = this;
    TabPagerAdapter pagerAdapter;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 4 equals KeyEvent.KEYCODE_BACK. The back press is consumed here by finishing with
            // RESULT_OK, so the event never reaches super.
            if (event.getKeyCode() == 4) {
                setResult(RESULT_OK);
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amp_non_inverting_tab);
        // Portrait is forced only when the screen diagonal is under 7 inches; otherwise the
        // system decides the orientation.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Set early so that any exit not caused by the back key reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        setTitle(getString(R.string.non_inverting_amplifier));

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.non_inverting_amplifier);
        ActivityThemeHelper.setupEdgeToEdge(this);

        ViewPager viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // CalibrationFragment becomes page 0 and CalculatorFragment becomes page 1.
        pagerAdapter.addFragment(new CalibrationFragment());
        pagerAdapter.addFragment(new CalculatorFragment());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Needs two tabs to exist, which setupWithViewPager creates from the two pages; a missing
        // tab makes getTabAt return null.
        tabLayout.getTabAt(0).setText("Vo");
        tabLayout.getTabAt(1).setText(getString(R.string.component_value));

        // Uses the light or dark button colour to match the active theme.
        if (!ThemeUtils.isDarkMode(this)) {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_light));
        } else {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_dark));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Known menu ids are dispatched to AppNavigator and reported as handled; any other id goes
        // to the superclass.
        if (id == R.id.menu_rate) {
            AppNavigator.rateApp(context);
            return true;
        } else if (id == R.id.menu_share) {
            AppNavigator.shareApp(context);
            return true;
        } else if (id == R.id.menu_about) {
            AppNavigator.openAbout(context);
            return true;
        } else if (id == R.id.menu_setting) {
            AppNavigator.openTolerance(context);
            return true;
        } else if (id == R.id.menu_moreapp) {
            AppNavigator.openMoreApps(context);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Both the AppSettings label and the static RcComponentFragment.results persist past this
        // activity, so they are reset here before the superclass teardown.
        AppSettings.getInstance().setLabel("");
        RcComponentFragment.results.clear();
        super.onDestroy();
    }
}
