package com.velverio.api;

/**
 * This Class holds the NMCData object properties.
 */
@SuppressWarnings("unused")
public class NMCDataRoot {

    /**
     * Starts null; check it before reaching the nested fields.
     */
    public NMCData NMCData =null;
}
