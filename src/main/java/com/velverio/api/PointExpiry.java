package com.velverio.api;

/**
 * This class holds the point expiry data.
 */
@SuppressWarnings("unused")
public class PointExpiry {

    /**
     * No initializers, so fields stay null until set.
     */
    public String title;
    public String points;
    public String date;
}
