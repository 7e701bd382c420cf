/*
 * Plain holder for one sliding-menu entry, with its texts, two icons and section; it has no JSON
 * mapping.
 */
package com.solrabex.bimserevent.models;

import android.graphics.drawable.Drawable;

public class SlidingMenuItem {

    public Integer MenuID;
    public String Header;
    public String Description;
    public Drawable IconMain;
    public Drawable IconMenu;
    public String SectionHeader;
    public long SectionId;

}
