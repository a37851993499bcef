package com.velverio.api;

/**
 * This class contains interest tag data which is fetching from live server.
 */
@SuppressWarnings("unused")
public class Interest {
    /**
     * Both fields start as empty strings until server data fills them.
     */
    public String TagID = "";
    public String Cap = "";

}
