/*
 * Holds one product's name, sku, label, purchased flag and price, and moves them through an
 * Android Parcel. The name constructor starts price as an empty string, and the Parcel constructor
 * reads fields back in the order writeToParcel writes them.
 */
package com.norritec.inapp;

import android.os.Parcel;
import android.os.Parcelable;

public class IAPData implements Parcelable {

    public String productName, sku;
    public String label;

    public boolean purchased;
    public String price;

    public final static Parcelable.Creator<IAPData> CREATOR = new Parcelable.Creator<IAPData>() {
        @Override
        public IAPData createFromParcel(Parcel source) {
            return new IAPData(source);
        }

        @Override
        public IAPData[] newArray(int size) {
            return new IAPData[size];
        }
    };

    public IAPData(String name, String sku, String label, boolean isPurchased)
    {
        this.productName = name;
        this.sku = sku;
        this.label = label;
        this.purchased = isPurchased;
        this.price = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(sku);
        dest.writeString(label);
        dest.writeInt(purchased ? 1 : 0);
        dest.writeString(price);
    }

    public IAPData(Parcel in)
    {
        productName = in.readString();
        sku = in.readString();
        label = in.readString();
        // Any int other than 1 reads back as false.
        purchased = (in.readInt()==1);
        price = in.readString();
    }
}
