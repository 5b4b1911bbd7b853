/*
 * Views of the more-apps screen and its rows.
 */
package moreapp;

import com.norritec.opamp_tools.R;

/**
 * Short names for the view ids of the screen and its rows. SectionAdapter finds the section
 * header, icon, title and description views of each row through these.
 */
public abstract class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int listview = R.id.listview;
    public static final int tv_section = R.id.tv_section;
    public static final int iv_icon = R.id.iv_icon;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_desc = R.id.tv_desc;
}
