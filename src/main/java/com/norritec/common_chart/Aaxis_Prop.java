/*
 * Carries one axis's name, unit and decimal count between screens by flattening them into an
 * Android Parcel, which is how LinePropery nests two of them inside Intent extras. writeToParcel
 * and the Parcel constructor share one fixed order: string, string, int.
 */
package com.norritec.common_chart;

import android.os.Parcel;
import android.os.Parcelable;

public class Aaxis_Prop implements Parcelable {
    public String name;
    public String unit;
    public int decimals;
    public Aaxis_Prop(String title, String unit, int decimals) {
        this.name = title;
        this.unit = unit;
        this.decimals = decimals;
    }

    public static final Creator<Aaxis_Prop> CREATOR = new Creator<Aaxis_Prop>() {
        @Override
        public Aaxis_Prop createFromParcel(Parcel source) {
            return new Aaxis_Prop(source);
        }

        @Override
        public Aaxis_Prop[] newArray(int size) {
            return new Aaxis_Prop[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeInt(decimals);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order must match writeToParcel exactly, since a Parcel holds no field names;
     * swapping the two string reads would silently exchange name and unit.
     */
    public Aaxis_Prop(Parcel in) {
        this.name = in.readString();
        this.unit = in.readString();
        this.decimals = in.readInt();
    }
}
