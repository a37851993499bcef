/*
 * Plain holder for one parsed wheel menu entry; it keeps the parsed values and does no parsing.
 */
package com.velverio.api;

/**
 * One entry of the wheel menu, filled from the RXWheelMenu feature message
 * ("SystemID|Title|HtmlUrl" entries separated by '^').
 */
@SuppressWarnings("unused")
public class WheelMenuData {

    /**
     * Fields missing from the entry stay empty. FileName is the last path segment of HtmlUrl, and
     * Index the entry's position in the message.
     */
    public String SystemID = "";
    public String Title = "";
    public String HtmlUrl = "";
    /**
     * An HtmlUrl ending in /menu/info.html gives FileName info.html.
     */
    public String FileName = "";
    public int Index = 0;
}
