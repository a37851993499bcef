/*
 * Holds one set of terminal and mobile-service settings as public fields, all strings except the
 * integer IsProcessing. Callers set the fields directly and then call ApplyTerminalParamNullCheck,
 * which passes every string field through CommApp.ReplaceNullsWithEmpty and stores the result
 * back, so later readers get the replaced values instead of null.
 */
package com.velverio.patron;

public class TerminalParam
{
    public String szMobSvcURL;
    public String szMobSvcKey;
    public String szMobAppID;
    public String szMobAppVer;
    public String ForceUpdateFlag;
    public String IsBeaconEnabled;
    public String IsNEnabled;
    public String szStorageRoot;
    public String szScrollingLeftSpeed;
    public String szScrollingRightSpeed;
    public String szSystemName;
    public String szSystemID;
    public String szAttendanceDate;
    public String szCrashReportToEmailID;

    /**
     * IsProcessing is a primitive int, so it defaults to 0 and the null check below leaves it
     * alone.
     */
    public int IsProcessing;
    public String szAdditionalDataJsonB64;
    public String szMerchantID;

    public String szTerminalID;
    public String szThemeDataJsonB64;

    public String szAuthAppSvcURL;

    /**
     * Covers all nineteen String fields. None of them has an initializer, so any field the caller
     * never assigns starts as null and depends on this method. A string field added later needs
     * its own line here, or it keeps whatever null it was given.
     */
    public void ApplyTerminalParamNullCheck()
    {
        szMobSvcURL = CommApp.ReplaceNullsWithEmpty(szMobSvcURL);
        szMobSvcKey  = CommApp.ReplaceNullsWithEmpty(szMobSvcKey);
        szMobAppID = CommApp.ReplaceNullsWithEmpty(szMobAppID);
        szMobAppVer = CommApp.ReplaceNullsWithEmpty(szMobAppVer);
        ForceUpdateFlag = CommApp.ReplaceNullsWithEmpty(ForceUpdateFlag);
        szStorageRoot = CommApp.ReplaceNullsWithEmpty(szStorageRoot);
        szScrollingLeftSpeed = CommApp.ReplaceNullsWithEmpty(szScrollingLeftSpeed);
        szScrollingRightSpeed  = CommApp.ReplaceNullsWithEmpty(szScrollingRightSpeed);
        szSystemName = CommApp.ReplaceNullsWithEmpty(szSystemName);
        szAttendanceDate = CommApp.ReplaceNullsWithEmpty(szAttendanceDate);
        szCrashReportToEmailID  = CommApp.ReplaceNullsWithEmpty(szCrashReportToEmailID);
        szSystemID = CommApp.ReplaceNullsWithEmpty(szSystemID);
        IsBeaconEnabled   = CommApp.ReplaceNullsWithEmpty(IsBeaconEnabled);
        IsNEnabled = CommApp.ReplaceNullsWithEmpty(IsNEnabled);
        szTerminalID  = CommApp.ReplaceNullsWithEmpty(szTerminalID);
        szAdditionalDataJsonB64 = CommApp.ReplaceNullsWithEmpty(szAdditionalDataJsonB64);
        szMerchantID  = CommApp.ReplaceNullsWithEmpty(szMerchantID);
        szThemeDataJsonB64  = CommApp.ReplaceNullsWithEmpty(szThemeDataJsonB64);
        szAuthAppSvcURL = CommApp.ReplaceNullsWithEmpty(szAuthAppSvcURL);
    }
}
