/*
 * Bundles the display settings of one chart line into a single Parcelable, so the chart activities
 * can receive it as the "LinePropery" extra. These settings cover labels, grid, legend and log
 * flags, colour, sizes, two nested axis descriptions, a line type and a span pair. The no-argument
 * constructor supplies defaults, and writeToParcel and the Parcel constructor must stay in step
 * field by field.
 */
package com.norritec.common_chart;

import android.os.Parcel;
import android.os.Parcelable;

public class LinePropery implements Parcelable {
    public String title;
    public String xLabel;
    public String yLabel;
    public String description;
    public boolean showGridX;
    public boolean showGridY;
    public boolean showLegend;
    public boolean logX;
    public boolean logY;
    public int lineColor;

    public int lineWidth;
    public int pointSize;
    public Aaxis_Prop xAxisProp;
    public Aaxis_Prop yAxisProp;
    public int lineType;
    public int minSpan, maxSpan;



    /**
     * minSpan and maxSpan are not set here, so they keep Java's default of 0.
     */
    public LinePropery() {
        title = xLabel = yLabel = description = "";
        showGridX = showGridY = true;
        showLegend = true;
        logX = logY = false;
        lineColor = 0xFF0094FF;
        lineWidth = 3;
        pointSize = 6;
        // By default the x axis is "Frequency" in "Hz" with 3 decimals, and the y axis is "Gain"
        // with an empty unit and 0 decimals.
        xAxisProp = new Aaxis_Prop("Frequency", "Hz", 3);
        yAxisProp = new Aaxis_Prop("Gain", "", 0);
        lineType = 1;
    }

    public static final Creator<LinePropery> CREATOR = new Creator<LinePropery>() {
        @Override
        public LinePropery createFromParcel(Parcel source) {
            return new LinePropery(source);
        }

        @Override
        public LinePropery[] newArray(int size) {
            return new LinePropery[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.xLabel);
        dest.writeString(this.yLabel);
        dest.writeString(this.description);

        // Each boolean is sent as the int 1 or 0.
        dest.writeInt(this.showGridX ? 1 : 0);
        dest.writeInt(this.showGridY ? 1 : 0);
        dest.writeInt(this.showLegend ? 1 : 0);
        dest.writeInt(this.logX ? 1 : 0);
        dest.writeInt(this.logY ? 1 : 0);
        dest.writeInt(this.lineColor);
        dest.writeInt(this.lineWidth);
        dest.writeInt(this.pointSize);
        // writeParcelable also records the object's class, so the reading side needs a class
        // loader that can find Aaxis_Prop.
        dest.writeParcelable(this.xAxisProp, flags);
        dest.writeParcelable(this.yAxisProp, flags);
        dest.writeInt(this.lineType);
        dest.writeInt(this.minSpan);
        dest.writeInt(this.maxSpan);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the same order as writeToParcel: four strings, five flags, three ints, two
     * axes, then lineType and the log axis span.
     */
    public LinePropery(Parcel in) {
        this.title = in.readString();
        this.xLabel = in.readString();
        this.yLabel = in.readString();
        this.description = in.readString();
        // Only an exact 1 reads back as true; any other int becomes false.
        this.showGridX = 1 == in.readInt();
        this.showGridY = 1 == in.readInt();
        this.showLegend = 1 == in.readInt();
        this.logX = 1 == in.readInt();
        this.logY = 1 == in.readInt();
        this.lineColor = in.readInt();
        this.lineWidth = in.readInt();
        this.pointSize = in.readInt();
        // The Aaxis_Prop class loader lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.xAxisProp = in.readParcelable(Aaxis_Prop.class.getClassLoader());
        this.yAxisProp = in.readParcelable(Aaxis_Prop.class.getClassLoader());
        this.lineType = in.readInt();
        this.minSpan = in.readInt();
        this.maxSpan = in.readInt();
    }
}
