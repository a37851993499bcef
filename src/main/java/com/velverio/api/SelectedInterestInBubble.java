package com.velverio.api;

import java.io.Serializable;

/**
 * This class contains selected interest tag data which is fetching from live server.
 */
@SuppressWarnings("unused")
public class SelectedInterestInBubble implements Serializable {

    /**
     * Serializable with String fields only, so whole instances serialise.
     */
    public String TagID = "";
    public String Cap = "";
    public String ImgURL = "";
    public String SID = "";

}
