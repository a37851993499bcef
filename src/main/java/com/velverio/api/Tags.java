/*
 * Adds one Type field to the inherited tag fields, so a single list can hold venue and interest
 * tags together.
 */
package com.velverio.api;

/**
 * A tag of the 802 tags data. It has the shape of SelectedInterestInBubble (TagID, Cap, ImgURL,
 * SID) and takes it from there; Type tells a venue tag ("SYSTEM") from an interest ("INTEREST").
 */
@SuppressWarnings("unused")
public class Tags extends SelectedInterestInBubble {

    public String Type = "";
}
