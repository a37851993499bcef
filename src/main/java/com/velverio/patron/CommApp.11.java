package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;

import com.common.activities.BaseActivity;
import com.common.activities.BlueToothReceiver;
import com.common.activities.HomeActivity;
import com.common.activities.LocationReceiver;
import com.common.ms.Nodes;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;

import velverio.patron.common.R;

/**
 * Application-wide state is shared through static fields. As BeaconConsumer, this class's
 * onBeaconServiceConnect sets up beacon regions for all stored nodes.
 */
@SuppressLint({"NewApi"})
public class CommApp extends Application implements BeaconConsumer {
    public static String tab_offer_text;
    public static String tab_events_text;
    public static String tab_activities_text;
    public static String tab_more_text;
    public static String tab_myOffer_text;
    public static String tab_myRewards_text;
    public static String tab_myclub_text;
    public static String tab_myprofile_text;
    public static String tab_profile_text;
    public static String tab_ic_text;
    public static String tab_directLink_text;
    public static String tab_contactUs_text;
    public static String tab_info_text;
    private static Context context;
    public static Activity monitoringActivity;
    public static BeaconManager beaconManager;
    public static boolean isAppForeground;
    public static boolean isAppKilled;
    public static boolean isMSUpdateReceived;
    public static boolean isBeaconBound;
    public static boolean isBeaconEnabled;
    // Stays null until set elsewhere; isUpdateAvailalbe reports no update while it is null.
    public static TerminalParam CommTermParam;
    public String m_SystemID;
    public String m_Username;
    public String m_Password;
    public String m_Data;
    public String m_Data1;
    public String m_Data2;
    public int RxLog;
    public String m_ProtocolData;
    public boolean m_ProcessFlag;
    public int m_SelectedItemType;
    public String m_SelectedItemString;
    public String m_AppVersionName;
    public int m_AppVersionCode;
    public LocationReceiver mGpsSwitchStateReceiver;
    String[] commandResult;
    double latitude;
    double longitude;
    String updateAvailableTitle = "Update Available";
    Activity currentActivity = null;
    public BlueToothReceiver mReceiver;
    private BackgroundPowerSaver backgroundPowerSaver;

    // A member is anyone with a non-empty member ID or IsMember equal to 1. Missing member info
    // means not a member, and the info's null check runs before the ID is read.
    public boolean isRegisteredAsMember() {
        MemberInfo patActivInfo = getMemberInfo();
        if (patActivInfo == null) {
            return false;
        }
        patActivInfo.ApplyMemberInfoNullCheck();
        if (ReplaceNullsWithEmpty(patActivInfo.szMemberID).length() <= 0 && patActivInfo.IsMember != 1) {
            return false;
        }
        return true;
    }

    // Needs both BLE hardware and the isBeaconEnabled flag.
    public boolean isIBeacon_Enabled() {
        return isBLE_Supported() && isBeaconEnabled;
    }

    public boolean isOSBeaconSupported() {
        return true;
    }

    public boolean isLocationServiceEnabled() {
        LocationManager locMgr = (LocationManager) getSystemService("location");
        boolean locationServicesOn = locMgr.isProviderEnabled("gps") || locMgr.isProviderEnabled("network");
        // Returns false on devices with no GPS device, even when the network provider is on.
        if (!hasGPSDevice(locMgr)) {
            return false;
        }
        return locationServicesOn;
    }

    public boolean isAppLocationEnabled() {
        boolean locOn;
        boolean locOnBKG;
        int permissionType = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION");
        int permissionTypeCoarseLoc = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION");
        int permissionTypeBKG = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_BACKGROUND_LOCATION");
        // checkSelfPermission returns 0 for PERMISSION_GRANTED.
        locOn = permissionType == 0 || permissionTypeBKG == 0;
        locOnBKG = (permissionType == 0 && permissionTypeCoarseLoc == 0) || permissionTypeBKG == 0;
        // From API 31, fine and coarse location must both be granted unless background location
        // is; before that, fine or background location alone is enough.
        if (Build.VERSION.SDK_INT >= 31) {
            return locOnBKG;
        }
        return locOn;
    }

    public boolean isBLE_Supported() {
        return getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }

    public boolean isBluetoothPermissionEnabled() {
        int permissionType = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.BLUETOOTH_CONNECT");
        return permissionType == 0;
    }

