/*
 * Holds a section title and its order number and passes them through an Android Parcel, writing
 * title then order and reading them back in that same sequence.
 */
package com.norritec.inapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Section information
 */
public class SectionData implements Parcelable {

    public String title;
    public int order;

    public final static Creator<SectionData> CREATOR = new Creator<SectionData>() {
        @Override
        public SectionData createFromParcel(Parcel source) {
            return new SectionData(source);
        }

        @Override
        public SectionData[] newArray(int size) {
            return new SectionData[size];
        }
    };

    /**
     * The only constructor, so every instance is built from a Parcel laid out by writeToParcel.
     */
    public SectionData(Parcel in)
    {
        title = in.readString();
        order = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(order);
    }


}
