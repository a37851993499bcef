package com.velverio.api;

/**
 * This class holds the NotificationData properties.
 */
public class NotificationData {
    public String notifyId = "";
    public String title = "";
    public String imageUrl = "";
    public String description = "";
    public String date = "";
    /**
     * Starts false, so a new notification counts as unread.
     */
    public boolean isRead = false;
}
