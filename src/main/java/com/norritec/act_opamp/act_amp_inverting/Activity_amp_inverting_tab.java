/*
 * Sets up the inverting amplifier screen: a toolbar, a ViewPager holding two fragments, a
 * TabLayout bound to that pager, and the shared options menu. After binding, the tabs are
 * relabelled by index, so the order of the addFragment calls decides which label each page gets.
 * The result stays RESULT_CANCELED unless the back key finishes the screen with RESULT_OK.
 * onDestroy resets state that outlives this activity.
 */
package com.norritec.act_opamp.act_amp_inverting;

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

import app.calc.InvertingAmpCalFragment;
import app.calc.InvertingAmpCompFragment;
import app.navigation.AppNavigator;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSettings;
import app.util2.ThemeUtils;
import app.data.RcComponentFragment;
import app.pager.TabPagerAdapter;

public class Activity_amp_inverting_tab extends MyLangCompat {
    /**
     * Holds this activity so the menu handlers can pass it to AppNavigator as a Context.
     */
    Context context = this;
    TabPagerAdapter pagerAdapter;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. On the press, back sets RESULT_OK and finishes, and
        // returning true stops the default back handling from also running.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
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
        setContentView(R.layout.activity_amp_inverting_tab);
        // Locks the screen to portrait only when the screen diagonal is below 7 inches.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // This is the default result, reported if the screen ends any way other than the back key.
        setResult(RESULT_CANCELED);
        setTitle(getString(R.string.inverting_amplifier));

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.inverting_amplifier);
        ActivityThemeHelper.setupEdgeToEdge(this);

        ViewPager viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new InvertingAmpCalFragment());
        pagerAdapter.addFragment(new InvertingAmpCompFragment());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt relies on setupWithViewPager having made one tab per page. With fewer than two
        // pages it returns null and this line throws. These labels replace any titles the adapter
        // gives.
        tabLayout.getTabAt(0).setText("Vo");
        tabLayout.getTabAt(1).setText(getString(R.string.component_value));

        // The tab strip colour follows the current light or dark theme.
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

        // Each handled item opens its target through AppNavigator and returns true to consume the
        // click; other ids fall through to the default handler.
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
        // The label and the static results collection are shared beyond this activity, so both are
        // emptied before it goes away.
        AppSettings.getInstance().setLabel("");
        RcComponentFragment.results.clear();
        super.onDestroy();
    }
}
