/*
 * Plain holder of ten public string settings, each initialised to an empty string rather than
 * null.
 */
package com.velverio.api;

public class AdditionalData
{
    public String SysSettingsJsonB64 = "";
    public String GimbalAndroidKey = "";
    public String NIURL = "";
    public String SubSystemsJsonB64 = "";
    public String TagsJsonB64 = "";

    public String OAuthTokenEndpoint = "";
    public String GrantType = "";
    public String AppClientID = "";
    public String ClientSecret = "";
    public String AuthScope = "";
}
