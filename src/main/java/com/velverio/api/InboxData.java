package com.velverio.api;

public class InboxData
{
    public String ID = "";			// PC Main Backend Table ID
    /**
     * The date fields are plain strings. Parse them with the stated pattern before comparing,
     * because day-first order does not sort correctly as text.
     */
    public String MsgDT = "";		// Message/Notification Date Time
    //  Format ("dd-MM-yyyy hh:mm:ss")
    public String PublishDt = "";	// For Message/Offer Publishing
    //  Date Time
    //  Format ("dd-MM-yyyy hh:mm:ss")
    public String ExpiryDt = "";	//  For Message/Offer Expiry
    //   Date Time
    //  Format ("dd-MM-yyyy hh:mm:ss")
    public String Title = "";		// Message/Offer Title
    public String Description = "";	// Message/Offer Description
    public String SrcChannel = "";	// Source Channel of Message
    //  eg: Offer.Redeem etc
    public String TgtChannel = "";	// Target Channel of Message
    //  eg: Profile
    public String RdTimeStamp = "";	// Redemption Time Stamp
    //  Format ("dd-MM-yyyy hh:mm:ss)
    public String RdChannel = "";
    public String Status = "";		// Message/Offer Status
    //  "N" - Not Read
    //  "R" - Read
    public String Type = "";
}
