package com.velverio.api;

/**
 * This Class contents the properties of the learn page data.
 */
@SuppressWarnings("unused")
public class LearnPageData {

    /**
     * Starts empty, so an unset image URL reads as an empty string.
     */
    public String ImageURL = "";

}