    // True only if there is at least one node and every node's Purpose is SWIPE. An empty Nodes
    // table gives false.
    public boolean isSwipeOnly() {
        DatabaseHelper databaseObj = new DatabaseHelper(BaseActivity.getActivityContext);
        int nodeCount = databaseObj.getRecordsCount("Nodes");
        int swipeTypeNodeCount = databaseObj.GetRecordsCount("Nodes", " Purpose='SWIPE'");
        if (nodeCount > 0 && swipeTypeNodeCount == nodeCount) {
            return true;
        }
        return false;
    }

    // Devices without a Bluetooth adapter report false.
    public boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, sent when all of the app's UI has left
        // the screen. The "1" flags stored here are read later as "app in background", e.g.
        // isAppBkg in performRegionInAction.
        if (i == 20) {
            // isHomeBkg is set only when the activity in front was the home activity.
            if (BaseActivity.getActivityContext != null && BaseActivity.getActivityContext == HomeActivity.getActivityContext) {
                saveToPref("isHomeBkg", "1");
            }
            saveToPref("isAppBkg", "1");
            saveToPref("isAppBkgForAuth", "1");
            isAppKilled = false;
            isAppForeground = false;
            if (UIMsgStack.resetLastUIMsgStackID) {
                UIMsgStack.lastUIMsgStackID = "";
                UIMsgStack.resetLastUIMsgStackID = false;
            }
            DismissDialogPopups("Pause");
        }
        // Levels above 20 (TRIM_MEMORY_BACKGROUND and up) reload the native library; the
        // TRIM_MEMORY_RUNNING_* levels below 20 do nothing here beyond the super call.
        if (i > 20) {
            loadCommAppJNILib();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // BackgroundPowerSaver is built only on BLE devices. The field keeps the instance
        // referenced for the life of the process.
        if (isBLE_Supported()) {
            this.backgroundPowerSaver = new BackgroundPowerSaver(this);
        }
        context = getApplicationContext();
        this.m_SystemID = "";
        this.m_Username = "";
        this.m_Password = "";
        this.m_Data = "";
        this.m_Data1 = "";
        this.m_Data2 = "";
        this.RxLog = 0;
        this.m_ProtocolData = "";
        this.m_ProcessFlag = false;
        this.m_AppVersionCode = 0;
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If getPackageInfo fails, the version code stays 0 and the name falls back to "000.000".
        String versionName = "000.000";
        if (info != null) {
            this.m_AppVersionCode = info.versionCode;
            versionName = info.versionName;
        }
        String AppName = getResources().getString(R.string.app_name);
        // Every "&" in the app name is written as "&amp;", so "A&B" becomes "A&amp;B" inside
        // m_AppVersionName.
        if (AppName.contains("&")) {
            AppName = AppName.replaceAll("\\&", "&amp;");
        }
        // Layout is "RXMEMBER|<code>|<name> <code>.<versionName> <lib>". With versionCode 42,
        // versionName "3.1" and app name "A&B" it starts "RXMEMBER|42|A&amp;B 42.3.1 " and ends
        // with GetLibVersion(); the version code appears twice.
        this.m_AppVersionName = "RXMEMBER|" + this.m_AppVersionCode + "|" + AppName + " " + this.m_AppVersionCode + "." + versionName + " " + GetLibVersion();
        // The tab labels are static and filled once per process here.
        tab_myOffer_text = getResources().getString(R.string.tab_myofffers);
        tab_events_text = getResources().getString(R.string.tab_events);
        tab_activities_text = getResources().getString(R.string.tab_activities);
        tab_more_text = getResources().getString(R.string.tab_more);
        tab_offer_text = getResources().getString(R.string.tab_offers);
        tab_myRewards_text = getResources().getString(R.string.tab_rewards);
        tab_myclub_text = getResources().getString(R.string.tab_myclub);
        tab_myprofile_text = getResources().getString(R.string.tab_myprofile);
        tab_profile_text = getResources().getString(R.string.tab_profile);
        tab_ic_text = getResources().getString(R.string.tab_ic);
        tab_directLink_text = getResources().getString(R.string.tab_dl);
        tab_contactUs_text = getResources().getString(R.string.tab_contactUs);
        tab_info_text = getResources().getString(R.string.tab_info);
        resetAllFlags();
        this.mReceiver = new BlueToothReceiver();
        IntentFilter filterbluetooth = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        try {
            // The flags overload of registerReceiver is used from API 26; flag 2 is the value of
            // Context.RECEIVER_EXPORTED. Any registration exception is swallowed.
            if (Build.VERSION.SDK_INT >= 26) {
                registerReceiver(this.mReceiver, filterbluetooth, 2);
            } else {
                registerReceiver(this.mReceiver, filterbluetooth);
            }
        } catch (Exception e2) {
        }
        this.mGpsSwitchStateReceiver = new LocationReceiver();
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                registerReceiver(this.mGpsSwitchStateReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"), 2);
            } else {
                registerReceiver(this.mGpsSwitchStateReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
            }
        } catch (Exception e3) {
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, never on production devices. These
        // receivers therefore normally stay registered for the life of the process.
        super.onTerminate();
        BlueToothReceiver blueToothReceiver = this.mReceiver;
        if (blueToothReceiver != null) {
            unregisterReceiver(blueToothReceiver);
        }
        LocationReceiver locationReceiver = this.mGpsSwitchStateReceiver;
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        isMSUpdateReceived = false;
        // Regions from an earlier connection are cleared first, so a reconnect works only from the
        // current node list.
        ClearMonitoringRegions();
        ClearRangingRegions();
        ArrayList<Nodes> nodeList = Nodes.getNodesData();
        if (nodeList != null && nodeList.size() > 0) {
            int iCount = 0;
            while (iCount < nodeList.size()) {
                Nodes node = nodeList.get(iCount);
                // The region id is the node's index ("0", "1", ...), which keeps ids distinct
                // within one pass. A null region skips the node entirely.
                final Region region = createRegion(node.UUID, node.Major, node.Minor, "" + iCount);
                if (region != null) {
                    beaconManager.addMonitorNotifier(new MonitorNotifier() {
                        @Override
                        public void didEnterRegion(Region region2) {
                            if (CommApp.isSelfKillDialogvisible()) {
                                return;
                            }
                            CommApp.this.saveToPref("isDevLocationDeniedOnce", "");
                            CommApp.this.saveToPref("isBluetoothDeniedOnce", "");
                            DatabaseHelper databaseObj = new DatabaseHelper(BaseActivity.getActivityContext);
                            // The UUID is upper-cased before the node lookup, and the same
                            // upper-case string is used for the Nodes update in
                            // performRegionInAction.
                            String uuidStr = region2.getId1().toString().toUpperCase();
                            String majorStr = region2.getId2().toString();
                            String minorStr = region2.getId3().toString();
                            final Nodes node2 = Nodes.getNode(uuidStr, majorStr, minorStr, null);
                            String AccessLogFlag = ReplaceNullsWithEmpty(node2.AccessLogFlag);
                            BaseActivity baseactivity = BaseActivity.getActivityContext;
                            boolean isHandleBeacon = baseactivity.isToHandleBeaconDetection_GUI(node2);
                            CommApp.this.performRegionInAction(true, isHandleBeacon, node2, uuidStr, majorStr, minorStr);
                            // The NODE-IN log is written after performRegionInAction, and only for
                            // nodes whose AccessLogFlag is "1".
                            if (AccessLogFlag.equals("1")) {
                                databaseObj.logDetails("NODE-IN", node2.ItemTransactionID, node2.NodeID, false);
                            }
                        }

                        @Override
                        public void didExitRegion(Region region2) {
                            // Exit events are ignored while either the home or the current base
                            // activity is null, and for nodes without a NodeID.
                            if (HomeActivity.getActivityContext != null && BaseActivity.getActivityContext != null) {
                                if (CommApp.isSelfKillDialogvisible()) {
                                    return;
                                }
                                String uuidStr = region2.getId1().toString().toUpperCase();
                                String majorStr = region2.getId2().toString();
                                String minorStr = region2.getId3().toString();
                                Nodes node2 = Nodes.getNode(uuidStr, majorStr, minorStr, null);
                                if (node2 != null && node2.NodeID.length() > 0) {
                                    CommApp.this.performRegionOutAction(true, node2, uuidStr, majorStr, minorStr);
                                }
                            }
                        }

                        @Override
                        public void didDetermineStateForRegion(int i, Region region2) {
                        }
                    });
                    beaconManager.addRangeNotifier(new RangeNotifier() {
                        @Override
                        public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region2) {
                            if (CommApp.isSelfKillDialogvisible()) {
                                return;
                            }
                            // The whole collection from the scan cycle is passed on. It can be
                            // empty when no beacon was seen in that cycle.
                            CommApp.this.handleBeaconsDetected(collection);
                        }
                    });
                    // LOCATION nodes are monitored for enter and exit, SWIPE nodes are ranged on
                    // every scan cycle. Any other Purpose gets notifiers but is neither monitored
                    // nor ranged.
                    String str = node.Purpose;
                    if (str != null && str.equals("LOCATION")) {
                        try {
                            beaconManager.startMonitoringBeaconsInRegion(region);
                        } catch (RemoteException e) {
                        }
                    } else {
                        String str2 = node.Purpose;
                        if (str2 != null && str2.equals("SWIPE")) {
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                            String swipeBound = pref.getString("swipe-bound", "");
                            if (swipeBound == null || swipeBound.equals("")) {
                                SharedPreferences.Editor editor = pref.edit();
                                saveToPref("swipe-bound", "1");
                                editor.commit();
                            }
                            try {
                                beaconManager.startRangingBeaconsInRegion(region);
                            } catch (RemoteException e2) {
                            }
                        }
                    }
                }
                iCount++;
            }
        }
    }

