package com.velverio.api;

/**
 * This Class holds the member detail properties.
 */
@SuppressWarnings("unused")
public class MemberData {

    /**
     * All fields start as empty strings rather than null.
     */
    public String memberID = "";
    public String mobilePhone = "";
    public String lastName = "";
    public String firstName = "";
    public String accountID = "";

}
