package com.velverio.api;

/**
 * This class holds the OutputDataRoot properties.
 */
@SuppressWarnings("unused")
public class OutputDataRoot {

    /**
     * Starts null; check it before calling ApplyOutputGslDataNullCheck on it.
     */
    public OutputData OutputData = null;
}
