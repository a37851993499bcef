package com.velverio.api;

/**
 * This Class holds the NMCData properties.
 */
@SuppressWarnings("unused")
public class NMCData {

    /**
     * All four fields start as empty strings rather than null.
     */
    public String D5 = "";
    public String D11 = "";
    public String F3 = "";
    public String F1 = "";

}
