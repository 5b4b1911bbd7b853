/*
 * Sets up the non-inverting comparator screen: a toolbar, a ViewPager with three fragments, a
 * TabLayout bound to it, and the shared options menu. Tab labels are assigned by position after
 * binding, so page 0 shows the circuit label, page 1 the trip point label and page 2 the component
 * value label, matching the order of the addFragment calls. The result is RESULT_CANCELED from
 * creation and switches to RESULT_OK only when back is pressed. Shared label and results state is
 * reset in onDestroy.
 */
package com.norritec.act_opamp.act_non_inverting_comparator;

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

import app.hysteresis.SchmittTrigger2CirFragment;
import app.hysteresis.SchmittTriggerFragment;
import app.hysteresis.TripPointFragment;
import app.navigation.AppNavigator;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSettings;
import app.util2.ThemeUtils;
import app.data.RcComponentFragment;
import app.pager.TabPagerAdapter;

public class Activity_schmitt_trigger2_tab extends MyLangCompat {
    /**
     * Keeps this activity as the Context passed to AppNavigator from the menu handler.
     */
    Context context = this;
    TabPagerAdapter pagerAdapter;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The literal 4 is KeyEvent.KEYCODE_BACK. On the down event the screen finishes with
            // RESULT_OK, and returning true consumes the event before super can act on it.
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
        setContentView(R.layout.activity_schmitt_trigger2_tab);
        // Portrait is enforced only when the screen diagonal is below 7 inches.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Ensures a cancelled result for any exit path other than the back key.
        setResult(RESULT_CANCELED);
        setTitle(getString(R.string.non_inverting_comparator));

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.non_inverting_comparator);
        ActivityThemeHelper.setupEdgeToEdge(this);

        ViewPager viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Page order is set here: SchmittTrigger2CirFragment first, then TripPointFragment, then
        // SchmittTriggerFragment.
        pagerAdapter.addFragment(new SchmittTrigger2CirFragment());
        pagerAdapter.addFragment(new TripPointFragment());
        pagerAdapter.addFragment(new SchmittTriggerFragment());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Relies on setupWithViewPager having produced three tabs. If a page is removed,
        // getTabAt(2) returns null and the label call throws.
        tabLayout.getTabAt(0).setText(getString(R.string.circuit));
        tabLayout.getTabAt(1).setText(getString(R.string.trip_point));
        tabLayout.getTabAt(2).setText(getString(R.string.component_value));

        // Matches the tab strip colour to light or dark mode.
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

        // Each known id opens its destination via AppNavigator and is marked handled; other items
        // go to the default handler.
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
        // The label and RcComponentFragment.results are shared outside this activity, so both are
        // reset before super.onDestroy runs.
        AppSettings.getInstance().setLabel("");
        RcComponentFragment.results.clear();
        super.onDestroy();
    }
}
