/*
 * Sets up the inverting comparator screen as three tabbed pages in a ViewPager, with a toolbar and
 * the shared options menu. The pages are added in order, and the TabLayout, once bound, is
 * relabelled by index as circuit, trip point and component value. This mapping holds only while
 * the three addFragment calls keep their order. Back finishes the screen with RESULT_OK, while
 * every other exit reports RESULT_CANCELED. On destroy, the shared label and the static results
 * collection are cleared.
 */
package com.norritec.act_opamp.act_inverting_comparator;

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

import app.schmitt.CircuitDiagramFragment;
import app.schmitt.SchmittCalcFragment;
import app.schmitt.TripPointFragment;
import app.navigation.AppNavigator;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSettings;
import app.util2.ThemeUtils;
import app.data.RcComponentFragment;
import app.pager.TabPagerAdapter;

public class Activity_schmitt_trigger1_tab extends MyLangCompat {
    /**
     * This activity as a Context; the menu handler hands it to each AppNavigator call.
     */
    Context context = this;
    TabPagerAdapter pagerAdapter;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // KeyEvent.KEYCODE_BACK has the value 4. Handling it on ACTION_DOWN sets RESULT_OK,
            // finishes, and returns true, so the default back behaviour is skipped.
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
        setContentView(R.layout.activity_schmitt_trigger_tab);
        // Forces portrait only for a screen diagonal below 7 inches.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Default outcome for the caller unless the back key later replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        setTitle(getString(R.string.inverting_comparator));

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.inverting_comparator);
        ActivityThemeHelper.setupEdgeToEdge(this);

        ViewPager viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The add order fixes page indices: the circuit page is 0, TripPointFragment is 1 and
        // SchmittCalcFragment is 2.
        pagerAdapter.addFragment(new CircuitDiagramFragment());
        pagerAdapter.addFragment(new TripPointFragment());
        pagerAdapter.addFragment(new SchmittCalcFragment());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Indices 0 to 2 require the three tabs that setupWithViewPager built from the three
        // pages; a tab that does not exist comes back null and the call throws.
        tabLayout.getTabAt(0).setText(getString(R.string.circuit));
        tabLayout.getTabAt(1).setText(getString(R.string.trip_point));
        tabLayout.getTabAt(2).setText(getString(R.string.component_value));

        // Colours the tab strip to suit a light or dark theme.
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

        // Recognised ids route through AppNavigator and return true; unrecognised ones fall back
        // to super.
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
        // These are static or singleton values that other screens also read. Emptying them here
        // means the next screen starts with no label and no stored results.
        AppSettings.getInstance().setLabel("");
        RcComponentFragment.results.clear();
        super.onDestroy();
    }
}
