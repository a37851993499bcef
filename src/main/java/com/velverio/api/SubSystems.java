/*
 * Plain data holder whose public field names match the JSON keys in the class comment.
 */
package com.velverio.api;

/**
 * One sub-system (venue) of the 802 data: {"SID":"..","Name":".."}.
 */
@SuppressWarnings("unused")
public class SubSystems {

    /**
     * Both fields start as empty strings until server data fills them.
     */
    public String SID = "";
    public String Name = "";
}
