/*
 * Mutable state of one bubble, shared with BubblePicker: the picker draws the title and images,
 * and its toggle flips selected before telling the listener. Caption, tag ID and SID are carried
 * for the listener; the picker never reads them.
 */
package com.velverio.views.bubbles.model;

import android.graphics.drawable.Drawable;

/**
 * One bubble: the title drawn on it, the caption, tag id and system id it stands for, whether it
 * is selected, and its background image for each state.
 */
public class PickerItem {
    /**
     * The strings start empty rather than null, though the setters accept null; BubblePicker
     * checks for a null title.
     */
    private String title = "";
    private String caption = "";
    private String tagID = "";
    private String SID = "";
    /**
     * Flipped by BubblePicker on each accepted tap; the picker counts these flags to keep its
     * maximum.
     */
    private boolean selected = false;
    /**
     * Either image may stay null: the picker then draws the other state's image, or a coloured
     * circle when both are null.
     */
    private Drawable backgroundImageSel = null;
    private Drawable backgroundImageUnSel = null;

    public PickerItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Drawable getBackgroundImageSel() {
        return backgroundImageSel;
    }

    public void setBackgroundImageSel(Drawable backgroundImageSel) {
        this.backgroundImageSel = backgroundImageSel;
    }

    public Drawable getBackgroundImageUnSel() {
        return backgroundImageUnSel;
    }

    public void setBackgroundImageUnSel(Drawable backgroundImageUnSel) {
        this.backgroundImageUnSel = backgroundImageUnSel;
    }
}