    public void performBeaconManagerBinding() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        // When isMSUpdateReceived is set, only the beacon manager is initialised. Otherwise the
        // Bluetooth prompt appears only when PromptForBT is "1", beacons are not bound and the
        // splash is not showing.
        if (isMSUpdateReceived) {
            initBeaconManager();
            return;
        }
        boolean IsPromptRequired = ReplaceNullsWithEmpty(getValueFromPref("PromptForBT")).equals("1");
        boolean IsShowingSplash = ReplaceNullsWithEmpty(getValueFromPref("splash")).equals("1");
        if (IsPromptRequired && !isBeaconBound && !IsShowingSplash) {
            BaseActivity.getActivityContext.promptUserForBlueTooth();
        }
    }

    public void performCmdDeviceAppFeatures() {
        String deviceAppFeatures = SystemInfo.getDeviceAppFeaturesRecords();
        // Stored device-app-feature records are used directly. Only when none are stored is item
        // 101 requested through Perform_Command(243).
        if (deviceAppFeatures != null && deviceAppFeatures.length() != 0) {
            getDeviceAppFeatures(BaseActivity.getActivityContext, false);
        } else {
            this.m_SelectedItemType = 101;
            this.m_SelectedItemString = GetItemText(101);
            this.m_Data = Integer.toString(this.m_SelectedItemType);
            this.m_Data1 = "0";
            this.commandResult = Perform_Command(243, "");
            // Only a first result element of "0" starts the HTML download thread.
            if (this.commandResult[0].equals("0")) {
                RxCommLog("Thread Run", "performCmdDAF Success");
                startThreadForDownloadHTML();
            }
        }
    }

    public void performCmdPatronMasterData() {
        String patronMasterData = getValueFromPref("PatronMasterData");
        // Stored PatronMasterData is used directly; otherwise item 120 is requested.
        if (patronMasterData != null && patronMasterData.length() != 0) {
            getMRScaleList();
        } else {
            this.m_SelectedItemType = 120;
            this.m_SelectedItemString = GetItemText(120);
            this.m_Data = Integer.toString(this.m_SelectedItemType);
            this.m_Data1 = "0";
            this.commandResult = Perform_Command(243, "");
            this.commandResult[0].equals("0");
        }
    }

    public void performCmdPatronWalletType() {
        String walletTypeMasterData = getValueFromPref("PatronWalletTypeMasterData");
        // Wallet types are requested only when nothing is stored under PatronWalletTypeMasterData.
        if (walletTypeMasterData == null || walletTypeMasterData.length() == 0) {
            this.m_SelectedItemType = 128;
            this.m_SelectedItemString = GetItemText(128);
            this.m_Data = Integer.toString(this.m_SelectedItemType);
            this.m_Data1 = "0";
            this.commandResult = Perform_Command(243, "");
            this.commandResult[0].equals("0");
        }
    }

    public void performRegionInAction(boolean isFromRanging, boolean isHandleBeacon_GUI, final Nodes node2, String uuidStr, String majorStr, String minorStr) {
        DatabaseHelper databaseObj = new DatabaseHelper(BaseActivity.getActivityContext);
        if (isHandleBeacon_GUI) {
            String isAppBkg = ReplaceNullsWithEmpty(getValueFromPref("isAppBkg"));
            String ShowClaimButton = ReplaceNullsWithEmpty(node2.ShowClaimButton).trim();
            String Purpose = ReplaceNullsWithEmpty(node2.Purpose);
            // The background auto-claim runs only when all of these hold: isAppBkg is "1",
            // ShowClaimButton is "0", AndroidQueryString is non-empty, Purpose is LOCATION in any
            // case, and the user is registered. It also sets 202ForBkgAutoClaim to "1".
            if (isAppBkg.equals("1") && ShowClaimButton.equals("0") && node2.AndroidQueryString != null && node2.AndroidQueryString.length() > 0 && Purpose.toUpperCase().equals("LOCATION") && isUserRegistered()) {
                saveToPref("202ForBkgAutoClaim", "1");
                int CompType = getItemTypeFromText(node2.CompType);
                String szQuerySyntax = node2.AndroidQueryString;
                String comptypedescription = node2.CompTypeDescription;
                String comptypeimageurl = node2.ComptypeImageURL;
                BaseActivity.getActivityContext.call202CmdForBackgroundAutoClaim(CompType, szQuerySyntax, comptypedescription, comptypeimageurl, node2, "1");
            }
            ContentValues initialValues = new ContentValues();
            initialValues.put("LastDetectedTime", GetCurrentDateTime());
            // A ranged detection stamps only the node with this exact UUID, major and minor.
            // Otherwise every node sharing the UUID is stamped.
            if (isFromRanging) {
                String UUID = uuidStr;
                String Major = majorStr;
                String Minor = minorStr;
                String where = "UUID = ? and Major = ? and Minor = ?";
                String selectionArgs = String.valueOf(UUID);
                String[] whereArgs = {selectionArgs, String.valueOf(Major), String.valueOf(Minor)};
                databaseObj.executeUpdateQuery("Nodes", initialValues, where, whereArgs);
            } else {
                String UUID2 = uuidStr;
                String where2 = "UUID = ?";
                String selectionArgs2 = String.valueOf(UUID2);
                String[] whereArgs2 = {selectionArgs2};
                databaseObj.executeUpdateQuery("Nodes", initialValues, where2, whereArgs2);
            }
            // With a monitoring activity, the record is stacked on that activity's UI thread.
            // Without one, only LOCATION nodes get a notification thread. Their record is stacked
            // unless the node is claimable (ShowClaimButton "0") and the user is registered.
            if (monitoringActivity != null) {
                monitoringActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommApp.this.insertBeaconRecordOnStackUponBeaconDetection(node2);
                    }
                });
            } else if (Purpose.toUpperCase().equals("LOCATION")) {
                new SendBeaconNotificationThread(getApplicationContext(), node2).start();
                boolean isClaimable = ShowClaimButton.equals("0");
                boolean isRegistered = isUserRegistered();
                if (!isClaimable || (isClaimable && !isRegistered)) {
                    insertBeaconRecordOnStackUponBeaconDetection(node2);
                }
            }
        }
        // The detected-beacon icon is set on the UI thread whatever isHandleBeacon_GUI is. It is
        // set only for nodes with a NodeID, and only while the home activity exists.
        if (BaseActivity.getActivityContext != null) {
            BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String varNodeid = node2.NodeID;
                    if (varNodeid != null && varNodeid.length() > 0 && HomeActivity.getActivityContext != null) {
                        HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.beacon_detected);
                    }
                }
            });
        }
    }

    public void performRegionOutAction(boolean isFromRanging, final Nodes node2, String uuidStr, String majorStr, String minorStr) {
        DatabaseHelper databaseObj = new DatabaseHelper(BaseActivity.getActivityContext);
        // NODE-OUT is logged before the icon and the IsInside update, and only when AccessLogFlag
        // is "1".
        String AccessLogFlag = ReplaceNullsWithEmpty(node2.AccessLogFlag);
        if (AccessLogFlag.equals("1")) {
            databaseObj.logDetails("NODE-OUT", node2.ItemTransactionID, node2.NodeID, false);
        }
        if (BaseActivity.getActivityContext != null) {
            BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String varNodeid = node2.NodeID;
                    if (varNodeid != null && varNodeid.length() > 0 && HomeActivity.getActivityContext != null) {
                        HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.img_info);
                    }
                }
            });
        }
        String UUID = uuidStr;
        // An empty UUID skips the IsInside update. Ranging clears only the node with the exact
        // UUID, major and minor; otherwise every node with that UUID is cleared.
        if (UUID.length() > 0) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("IsInside", "0");
            if (isFromRanging) {
                String Major = majorStr;
                String Minor = minorStr;
                String where = "UUID = ? and Major = ? and Minor = ?";
                String selectionArgs = String.valueOf(Major);
                String[] whereArgs = {UUID, selectionArgs, String.valueOf(Minor)};
                databaseObj.executeUpdateQuery("Nodes", initialValues, where, whereArgs);
            } else {
                String where2 = "UUID = ?";
                String[] whereArgs2 = {UUID};
                databaseObj.executeUpdateQuery("Nodes", initialValues, where2, whereArgs2);
            }
        }
    }

    public boolean isUpdateAvailalbe(Context context2, int versionCode) {
        boolean isAvailable = false;
        // Without terminal parameters no update is ever reported.
        if (CommTermParam == null) {
            return false;
        }
        String CurrentVersion = Integer.toString(versionCode);
        String ServerVersion = CommTermParam.szMobAppVer;
        // Only the part before the first dot is compared. A server version "57.2" becomes 57, so
        // an installed versionCode 56 reports an update and 57 does not.
        if (ServerVersion != null && ServerVersion.length() > 0 && ServerVersion.contains(".")) {
            ServerVersion = ServerVersion.split("\\.")[0];
        }
        if (parseStringToInteger(ServerVersion) > parseStringToInteger(CurrentVersion)) {
            isAvailable = true;
        }
        return isAvailable;
    }

    public void launchApp_Old(String packageIdentifier, Activity contextActivity, String source, String puid) {
        boolean success = false;
        String infoString = buildSystemInfoString(contextActivity, source);
        try {
            PackageManager packageManager = contextActivity.getPackageManager();
            // A null intent means the package has no launch activity, e.g. it is not installed.
            // That case and ActivityNotFoundException both fall through to OpenInPlayStore.
            Intent intent = packageManager.getLaunchIntentForPackage(packageIdentifier);
            if (intent != null) {
                // The launch intent is turned into a SEND of text/plain, carrying the system-info
                // string as both subject and text.
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", infoString);
                intent.putExtra("android.intent.extra.TEXT", infoString);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contextActivity.startActivity(intent);
                success = true;
                DatabaseHelper db = new DatabaseHelper(contextActivity);
                boolean isColumnExists = db.checkColumnExists("AttendanceGameInfo", "SystemInfo");
                if (isColumnExists) {
                    ContentValues values = new ContentValues();
                    values.put("AttendanceGameInfo", "");
                    db.update("SystemInfo", values);
                }
            }
        } catch (ActivityNotFoundException e) {
        }
        if (!success) {
            OpenInPlayStore(puid, contextActivity);
        }
    }

    public boolean moveLocalDataFiles() {
        String filesDirAbsolutePath = getFilesDir().getAbsolutePath();
        String guestDirName = getAppSystemId() + "_MEMBER";
        String srcDirMemberInfo = filesDirAbsolutePath + File.separator + "MEMBER";
        File bufferFile = new File(filesDirAbsolutePath, "MEMBER");
        if (bufferFile.exists() && bufferFile.isDirectory()) {
            String srcMemberFile = filesDirAbsolutePath + File.separator + "MEMBER" + File.separator + "Member.info";
            String srcMemberPhoto = filesDirAbsolutePath + File.separator + "MEMBER" + File.separator + "Member.png";
            File privateFile = new File(srcDirMemberInfo, "Member.info");
            // Files move only when MEMBER/Member.info exists. Member.png is moved with it into
            // "<systemId>_MEMBER", which is created if missing.
            if (privateFile.exists() && privateFile.isFile()) {
                String newPathDirectory = filesDirAbsolutePath + File.separator + guestDirName;
                File newPrivateDirectory = new File(filesDirAbsolutePath, guestDirName);
                if (!newPrivateDirectory.exists()) {
                    newPrivateDirectory.mkdir();
                }
                String newPathMemberFile = newPathDirectory + File.separator + "Member.info";
                String newPathMemberPhoto = newPathDirectory + File.separator + "Member.png";
                moveFile(srcMemberFile, newPathMemberFile);
                moveFile(srcMemberPhoto, newPathMemberPhoto);
            }
        }
        return false;
    }
}
