/*
 * Hosts two differential-amplifier tools as swipeable tabs on a ViewPager: one labelled Vo and one
 * for component values. The result starts as canceled and becomes OK only when the user leaves
 * with the Back key. Menu items hand off to AppNavigator. On destroy, the shared AppSettings label
 * is reset and the static RcComponentFragment.results is cleared, so later screens start from a
 * blank state.
 */
package com.norritec.act_opamp.act_amp_differential;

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

import app.amp.differential.DiffAmpCalcFragment;
import app.amp.differential.DiffAmpCompFragment;
import app.data.RcComponentFragment;
import app.navigation.AppNavigator;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSettings;
import app.util2.ThemeUtils;
import app.pager.TabPagerAdapter;

public class Activity_amp_differential_tab extends MyLangCompat {

    TabPagerAdapter pagerAdapter;
    Context context = this;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down Back event is handled. It sets RESULT_OK before finishing, and
        // returning true keeps the default back handling from running too.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_amp_differential_tab);
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Defaults the result to canceled, so any exit other than the Back key reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        setTitle(getString(R.string.differential_amplifier));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.differential_amplifier);

        ActivityThemeHelper.setupEdgeToEdge(this);

        // setup tablayout
        ViewPager viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // The order of addFragment fixes the tab order, which the labels below rely on when they
        // address tabs by index 0 and 1.
        pagerAdapter.addFragment(new DiffAmpCalcFragment());
        pagerAdapter.addFragment(new DiffAmpCompFragment());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so it must run before getTabAt.
        // With two fragments added, indexes 0 and 1 are not null.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setText("Vo");
        tabLayout.getTabAt(1).setText(getString(R.string.component_value));

        // change tab color
        if (ThemeUtils.isDarkMode(this)) {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_dark));
        }
        else {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_light));
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Resets state held outside this activity; the fragments' results list is static, so
        // without this it would outlive the screen.
        AppSettings.getInstance().setLabel("");
        RcComponentFragment.results.clear();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handled items fall through to return true; any other id goes to the superclass.
        if (id == R.id.menu_rate) {
            AppNavigator.rateApp(context);
        }
        else if (id == R.id.menu_share) {
            AppNavigator.shareApp(context);
        }
        else if (id==R.id.menu_about) {
            AppNavigator.openAbout(context);
        }
        else if (id==R.id.menu_setting) {
            AppNavigator.openTolerance(context);
        }
        else if (id==R.id.menu_moreapp) {
            AppNavigator.openMoreApps(context);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
