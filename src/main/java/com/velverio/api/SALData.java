package com.velverio.api;

/**
 * This class holds the input data and member data.
 */
@SuppressWarnings("unused")
public class SALData {

    /**
     * Both start null; check them before use.
     */
    public InputData InputData = null;
    public MemberData MemberData = null;
}
