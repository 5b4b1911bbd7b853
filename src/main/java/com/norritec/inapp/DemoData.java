/*
 * Models one row of an in-app purchase list and keeps it in step with billing data. Each row
 * carries display fields, an optional SectionData and an IAPData whose sku is the key the static
 * helpers match on. buildProductList turns the rows' skus into n_2.b_2 objects, applyPrices copies
 * a price from each j_2 onto the row with the same sku, and markPurchased flags rows whose sku is
 * the first product id of a Purchase. Rows pass between components as Parcelables, written and
 * read field by field in one fixed order.
 */
package com.norritec.inapp;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.n_2;

import java.util.ArrayList;
import java.util.List;

public class DemoData implements Parcelable {
    public int position;
    public int itemType;
    public String title;
    public String summary;
    public String packageName;
    public String price;
    public String name;
    public boolean isChecked;
    public int count;
    // Section data
    public SectionData section;
    /**
     * May be null, and buildProductList skips such rows, but indexOfSku, markPurchased and
     * applyPrices read it on every row they touch.
     */
    public IAPData iapData;

    public boolean isNew = false;
    public boolean isRestored = false;

    public boolean isAcknowledged = false;
    public boolean isConsumable = false;
    public boolean isSubscription = false;
    public String[] tags;

    public boolean isDirty = false;
    public boolean isVisible = false;

    /**
     * Android uses this to rebuild rows and row arrays from a Parcel, and createFromParcel hands
     * off to the Parcel constructor.
     */
    public final static Creator<DemoData> CREATOR = new Creator<DemoData>() {

        @Override
        public DemoData createFromParcel(Parcel source) {
            return new DemoData(source);
        }

        @Override
        public DemoData[] newArray(int size) {
            return new DemoData[size];
        }
    };

    /**
     * Static and shared by every instance; markPurchased uses it as its log tag.
     */
    public static String storeName = "iap";

    /**
     * Text fields start empty and position at -1, but section, iapData and tags stay null, so
     * iapData must be set before any static helper sees the row.
     */
    public DemoData()
    {
        itemType = 0;
        title = summary = packageName = name = "";
        price = "";
        isChecked = false;
        count = 0;
        isAcknowledged = false;
        isRestored = false;
        isConsumable = false;
        isSubscription = false;
        position = -1;
        isDirty = false;
        isVisible = false;
    }


    /**
     * Find a sku in list (array of DemoData)
     * @return   index of the last matching item, -1 if not found
     */
    static public int indexOfSku(ArrayList list, String str_sku)
    {
        int ret_val=-1;
        // The loop never stops early, so a later match overwrites an earlier one: skus [a, b, a]
        // searched for a give 2. Every element must be a DemoData, and str_sku must not be null
        // because equals is called on it.
        for (int i=0;i<list.size();i++)
        {
            DemoData dd = (DemoData) list.get(i);
            if (str_sku.equals(dd.iapData.sku))
            {
               ret_val = i;
            }
        }
        return ret_val;
    }



    static public <T extends j_2> T findProductDetails(String product_str, List<T> product_list)
    {
        T ret_val = null;
        for (int i = 0; i < product_list.size(); i++)
        {
            ret_val = product_list.get(i);
            // The search ends at the first element whose b() equals product_str.
            if (ret_val.b().equals(product_str)) return ret_val;
        }
        return ret_val;
    }


    /**
     * For every row with iapData and a non-empty sku, one n_2.b_2 is built from that sku and the
     * text inapp. For example, three rows where one lacks iapData and one has an empty sku yield a
     * one-element list.
     */
    static public ArrayList buildProductList(ArrayList al_demo_data)
    {
        ArrayList<n_2.b_2> product_list = new ArrayList<>();

        for (int i = 0; i < al_demo_data.size(); i++)
        {
            DemoData dd = (DemoData) al_demo_data.get(i);
            if (null == dd.iapData) continue;
            if (0 == dd.iapData.sku.length()) continue;
            n_2.b_2 product = n_2.b_2.a()
                    .b(dd.iapData.sku)
                    .c("inapp")
                    .a();
            product_list.add(product);
        }
        return product_list;
    }


    /**
     * Only sets purchased to true and never clears it. A null purchase list is logged and ignored.
     */
    static public void markPurchased( ArrayList data_list, List<Purchase> m_purchaseList  )
    {
        if (null == m_purchaseList)
        {
            Log.d(storeName, "set_buy: m_purchaseList=null");
            return;
        }
        for (int i=0;i<m_purchaseList.size();i++)
        {
            List<String> productIds = m_purchaseList.get(i).b(); //list of product id;
            // Purchases with no product ids are skipped, and only the first id of each purchase is
            // matched.
            if ( productIds.size() == 0) continue;
            String sku = productIds.get(0);
            int idx = indexOfSku(data_list, sku);
            if (idx != -1)
            {
                DemoData dd2 = (DemoData) data_list.get(idx);
                dd2.iapData.purchased = true;
                data_list.set(idx, dd2);
            }
        }
    }


    // Update prices
    static public void applyPrices( List<? extends j_2> productDetails, ArrayList al_skudata )
    {
        // The sku comes from b() and the price text from a().a(). Entries with no matching row are
        // ignored, and if two rows share a sku only the one indexOfSku returns, the last, gets the
        // price.
        for (int i=0;i<productDetails.size();i++)
        {
            j_2 pd = productDetails.get(i);
            String sku = pd.b();
            String lowest_price = pd.a().a();

            int idx = indexOfSku( al_skudata, sku);
            if (idx != -1 ) {
                DemoData dd = (DemoData) al_skudata.get(idx);
                dd.iapData.price = lowest_price;
                al_skudata.set(idx, dd);
            }

        }
    }


    /**
     * Reads in exactly the order writeToParcel writes, so adding or moving a field on one side
     * only shifts every later read. Booleans travel as ints, and any value other than 1 reads as
     * false.
     */
    public DemoData(Parcel in) {
        position = in.readInt();
        itemType = in.readInt();
        title = in.readString();
        summary = in.readString();
        packageName = in.readString();
        price = in.readString();
        name = in.readString();
        isChecked = in.readInt() == 1;
        count = in.readInt();
        section = in.readParcelable(SectionData.class.getClassLoader());
        iapData = in.readParcelable(IAPData.class.getClassLoader());
        isNew = in.readInt() == 1;
        isRestored = in.readInt() == 1;
        isAcknowledged = in.readInt() == 1;
        isConsumable = in.readInt() == 1;
        isSubscription = in.readInt() == 1;
        tags = in.createStringArray();
        isDirty = 1 == in.readInt();
        isVisible = 1 == in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(itemType);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(packageName);
        dest.writeString(price);
        dest.writeString(name);
        dest.writeInt(isChecked ? 1 : 0);
        dest.writeInt(count);
        dest.writeParcelable(section, flags);
        dest.writeParcelable(iapData, flags);
        dest.writeInt(isNew ? 1 : 0);
        dest.writeInt(isRestored ? 1 : 0);
        dest.writeInt(isAcknowledged ? 1 : 0);
        dest.writeInt(isConsumable ? 1 : 0);
        dest.writeInt(isSubscription ? 1 : 0);
        dest.writeStringArray(tags);
        dest.writeInt(isDirty ? 1 : 0);
        dest.writeInt(isVisible ? 1 : 0);
    }
}
