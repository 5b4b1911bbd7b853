/*
 * Base of the tabbed calculator screens. A subclass calls setupTabs from its onCreate after
 * super.onCreate, so the saved language is in force before any label string is read. setupTabs
 * loads the shared tab layout, builds one pager page per fragment and names tab i with labels[i].
 * The result stays RESULT_CANCELED until Back finishes the screen with RESULT_OK.
 */
package com.norritec.act_opamp;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.R;

import app.navigation.AppNavigator;
import app.pager.TabPagerAdapter;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.ThemeUtils;

/**
 * Tabbed calculator screen in the pattern of the Activity_*_tab screens: toolbar, one page per
 * fragment with its tab label, the shared menu, and Back finishing with RESULT_OK.
 */
public class CalcTabActivity extends MyLangCompat {
    Context context = this;
    TabPagerAdapter pagerAdapter;

    public void setupTabs(int titleId, Fragment[] pages, String[] labels) {
        // The layout must contain the toolbar, pager and tabs ids that are looked up below.
        setContentView(R.layout.activity_amp_inverting_tab);
        // A screen with a diagonal under 7 inches is held in portrait; 7 inches or more may
        // rotate.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // This default is what the caller gets if the screen ends any way other than Back.
        setResult(RESULT_CANCELED);
        setTitle(getString(titleId));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(titleId);
        ActivityThemeHelper.setupEdgeToEdge(this);

        ViewPager viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The array order sets the page order, and with it the tab order.
        for (Fragment page : pages) pagerAdapter.addFragment(page);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per page, so labels must not outnumber pages, because
        // getTabAt(i) is dereferenced.
        for (int i = 0; i < labels.length; i++) tabLayout.getTabAt(i).setText(labels[i]);

        if (!ThemeUtils.isDarkMode(this)) {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_light));
        } else {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_dark));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is acted on. Returning true consumes it, so default Back
        // handling does not run as well.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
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
            // Ids not listed here go to the base class, whose return value is passed on.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
