package com.velverio.api;

/**
 * This class should hold the value which returned from live server.
 */

public class InputData {

    /**
     * Every field starts as an empty string, so an unset value reads as "" rather than null.
     */
    public String itemType = "";
    public String updateCode = "";
    public String lastName = "";
    public String firstName = "";
    public String mobilePhone = "";
    public String advertisementID = "";
    public String updateType = "";

    public String headerText = "";
    public String SLType = "";
    public String SLDAF = "";
    public String SLURL = "";
    public String storageRoot = "";

}
