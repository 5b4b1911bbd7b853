/*
 * Where a row of the more-apps list lies: which section, and which entry in it.
 */
package moreapp;

public class DevicePosition {
    public int sectionIndex, itemIndex;

    public DevicePosition(int sectionIndex, int itemIndex) {
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
    }
}
