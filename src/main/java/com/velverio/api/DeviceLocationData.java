/*
 * Holds one string list, DUID, which stays null until assigned.
 */
package com.velverio.api;

import java.util.ArrayList;

public class DeviceLocationData
{
    public ArrayList<String> DUID;
}
