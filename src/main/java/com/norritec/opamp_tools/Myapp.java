/*
 * The application object. It remembers the device locale from before any language choice is
 * applied, names the in-app products, holds the pro state that MainActivity and Activity_about
 * pass in from their purchase lists, and gives the folder where files are saved.
 */
package com.norritec.opamp_tools;

import android.app.Application;
import android.os.Environment;

import com.norritec.inapp.DemoData;

import purchase.ProductCatalog;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class Myapp extends Application {
    public Locale systemLocale;
    private final String[] productIds = ProductCatalog.PRODUCT_IDS;
    private boolean pro = false;

    @Override
    public void onCreate() {
        super.onCreate();
        systemLocale = Locale.getDefault();
    }

    public String[] getProductIds() {
        return productIds;
    }

    public boolean isPro() {
        return pro;
    }

    /**
     * Pro is on while any entry of the list holds a purchased item.
     */
    public void updatePurchaseList(ArrayList list) {
        boolean bought = false;
        for (Object o : list) {
            DemoData data = (DemoData) o;
            if (data.iapData != null && data.iapData.purchased) bought = true;
        }
        pro = bought;
    }

    /**
     * EE_Calculator under the external storage, created when missing.
     */
    public String getWorkingFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "EE_Calculator");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
