package com.velverio.api;

import java.util.List;

/**
 * This class holds the NotificationInboxData properties.
 */
@SuppressWarnings("unused")
public class NotificationInboxData {

    /**
     * The list starts null, not empty; check it before iterating.
     */
    public List<InboxData> InboxData = null;
    public String AID = "";
}
