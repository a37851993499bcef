package com.velverio.api;

/**
 *This class holds the PatronAdditionData properties.
 */
@SuppressWarnings("unused")
public class PatronAdditionDataRoot {

    /**
     * Starts null; check it before use.
     */
    public PatronAdditionData PatronAdditionData = null;
}
