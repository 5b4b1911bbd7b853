/*
 * A tile of the main grid: its title and picture, the screen it opens and, for the calculator
 * groups, the group shown there. Every tile but the resource (manufacturer) list is free: the group
 * lists and the formula list ask for pro per entry themselves.
 */
package com.norritec.opamp_tools;

public class GroupItem {
    static final int RESOURCE_ID = 4;
    public int id;
    public String title;
    public int drawableRes;
    public Class activityClass;
    public int groupIndex;
    public String groupName = "";

    public GroupItem(int id, String title, int drawableRes, Class activityClass, int groupIndex) {
        this.id = id;
        this.title = title;
        this.drawableRes = drawableRes;
        this.activityClass = activityClass;
        this.groupIndex = groupIndex;
    }

    public GroupItem setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public boolean isFree() {
        return id != RESOURCE_ID;
    }
}
