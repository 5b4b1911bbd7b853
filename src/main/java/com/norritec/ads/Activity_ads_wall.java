/*
 * Fills the screen with as many advertisement rows as fit, each showing an icon, a bold title and
 * a description taken from AdCatalog, and reshuffles them on a timer. onCreate reads the intent
 * extras, computes the row count from the screen height in dp, and builds the rows with addRow. It
 * then calls populateAds, which picks distinct catalog indices and stores each one as its row's
 * tag for rowClickListener to open in the store. A RefreshTask repeats populateAds every
 * timerInterval seconds and a ShowBarTask reveals the close bar after delayClose seconds; both hop to
 * the UI thread, and onDestroy cancels their timers.
 */
package com.norritec.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adsdata.AnimIds;
import adsdata.AppEntry;
import adsdata.ViewIds;
import adsdata.LayoutIds;

import adcatalog.AdCatalog;
import adcatalog.ColorScheme;

import store.StoreLink;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Activity_ads_wall extends Activity {
    Context context = this;  //for inner class
    final String logTag = "ads";
    LinearLayout container;
    /**
     * rowLayouts, textLayouts, iconViews, titleViews and descViews are parallel arrays of length
     * slotCount; index i of each array belongs to the same screen row.
     */
    LinearLayout[] rowLayouts;
    LinearLayout[] textLayouts; // linear layout for textviews (rows of title, and description)
    ImageView[] iconViews;
    TextView[] titleViews;
    TextView[] descViews;
    LinearLayout bottomBar;
    Timer showBarTimer;
    TimerTask showBarTask;
    Timer refreshTimer;
    RefreshTask refreshTask;
    boolean timersStarted = false;  //flag to make sure the timers are created only once.

    AdCatalog adData;
    ColorScheme colorScheme;
    Animation fadeAnimation;
    int slotCount;
    /**
     * currentIndices holds the catalog index shown in each slot this round. previousIndices holds
     * last round's index, a preferred package's index or -1, and the random picks are compared
     * against it.
     */
    int[] currentIndices;
    int[] previousIndices;  //check previous indice to prevent duplicate
    String[] preferPackages;
    /**
     * True only until the first populateAds call, so preferred packages are pinned on the opening
     * screen and every later refresh is fully random.
     */
    boolean usePreferred;

    // variables from input parameters
    int timerInterval = 8;  //timer to refresh the ads. unit = second
    int delayClose = 4;  //delay for close button display, define the timer in seconds. 0=show close button at once.
    boolean englishOnly = true;

    /**
     * Reports RESULT_OK to the caller; every other exit keeps the RESULT_CANCELED set in onCreate.
     */
    public void OnImageClose_Click(View v) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Appends one slot to container: a 15dp spacer, then a 50dp horizontal row holding a 44dp icon
     * and a vertical pair of title and description. Only the row has a click listener, and the
     * children are made non-focusable so the tap lands on the row, whose tag populateAds sets.
     * colorScheme, container and the view arrays must already exist when this runs.
     */
    public void addRow(int idx) {
        //space to make it not too close to the bottom bar.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(15));
        layout.setLayoutParams(layoutParams);
        container.addView(layout);

        //row layout (image + text)
        rowLayouts[idx] = new LinearLayout(this);
        rowLayouts[idx].setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(50));
        rowLayouts[idx].setLayoutParams(layoutParams);

        rowLayouts[idx].setPadding(dpToPx(8),0,dpToPx(8),0);
        rowLayouts[idx].setBackgroundColor(Color.TRANSPARENT);
        rowLayouts[idx].setOnClickListener(rowClickListener);
        //icon cannot get click. here just some aesthetics
        iconViews[idx] = new ImageView(context);
        layoutParams = new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconViews[idx].setLayoutParams(layoutParams);
        rowLayouts[idx].addView(iconViews[idx]);
        iconViews[idx].setFocusable(false);

        // linear layout for textview
        textLayouts[idx] = new LinearLayout(context);
        textLayouts[idx].setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER_VERTICAL;
        textLayouts[idx].setLayoutParams(layoutParams);
        textLayouts[idx].setPadding(dpToPx(8),0,0,0);
        rowLayouts[idx].addView(textLayouts[idx]);
        textLayouts[idx].setFocusable(false);

        // title text
        titleViews[idx] = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleViews[idx].setLayoutParams(layoutParams);
        titleViews[idx].setText("");
        titleViews[idx].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleViews[idx].setTypeface(null, Typeface.BOLD);
        textLayouts[idx].addView(titleViews[idx]);
        titleViews[idx].setTextColor(colorScheme.textColor());
        titleViews[idx].setFocusable(false);

        //desc text
        descViews[idx] = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descViews[idx].setLayoutParams(layoutParams);
        descViews[idx].setText("");
        descViews[idx].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textLayouts[idx].addView(descViews[idx]);
        descViews[idx].setTextColor(colorScheme.textColor());
        descViews[idx].setFocusable(false);

        container.addView(rowLayouts[idx]);
    }

    /**
     * Makes the close bar visible and tears down the show-bar timer. Because ShowBarTask is what calls
     * this, its first firing cancels its own fixed-rate schedule, so it effectively runs once.
     * Nulling the fields lets onDestroy skip them.
     */
    public void showBar() {
        bottomBar.setVisibility(View.VISIBLE);
        if (showBarTask != null) {
            showBarTask.cancel();
        }
        if (showBarTimer != null) {
            showBarTimer.cancel();
        }

        showBarTask = null;
        showBarTimer = null;
    }

    /**
     * Converts dp to pixels with the current density and truncates the result: at density 2.0,
     * 15dp gives 30px; at 1.5, 15dp gives 22.5, which is cast down to 22px.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void bindViews() {
        container = findViewById(ViewIds.container);
        bottomBar = findViewById(ViewIds.bottomBar);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the back key on press, so the back press never reaches the default handler and
        // does not finish the activity. Key-up events and all other keys pass through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Picks one catalog index per slot, applies it to the row's views and starts the shared fade
     * animation on each. A random pick is redrawn while it equals an index already chosen for an
     * earlier slot this round, or the same slot's previous index, so every slot changes on each
     * refresh and no index repeats on screen. Example: with 20 entries, slot 2 previously showing
     * 7 and slots 0 and 1 now holding 3 and 12, a draw of 3, 12 or 7 is redrawn.
     */
    public void populateAds() {
        int i;
        int sz = adData.entries.size();
        Random random = new Random(System.currentTimeMillis());

        // select from 1 ads set
        for (i = 0; i < slotCount; i++) {
            if (usePreferred == true) {
                //check if the first N ad is preferred. if yes, keep it
                if (i < Math.min(slotCount, preferPackages.length)) {
                    currentIndices[i] = previousIndices[i];
                } else {
                    do {
                        boolean isDupFound = false;
                        currentIndices[i] = random.nextInt(sz);

                        // exist in previous list? if yes repick
                        for (int j = 0; j < i; j++) {
                            if (currentIndices[i] == currentIndices[j]) {
                                isDupFound = true;
                            }
                        }

                        // exist in last displayed? if yes repick
                        if (previousIndices[i] == currentIndices[i]) {
                            isDupFound = true;
                        }

                        if (isDupFound == false) {
                            // no duplicate found, jump out of "do" loop
                            break;
                        }
                    } while (true);
                } // if (i < Math.min(slotCount, preferPackages.length))
            } else {
                do {
                    boolean isDupFound = false;
                    currentIndices[i] = random.nextInt(sz);

                    // exist in previous list? if yes repick
                    for (int j = 0; j < i; j++) {
                        if (currentIndices[i] == currentIndices[j]) {
                            isDupFound = true;
                        }
                    }

                    // exist in last displayed? if yes repick
                    if (previousIndices[i] == currentIndices[i]) {
                        isDupFound = true;
                    }

                    if (isDupFound == false) {
                        // no duplicate found, jump out of "do" loop
                        break;
                    }
                } while (true);
            }

            // Becomes the value the next refresh must avoid in this slot.
            previousIndices[i] = currentIndices[i]; //store the previous index.
            rowLayouts[i].setTag(currentIndices[i]);  // set the index as tag
        }

        for (i = 0; i < slotCount; i++) {
            AppEntry entry = (AppEntry) adData.entries.get(currentIndices[i]);
            rowLayouts[i].setBackgroundColor(colorScheme.backgroundColor());
            iconViews[i].setImageResource(entry.iconRes);
            titleViews[i].setText(entry.title);
            descViews[i].setText(entry.description);
            iconViews[i].startAnimation(fadeAnimation);
            titleViews[i].startAnimation(fadeAnimation);
            descViews[i].startAnimation(fadeAnimation);
        }
        // Clears pinning so that later timer refreshes redraw every slot, including the ones that
        // were preferred.
        usePreferred = false;
    }

    public void refreshAds() {
        populateAds();
    }

    //return the index of Ads (starting from 0). return -1 if package is not found.
    public int indexOfPackage(String package_name) {
        int result = -1;

        for (int i = 0; i < adData.entries.size(); i++) {
            if (package_name.equalsIgnoreCase(((AppEntry) adData.entries.get(i)).packageName)) {
                result = i;
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.adsWall);
        bindViews();  //bind views to member variables

        // Set first so that any exit other than the close control reports cancellation.
        setResult(RESULT_CANCELED);


        //read passed data
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            delayClose = bundle.getInt("DelayCloseButton", 4);
            timerInterval = bundle.getInt("TimerIntervalChange", 8);
            preferPackages = bundle.getStringArray("PreferPackageArray");  //passed in string package array
            englishOnly = bundle.getBoolean("PackageEnglishOnly", true);
        }
        int i;
        adData = new AdCatalog(englishOnly);
        colorScheme = new ColorScheme(ColorScheme.Style.LIGHT_GRAY);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth = outMetrics.widthPixels / density;
        Log.v(logTag, "screen size=" + outMetrics.widthPixels + " x  " + outMetrics.heightPixels + "DP " + dpWidth + " x " + dpHeight);
        // Each addRow slot takes a 15dp spacer plus a 50dp row, 65dp in all, counted after
        // subtracting 32dp. Example: a 640dp-tall screen gives (640 - 32) / 65 = 9.35, truncated
        // to 9 slots.
        slotCount = (int) ((dpHeight - 32) / 65.0);

        iconViews = new ImageView[slotCount];
        titleViews = new TextView[slotCount];
        descViews = new TextView[slotCount];
        textLayouts = new LinearLayout[slotCount];
        rowLayouts = new LinearLayout[slotCount];
        previousIndices = new int[slotCount];
        currentIndices = new int[slotCount];

        if (preferPackages == null) {
            for (i = 0; i < slotCount; i++) {
                previousIndices[i] = -1;  //set all to -1, means not in list. No preferred package
            }
            usePreferred = false;
        } else {
            // preferred list not empty, check preferred package list and set initial index.
            int entryIndex;
            // Only the first n slots can be pinned. A preferred name that indexOfPackage can't
            // find leaves that slot at the array's initial 0.
            int n = Math.min(slotCount, preferPackages.length);
            for (i = 0; i < slotCount; i++) {
                if (i < n) {
                    entryIndex = indexOfPackage(preferPackages[i]);
                    if (entryIndex != -1) {
                        previousIndices[i] = entryIndex; // found. Store index of preferred package
                    }
                } else {
                    previousIndices[i] = -1;  // not in preferred package list. set to -1.
                }
            }
            usePreferred = true;
        }

        fadeAnimation = AnimationUtils.loadAnimation(this, AnimIds.fade);

        // Rows must be built before populateAds, which writes into the view arrays.
        for (i = 0; i < slotCount; i++) {
            addRow(i);
        }
        populateAds();


        //start the timer once
        if (!timersStarted) {
            timersStarted = true;  //mark timers started
            // set timer to refresh ads. refresh every N sec
            refreshTimer = new Timer();
            refreshTask = new RefreshTask();
            // The first refresh comes after timerInterval seconds and then repeats at that period.
            // scheduleAtFixedRate rejects a period of zero or less with IllegalArgumentException,
            // so TimerIntervalChange must be positive.
            refreshTimer.scheduleAtFixedRate(refreshTask, timerInterval * 1000, timerInterval * 1000);
        }

        // A delay of 0 shows the close bar at once; otherwise the bar stays gone until ShowBarTask
        // fires after delayClose seconds.
        if (delayClose != 0) {
            bottomBar.setVisibility(View.GONE);
            showBarTimer = new Timer();
            showBarTask = new ShowBarTask();
            showBarTimer.scheduleAtFixedRate(showBarTask, delayClose * 1000, delayClose * 1000);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Timer callbacks run on the timer's background thread, so the view updates are posted to the
     * UI thread.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAds();
                }
            });
        }
    }

    /**
     * Reveals the bar rather than hiding it; showBar cancels this task's timer on the first run.
     */
    class ShowBarTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBar();
                }
            });
        }
    }

    /**
     * Reads the row's tag set by populateAds. The range check discards a tag outside the catalog
     * before StoreLink.open is given the entry's marketId.
     */
    View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int idx = (Integer) view.getTag();
            //validate idx
            if ((idx >= 0) && (idx < adData.entries.size())) {
                AppEntry entry = (AppEntry) adData.entries.get(idx);
                StoreLink.open(context, entry.marketId);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels both timers so no task posts refreshAds or showBar after the activity is gone.
        // showBarTimer is already null if the bar was shown earlier.
        if (timersStarted) {
            refreshTimer.cancel();
            refreshTask.cancel();
            timersStarted = false;
        }

        if (showBarTimer != null) {
            if (showBarTimer != null) {
                showBarTimer.cancel();
            }
            if (showBarTask != null) {
                showBarTask.cancel();
            }
        }
    }

}
