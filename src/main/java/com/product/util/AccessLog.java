/*
 * Mutable record with public fields only and no behaviour; every value is a String except the
 * three int identifier fields.
 */
package com.product.util;

public class AccessLog {
    public String id;
    public int NodeID;
    public int AdvertisismentID;
    public String DeviceID;
    public String DeviceType;
    public String ViewSource;
    public String Lat;
    public String Lon;
    public String TranasactionDateTime;
    public String AppVersion;
    public int AccountID;
}
