package com.norritec.act_opamp.act_osc_phase_shift;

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

import app.oscillator.PhaseShiftCalFragment;
import app.oscillator.PhaseShiftCalcFragment;
import app.navigation.AppNavigator;
import app.pager.TabPagerAdapter;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.ThemeUtils;

/**
 * Tabbed screen of the RC phase-shift oscillator: R, C or fosc with Rfb, and the R/C pairs for a
 * wanted fosc.
 */
public class Activity_osc_phase_shift_tab extends MyLangCompat {
    Context context = this;
    TabPagerAdapter pagerAdapter;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back finishes the screen with RESULT_OK.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osc_phase_shift_tab);
        if (!(AndroidVersion.getVersion(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setResult(RESULT_CANCELED);
        setTitle(getString(R.string.phase_shift_oscillator));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.phase_shift_oscillator);
        ActivityThemeHelper.setupEdgeToEdge(this);

        ViewPager viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new PhaseShiftCalFragment());
        pagerAdapter.addFragment(new PhaseShiftCalcFragment());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Fosc");
        tabLayout.getTabAt(1).setText(getString(R.string.component_value));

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
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
