package com.velverio.api;

/**
 * This class holds the NotificationInboxData properties.
 */
@SuppressWarnings("unused")
public class NotificationInboxDataRoot {

    /**
     * Has no initializer, so this starts null while both error fields start empty.
     */
    public NotificationInboxData NotificationInboxData;
    public String ErrorDescription = "";
    public String ErrorCode = "";

}
