/*
 * Acts as the app's Application object: it loads the native communication library, declares its
 * JNI methods and keeps static state (screen flags, dialogs, tab labels, device app features)
 * shared across activities. Perform_Command and its variants may close popups on the UI thread,
 * call native PerformCommand, then store response fields 4 to 10 and the returned SystemUpdates in
 * preferences and SystemInfo. Dismiss helpers close and null the static dialogs and may send the
 * current screen home. Beacon code builds a region per stored node when the service binds and
 * turns enter, exit and ranging events into Nodes updates, message-stack records and
 * notifications. Most methods need onCreate to have set context and
 * BaseActivity.getActivityContext to be live.
 */
package com.velverio.patron;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RemoteViews;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import com.common.activities.BaseActivity;
import com.common.activities.BlueToothReceiver;
import com.common.activities.CommonListActivity;
import com.common.activities.CommonWebViewActivity;
import com.common.activities.GuestRegistration;
import com.common.activities.HomeActivity;
import com.common.activities.IAgreeActivity;
import com.common.activities.LocationReceiver;
import com.common.activities.MemberRegistration;
import com.common.activities.MembershipDetails;
import com.common.activities.MyReceiver;
import com.common.activities.NotificationtrampolineActivity;
import com.common.activities.PhotoGallery;
import com.common.ms.MSNodes;
import com.common.ms.Nodes;
import com.dratara.DRATARA;
import com.game.classes.A2GData;
import com.game.classes.PatronMasterData;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.krishna.fileloader.FileLoader;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.product.util.BackgroundTask;
import com.product.util.Constant;
import com.product.util.GPSTracker;
import com.product.util.Util;
import com.velverio.api.GSLView;
import com.velverio.api.SendAppLink;
import com.velverio.api.WheelMenuData;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.AppUpdateDialog;
import com.velverio.dialogs.CustomDialog;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.MessageDialogForUpdateprofile;
import com.velverio.dialogs.MessageDialogSelfStart;
import com.velverio.dialogs.RxPopupDialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import velverio.patron.common.R;

/**
 * SuppressLint("NewApi") silences lint for calls above the minimum API level in this class, so any
 * such call here needs its own runtime SDK check. BeaconConsumer makes this Application the object
 * that receives beacon service binding.
 *
 * Holds app-wide static references to dialogs and popup flags so that any screen can close another
 * screen's dialogs through the static Dismiss methods below.
 *
 * Application-wide state: the static fields are shared by every activity for the life of the
 * process, and the instance fields live as long as the Application object.
 *
 * Application object holding the app-wide static state shared by activities. It is also the beacon
 * consumer bound in initBeaconManager.
 *
 * Application-wide state is shared through static fields. As BeaconConsumer, this class's
 * onBeaconServiceConnect sets up beacon regions for all stored nodes.
 */
@SuppressLint("NewApi") public class CommApp extends Application implements BeaconConsumer {

	// Native communication library
	static {
		// Runs at class initialization, before onCreate, so the native methods are linked in time;
		// onCreate already calls GetLibVersion. loadCommAppJNILib asks for the same library again,
		// and System.loadLibrary ignores repeat loads of a library already loaded by the same
		// class loader.
		System.loadLibrary("rxpatronCommunication");
	}

	public boolean mobSvcNodes_OnStartupFlag;
	/**
	 * Not final, so it can be switched at runtime. Every reader sees the change because the field
	 * is static.
	 *
	 * RxCommLog prints only while this is true.
	 */
	public static boolean ENABLE_AND_LOG = false;
	/**
	 * Subfolder CONTACTS of the private files directory; DownloadRegAndAuthCodeHTML creates it and
	 * stores the wheel-menu pages in it.
	 */
	File contactsDir;
	/**
	 * Application context assigned in onCreate. It is null before that, so getAppContext returns
	 * null and getValueFromPref falls back to "" through its catch.
	 */
	private static Context context;
	/**
	 * getDeviceAppFeatures starts a new MSNodes download only while this is false, and sets it
	 * back to false when the beacon feature is switched off remotely.
	 */
	public static boolean msNodesInitDownloadFlag = false;
	public static boolean msNodesDowloadedFlag = false;
	public static boolean isToBindForOnNewIntent = false;
	/**
	 * Cleared when beacons are switched off remotely or the device lock is lifted;
	 * performBeaconManagerBinding prompts for Bluetooth only while it is false.
	 */
	public static boolean isBeaconBound = false;
	/**
	 * Notification id used by SendBeaconNotificationThread. It is overwritten with the node's
	 * NodeID parsed as an int, so each node replaces its own notification, and an empty NodeID
	 * reuses whatever id was used last; it starts at 3.
	 */
	public static int BNID = 3;
	/**
	 * Channel id and name used when SendBeaconNotificationThread creates its channel on API 26 and
	 * later.
	 */
	public static String NOTIFICATION_CHANNEL_ID = "NotificationPush";
	public static String NOTIFICATION_CHANNEL_NAME = "NP";

	public static boolean quickViewLink;
	public static boolean isOnCreate;
	public static boolean isProgressDlgShowing;

	public static boolean isProcessing = false;
	public static boolean showPullToRefreshImg = true;

	public static int no_of_times_onresume= -1;
	public static int noCommWeb = -1;

	public static String payLoad = "";
	public static String CompUrl = "";
	public static String mrPushUrl = "";
	public static Activity act = null;
	public static boolean isHomeFromPush = false;
	public static boolean payLoadWithComp = false;
	public static boolean payLoadWithMR = false;

	public static boolean isMSUpdateReceived = false;
	public static boolean isBeaconErrorDisplayed =false;
	public static boolean toGoHome = false;
	public static boolean isMP_ForSwipe = false;
	public static boolean attGameEnabled = false;
	public static boolean isPointBucketViaJson = false;
	public static boolean isBeaconEnabled = false;
	public static boolean isFromGame = false;
	public static boolean isInLocationPermissionDialog = false;
	public static boolean isInBluetoothPermissionDialog = false;
	public static boolean isInPushNotificationPermissionDialog = false;
	public static boolean isSupportLocalDataFont = false;

	/**
	 * Activity whose UI thread receives beacon work. While it is null, handleBeaconsDetected skips
	 * its database update and popup handling, and performRegionInAction posts a system
	 * notification for LOCATION nodes instead of inserting the stack record on a UI thread.
	 */
	public static Activity monitoringActivity = null;

	public static boolean isGameView = false;
	public static boolean isForMyOfferListFromGameView = false;
	public static boolean isPreviewHTMLShowing = false;
	public static int isPreviewInProgress = 0;
	public static boolean isQrDialogShowing = false;
	public static boolean isAttGamePopupShowing = false;
	public static boolean isRegGamePopupShowing = false;

	public static long mLastClickTime = 0;
	public static long mCurrentClickTime = 0;
	public static long timeDiff = 0;
	public static boolean isTimerON = true;

	public static boolean isEPreviewClicked = false;
	public static boolean isMRPage = false;
	public static boolean isUpdateProfileDialogClicked = false;
	public static boolean isForMyOfferNoClaimedDialog = false;

	public static boolean isFromDeepLink = false;
	public static boolean isClaimedFromHTML = false;
	public static boolean isAuthCodeHTMLFromRegAlert = false;
	public static boolean isForAuthCodeHTMLScreen = false;
	public static boolean isPatronConnectSuccess = false;
	public static boolean isAuthCodeHTMLDownloadSuccess = false;
	public static boolean isNmcHtmlPage = false;
	public static boolean isNmcHtmlPageFromHome = false;
	public static boolean isToRefreshProfileViaMoreNavigation = false;
	public static boolean isMemberPageFromHome = false;
	public static boolean isMemberPageFromList = false;
	public static boolean isToShowAuthCodeHtmlInHome = false;
	public static boolean isDlContentRedirectSuccess = false;
	public static boolean isDlListRedirectSuccess = false;
	public static boolean isDlExUrlRedirectSuccess = false;
	public static boolean isMemberPageViaBeacon = false;
	public static boolean isMemberPageWvFooter = false;
	public static boolean isMemberPageFromPhotoGallery = false;
	public static boolean isToRefreshProfileUponUC = false;
	public static boolean isProfilePageVia723 = false;
	public static boolean isHomeFromListAfterPullToRefresh = false;
	public static boolean isHomeFromProfilePageVia723 = false;
	public static boolean isHomeViaBeacon = false;
	public static boolean isMyOfferFromListItemClick = false;
	public static boolean isWebViewLoadedViaIpUrl = false;

	/**
	 * Foreground and background markers. onTrimMemory clears isAppKilled and isAppForeground when
	 * the UI is hidden, and resetAppState sets all three to false.
	 */
	public static boolean isAppForeground = false;
	public static boolean isAppBackground = false;
	public static boolean isAppKilled = false;
	public static String currListSysIDForQR = "";

	public static boolean httpPostInProgress = false;
	public static boolean isInScanScreen = false;
	public static boolean isListLoadFromScanPrintResponse = false;
	public static boolean isCompClaimedOverMyOfferList = false;
	public static String rxSmartCodeValue = "";
	public static String sidToSmartPrint = "";
	public static boolean isInScanScreenToSaveUpdate = false;
	public static boolean askPermissioninHONPage = false;
	public static boolean isViaScannerCloseButton = false;
	public static boolean isScannedDataEmpty = false;
	public static boolean isQRCodeDisplayed = false;
	public static boolean isInPinValidationPage = false;

	public static boolean isVenuePage = false;
	public static boolean isPreferencesPage = false;
	public static boolean isFromNotificationTrampoline = false;
	public static boolean isVenueOnResume = false;
	public static boolean isPrefOnResume = false;
	public static boolean res = false;
	/**
	 * Mobile-service paging counters. ResetCounts zeroes the totals and sets MSPageCount;
	 * InitMobSvcParams calls it only when asked to reset.
	 */
	public int m_MS_Network_FailCnt;
	public int MSTotalCount;
	public int MSFailureCount;
	public int MSEmptyCount;
	public int MSSuccessCount;
	public int MSFetchLimit;
	public int MSPageCount;
	public int MSNoOfPages;
	/**
	 * Passed as the tenth argument of each native PerformCommand call; onCreate sets it to 0.
	 */
	public int RxLog;

	/**
	 * When this equals 1, ResetCounts adds one to the requested page count.
	 */
	public int downloadInitiatedFlag;
	public boolean errorFlag;
	public boolean forGoogleAuth;

	/**
	 * Parsed device app features. getDeviceAppFeatures, checkBeaconDAF and getDafAlone replace it.
	 * The is...Enabled getters treat a null object or a null entry as on or off depending on the
	 * getter, so check each one before relying on a default.
	 */
	public static DeviceAppFeatures dvcAppFeatures = new DeviceAppFeatures();

	/**
	 * Evaluated once during class initialization, before onCreate has assigned context;
	 * callPermissionCheck reads it only when context is null.
	 */
	public static Context commAppContext = getAppContext();

	// ////*******Message Type**********************************************************************************************************************
	public static final int ITEM_NONE = 0;
	/**
	 * Item type codes. getItemTypeFromActivityInt, getItemTypeFromText, getItemType and
	 * getItemTypeText use the same numbers as literals, so changing a value here does not change
	 * what those methods return.
	 */
	public static final int ITEM_EVENT = 51;
	public static final int ITEM_WHATSUP = 85;
	public static final int ITEM_EXTERNALURLS = 86;
	public static final int ITEM_MOREMENU = 87;
	public static final int ITEM_MYOFFERS = 88;
	public static final int ITEM_FNB = 89;
	public static final int ITEM_ABOUTUS = 68;
	public static final int ITEM_INFO = 96;
	public static final int ITEM_MASTER = 97;
	public static final int ITEM_FACILITIES1 = 98;
	public static final int ITEM_FACILITIES2 = 99;
	public static final int ITEM_QUICKVIEWS = 100;
	public static final int ITEM_DAF = 101;
	public static final int ITEM_FACILITIES3 = 103;
	public static final int ITEM_FACILITIES4 = 104;
	public static final int ITEM_FACILITIES5 = 105;
	public static final int ITEM_FACILITIES6 = 112;
	public static final int ITEM_FACILITIES7 = 113;
	public static final int ITEM_FACILITIES8 = 114;
	public static final int ITEM_FACILITIES9 = 115;
	public static final int ITEM_FACILITIES10 = 116;
	public static final int ITEM_FACILITIES11 = 117;
	public static final int ITEM_FACILITIES12 = 118;

	public static final int ITEM_PATRONMASTERDATA = 120;
	public static final int ITEM_STAMPIT = 121;

	public static final int ITEM_REREGISTER = 129;
	public static final int ITEM_PROMOTION = 34;
	public static final int ITEM_PHOTOGALLERY = 23;

	public static final int ITEM_PATRONWALLETTYPE = 128;



	// /// ******Self update Parameter**********
	public static final String SU_SELF_START = "4|2";
	/**
	 * Self-update codes of the form "4|n". saveUpdatesWhileProcessing compares push updates with
	 * the literals "4|16", "4|64" and "4|128", and saveSystemUpdatesToSysInfoUponTrans with
	 * "4|512", so these constants and those literals must be kept in step by hand.
	 */
	public static final String SU_WEB_CACHE_CLEAR = "4|8";
	public static final String SU_APP_UPDATE = "4|16";
	public static final String SU_TOKEN_REREGISTER = "4|32";
	public static final String SU_DEVICE_CONFIG = "4|64";
	public static final String SU_APP_LOCK = "4|4";
	public static final String SU_UPDATE_PATRON_PROFILE = "4|128";

	public static final String SU_RESET_APP_LOCK = "4|256";

	public static final String SU_FORCE_RE_REGISTER="4|512";

	// ////*****JNI messages**********************************************************************************************************************
	public static final int JNI_CHECK_FOR_SERVER_SETUP = 3;
	/**
	 * Native command codes. Perform_Command and its variants do not close popups before commands
	 * 28, 60, 61 or 63; PerformCommandInIt sends 61.
	 */
	public static final int JNI_CHECK_FOR_TERMINAL_CHANNEL = 4;

	public static final int JNI_CHECK_FOR_ERROR_CODES = 28;

	public static final int JNI_COMM_INIT = 60;
	public static final int JNI_INIT_VALUES = 61;
	public static final int JNI_IS_MEMBER_REGISTER = 62;
	public static final int JNI_IS_ANY_EXPIRED = 63;

	// ////*****Intent Message IDs************************************************************************************************************
	public static final int TRANS_GET_STORAGE_FILE_B64_200 = 25;
	public static final int NPID = 1;
	public static final int GPID = 2;

	/**
	 * Cached terminal parameters from getTerminlaParam. getDafAlone and the app-update branch of
	 * saveSystemUpdatesToSysInfoUponTrans refresh it. isUpdateAvailalbe returns false while it is
	 * null, and getAppStorageRootPath fetches fresh parameters in that case.
	 */
	public static TerminalParam CommTermParam;

	// ////////////////Mobile service
	// **********************************************************************************************************************************************************************************
	public static final String INBOX_TABLE="NotificationInbox";
	public static final String UIMSGSTACK_TABLE="UIMsgStack";
	public static final String SYSTEM_INFO="SystemInfo";
	public static final String MS_NODES_TABLE="Nodes";

	/* Node Type to update*/
	public final static String MASTER_UPDATE_TYPE="1";
	public final static String OP_UPDATE_TYPE="2";

	/**
	 * Built by InitMobSvcParams from the moburl preference and MobKey.
	 */
	public  MobileServiceClient mClient;
	public static MobileServiceClient mobSvcClient_;
	public String mobSvcNodes_PDT = "";
	/*************************************************************
	 *
	 * Initializing the mobile service client
	 *
	 *************************************************************/
	public String mobSvcURL = "";

	/**
	 * Built by getMRScaleList from the PatronMasterData preference: MRSCALELIST records are keyed
	 * by their first value and other records by their category. getAppliedMrScale and
	 * isRenewNowAvailable read renewal scales from it.
	 */
	public static HashMap<String, PatronMasterData>  MrScaleMap;

	public final static String _MRCompType="MEMBERSHIPEXPIRY";

	public boolean updateLastUpdatedTimeFlag;

	public boolean m_ProcessFlag;

	/**
	 * Transaction codes passed as the first PerformCommand argument. isFooterKeyCode treats 18,
	 * 19, 23, 36, 38, 40 and 49, the values of several of these, as footer commands, and the tab
	 * and profile helpers send 243.
	 */
	public static final int TRANS_BALANCE_CHECK_720=38;

	public static final int TRANS_PERFORM_ITEM_ACTION_202 = 33;
	public static final int TRANS_SEND_NOTIFICATION_401=41;
	public static final int TRANS_REGISTER_PUSH_NOTIFICATION_803=36;
	public static final int TRANS_CREATETEMP_OR_UPDATE_PATRON_723=40;
	public static final int TRANS_PERFORM_GAME_OPERATION_114= 39;
	public static final int TRANS_MARK_ATTENDANCE_12_160 = 19;
	public static final int TRANS_GET_ITEM_INFO_201 = 32;
	public static final int TRANS_CMD_407 = 48;
	public static final int TRANS_PATRON_WALLET_725 = 49;
	public static final int TRANS_UPDATE_PATRON_TAG_727 = 50;
	public static final int TRANS_PATRON_REGISTRATION_871 = 51;
	public static final int TRANS_GET_MASTER_DATA_501 = 243;
	public static final int TRANS_NEW_TERMINAL_SETUP_802 = 18;

	public static final int TRANS_VALIDATE_MEMBER_851 = 23;

	/**
	 * Shares the value 103 with ITEM_FACILITIES3.
	 */
	public static final int ITEM_CONTACT_US = 103;

	public static String fullPath_Image="";
	final Context appContext = this;

	/**
	 * Read while a command is prepared: Perform_Command skips popup dismissal while this is 97 and
	 * the profile screen is not current, and isFooterKeyCode lets command 243 count only when it
	 * is 88.
	 */
	public int m_SelectedItemType;
	public String m_SelectedItemString;
	public static int selectedItemType = -1;


	/**
	 * Result of the last command sent by getTabButtonText, getMyProfileText or the performCmd
	 * helpers; index 0 equal to "0" is treated as success.
	 */
	String[] commandResult;

	//beacon
	String beaconRegionLabel = "BEACON REGION";
	/**
	 * Beacon flag from before (local) and after (remote) the latest features update;
	 * getDeviceAppFeatures starts or stops the beacon services only when they differ.
	 */
	public boolean localBeaconDAF = false;
	public boolean remoteBeaconDAF = false;
	/**
	 * Shared beacon manager. initBeaconManager creates and binds it; stopiBeaconManager unbinds it
	 * and sets it to null, so the next initBeaconManager builds a fresh one.
	 */
	public static BeaconManager beaconManager;
	private BackgroundPowerSaver backgroundPowerSaver;
	public boolean isBeaconManagerStarted = false;


	/**
	 * Set by restartBeaconUponLocEnable when app location permission is missing; once every beacon
	 * permission and service is on, Bluetooth is toggled once and the flag is cleared.
	 */
	public boolean isCheckForAllPer= false;
	public String dUIDFor501MyOffer = "";
	public boolean isFromDevScanDeepLink = false;
	public String systemIDFromSmartLink = "";
	public boolean errorCodeFlag = false;
	public boolean isPinValidated = false;
	public boolean isCompClaimedOverProfilePage = false;
	public boolean RXSMARTPRINT = false;
	public String deepLinkForSplash = "";

	/**
	 * App-update and self-kill dialogs. DismissAppUpdateDialog, DismissDialogsForSelfKill and
	 * DismissDialogsForDeviceUnlock close them and set the references back to null.
	 */
	public  static AlertDialog appUpdateAlertDialog;
	public  static AlertDialog selfKillDialog;
	public  static RxPopupDialog appUpdateDialog;
	public  static RxPopupDialog appUpdatePopupDialog;
	public static RxPopupDialog locPermissionDialog;
	public static RxPopupDialog bluetoothPermissionDialog;
	public static RxPopupDialog PushNotificationPermissionDialog;
	/*for RxPopupDialog*/
	public static RxPopupDialog beaconDialog;
	/**
	 * Popup dialogs closed by DismissDialogPopups; closing QrCodeDlg there also restores the saved
	 * screen brightness.
	 */
	public static RxPopupDialog subClubDialog;
	public static RxPopupDialog myofferDialog;
	public static RxPopupDialog tierInfoDialog;
	public static RxPopupDialog authCodeHTMLDialog;
	public static RxPopupDialog QrCodeDlg;
	public static RxPopupDialog attGameDialog;
	public static RxPopupDialog regGameDialog;
	public static RxPopupDialog gameResDialog;
	public static RxPopupDialog enhancedPreviewDialog;

	public static ArrayList<String> PreviousLeftTextArray;
	public static ArrayList<String> PreviousLeftUrlArray;
	public static int previousLeftSize = 0;

	public static ArrayList<String> PreviousRightTextArray;
	public static ArrayList<String> PreviousRightUrlArray;
	public static int previousRightSize = 0;

	public String m_Password;
	public String m_Username;
	/**
	 * Passed as the application key when InitMobSvcParams builds the MobileServiceClient.
	 */
	public String MobKey = "ABCDEFGHIJK";
	public static int windowSize;
	/**
	 * Tab labels start from string resources in onCreate and are overwritten by getTabButtonText
	 * and getDeviceAppFeatures, which also copy them to preferences; getItemTypeText reads several
	 * of them as page titles.
	 */
	public static String tab_events_text;
	// for tab custom text arrangement
	public static String tab_activities_text;
	public static String tab_offer_text;
	public static String tab_contactUs_text;
	public static String tab_directLink_text;
	public static String tab_ic_text;
	public static String tab_info_text;
	public static String tab_more_text;
	public static String tab_myOffer_text;
	public static String tab_myRewards_text;
	public static String tab_myclub_text;
	public static String tab_myprofile_text;
	public static String tab_profile_text;
	/**
	 * Facility labels are filled only by getTabButtonText and are not saved to preferences, except
	 * f2, which is also saved as tab_bottleshop_text. They stay null until that method runs, and
	 * getItemTypeText returns them for types 98 to 118.
	 */
	public String tab_f1_text;
	public String tab_f2_text;
	public String tab_f3_text;
	public String tab_f4_text;
	public String tab_f5_text;
	public String tab_f6_text;
	public String tab_f7_text;
	public String tab_f8_text;
	public String tab_f9_text;
	public String tab_f10_text;
	public String tab_f11_text;
	public String tab_f12_text;
	/**
	 * Built in onCreate and passed as the version argument of each native command.
	 */
	public String m_AppVersionName;
	public int m_AppVersionCode;
	Activity currentActivity = null;
	String updateAvailableTitle = "Update Available";
	String extraText = "";
	/**
	 * Filled by CheckAndShowForAppUpdateDialog to supply the package name given to
	 * AppUpdateDialog.
	 */
	PackageInfo appPackageInfo = null;

	/**
	 * Command arguments: m_Data1 and m_Data2 go second and third to PerformCommand and m_Data
	 * ninth. Helpers set m_Data to the item type as text and m_Data1 to a mode; command 243 with
	 * m_Data1 "2" skips popup dismissal.
	 */
	public String m_Data;
	public String m_Data1;
	public String m_Data2;
	public String m_ProtocolData;
	public String m_SystemID;

	private static CommApp instance;

	Handler handler = new Handler();

	/**
	 * Context read by SendBeaconNotificationThread.run; each thread's constructor writes it, so
	 * the most recently constructed thread's context is the one stored.
	 */
	public Context context1 = null;

	GPSTracker gpsTracker;

	double latitude;
	double longitude;

	public static MessageDialog commonAlertDialog;
	public static MessageDialog appUpdateMsgDialog;
	public static MessageDialog cancelDialog;
	public static MessageDialog comWebErrDialog;
	/*for MessageDialog*/
	public static MessageDialog mesgDialog;
	public static MessageDialogForUpdateprofile mesgDialogForUP;
	public static MessageDialogSelfStart mesgDialogSelfStart;
	SharedPreferences preferences;
	/**
	 * Registered in onCreate and unregistered in onTerminate.
	 */
	public BlueToothReceiver mReceiver;
	public LocationReceiver mGpsSwitchStateReceiver;
	/*for AlertDialog*/
	public static AlertDialog commAlertDialog;
	public static AlertDialog commAlertNoAction;

	/**
	 * Closes each alert-type dialog, then decides whether to send the user home. A showing dialog
	 * has its dismiss listener removed before dismiss, so the listener's own navigation does not
	 * also run, and which kind was showing is recorded. If the current screen is a registration,
	 * list, web view, gallery or membership screen, something was closed, and no deep link or
	 * auth-code screen is active, toGoHome is set and the screen's toGoHome() is called.
	 * Exceptions are swallowed and the result is always true.
	 */
	public static boolean DismissAlertPopups(String DlgSrcChk){

		boolean cancelDialogDismissed = false;
		boolean comWebErrDialogDismissed = false;
		boolean mesgDialogDismissed = false;
		boolean commAlertDialogDismissed = false;
		
		try {
			if(cancelDialog != null){
				if(cancelDialog.isShowing()){
					cancelDialog.setOnDismissListener(null);
					cancelDialog.dismiss();
					cancelDialogDismissed =  true;
				}
				cancelDialog = null;
			}
			
			if(comWebErrDialog != null){
				if(comWebErrDialog.isShowing()){//CommonWebView/CommonWebViewActivity 
					comWebErrDialog.setOnDismissListener(null);
					comWebErrDialog.dismiss();
					cancelDialogDismissed =  true;
					
					// comWebErrDialogDismissed is set only when that dialog was closed while the
					// web view screen was current, and on its own it forces the return home.
					if(BaseActivity.getActivityContext != null && BaseActivity.getActivityContext == CommonWebViewActivity.getActivityContext){
						comWebErrDialogDismissed = true;
					}
				}
				comWebErrDialog = null;
			}
			
			if(mesgDialog != null){
				if(mesgDialog.isShowing()){
					mesgDialog.setOnDismissListener(null);
					mesgDialog.dismiss();
					mesgDialogDismissed =  true;
				}
				mesgDialog = null;
			}
			
			// Unlike the dialogs above, these two references are set to null only when their
			// dialog was showing; closing one also clears UIMsgStack.lastUIMsgStackID.
			if(mesgDialogForUP != null){
				if(mesgDialogForUP.isShowing()){
					UIMsgStack.lastUIMsgStackID = "";
					mesgDialogForUP.setOnDismissListener(null);
					mesgDialogForUP.dismiss();
					mesgDialogForUP = null;
					mesgDialogDismissed =  true;
				}
			}
			
			if(mesgDialogSelfStart != null){
				if(mesgDialogSelfStart.isShowing()){
					UIMsgStack.lastUIMsgStackID = "";
					mesgDialogSelfStart.setOnDismissListener(null);
					mesgDialogSelfStart.dismiss();
					mesgDialogSelfStart = null;
					mesgDialogDismissed =  true;
				}
			}
			
	        if(commAlertDialog != null){
				if(commAlertDialog.isShowing()){
					commAlertDialog.setOnDismissListener(null);
					commAlertDialog.dismiss();
					commAlertDialogDismissed =  true;
					
					// Closing this alert also leaves scan mode.
					if (isInScanScreen) {
						isInScanScreen = false;
					}
					
					// Support for Deep Link
					CommApp app = (CommApp) BaseActivity.getActivityContext.getApplicationContext();
					if (!app.isFromDevScanDeepLink) {
						app.isFromDevScanDeepLink = false;
					}
					
				}
				commAlertDialog = null;
	        }
	        
	        if(commAlertNoAction != null){
				if(commAlertNoAction.isShowing()){
					commAlertNoAction.setOnDismissListener(null);
					commAlertNoAction.dismiss();
					commAlertDialogDismissed =  true;
				}
				commAlertNoAction = null;
	        }
	        
	        if(commonAlertDialog != null){
				if(commonAlertDialog.isShowing()){
					UIMsgStack.lastUIMsgStackID = "";
					commonAlertDialog.setOnDismissListener(null);
					commonAlertDialog.dismiss();
					commAlertDialogDismissed =  true;
				}
				commonAlertDialog = null;
	        }
	        
	        	
			boolean forceToHome = false;
			// The IAgree, guest and member registration screens force a return home.
			forceToHome = ((BaseActivity.getActivityContext!= null) && 
								((BaseActivity.getActivityContext == IAgreeActivity.getActivityContext) ||
								 (BaseActivity.getActivityContext == GuestRegistration.getActivityContext)||
								 (BaseActivity.getActivityContext == MemberRegistration.getActivityContext)))?true: false;
	        if(comWebErrDialogDismissed || 
	           (BaseActivity.getActivityContext != null && BaseActivity.getActivityContext == CommonListActivity.getActivityContext && isForMyOfferNoClaimedDialog) ||
	           (BaseActivity.getActivityContext == CommonListActivity.getActivityContext)|| 
	           (BaseActivity.getActivityContext == CommonWebViewActivity.getActivityContext)||
	           (BaseActivity.getActivityContext == PhotoGallery.getActivityContext)	||
	           BaseActivity.getActivityContext == MembershipDetails.getActivityContext) {
	        	forceToHome = true;
	        }
	        
	        // Home is forced only when a dialog was actually closed, and not during a deep link or
	        // the auth-code screen. With DlgSrcChk "att" in any case the background task is
	        // pointed at the home activity first; a null DlgSrcChk throws here and is swallowed by
	        // the catch.
	        if(forceToHome && 
	        			(cancelDialogDismissed || commAlertDialogDismissed || mesgDialogDismissed) && 
	        			!isFromDeepLink && !isForAuthCodeHTMLScreen){
	        	toGoHome = true;
	        	if(DlgSrcChk.toUpperCase().equals("ATT")){
	        		BackgroundTask.backgroundActivity = HomeActivity.getActivityContext;
	        	}
	        	BaseActivity.getActivityContext.toGoHome();
	        }
		} catch (Exception e) {
		} finally {
			// Cleared even when an exception cut the steps above short; commAlertNoAction,
			// comWebErrDialog and the two message-stack dialogs are not in this list.
			cancelDialog = null;
			mesgDialog = null;
			commAlertDialog = null;
			commonAlertDialog = null;
		}
		return true;
	}
	
	/*for AppUpdate alert and dialog dismissal*/
	public static boolean DismissAppUpdateDialog(){
		// Closes the four app-update dialogs, clearing BaseActivity.monitoringTimerProcessFlag for
		// each one that was showing. The MessageDialog and AlertDialog lose their dismiss
		// listeners first, while the two RxPopupDialogs are dismissed with their listeners in
		// place. All four references end null and the result is always true.
		try {
			/*appUpdateMsgDialog*/
			if(appUpdateMsgDialog != null){
				if(appUpdateMsgDialog.isShowing()){
					appUpdateMsgDialog.setOnDismissListener(null);
					appUpdateMsgDialog.dismiss();
					BaseActivity.monitoringTimerProcessFlag = false;
				}
			}
			appUpdateMsgDialog = null;
			
			/*appUpdateDialog*/
			if(appUpdateDialog != null){
				if (appUpdateDialog.isShowing()) {
					appUpdateDialog.dismiss();
					BaseActivity.monitoringTimerProcessFlag = false;
				}
			}
			appUpdateDialog = null;

			if(appUpdateAlertDialog != null){
				if(appUpdateAlertDialog.isShowing()){
					appUpdateAlertDialog.setOnDismissListener(null);
					appUpdateAlertDialog.dismiss();
					BaseActivity.monitoringTimerProcessFlag = false;
				}
			}
			appUpdateAlertDialog = null;
			
			if(appUpdatePopupDialog != null){
				if (appUpdatePopupDialog.isShowing()) {
					appUpdatePopupDialog.dismiss();
					BaseActivity.monitoringTimerProcessFlag = false;
				}
			}
			appUpdatePopupDialog = null;

		} catch (Exception e) {
		}finally{
			appUpdateDialog = null;
			appUpdateAlertDialog = null;
			appUpdateMsgDialog =null;
			appUpdatePopupDialog = null;
		}
		
		return true;
	}
	
	/*for dialog popups*/
	public static void DismissDialogPopups(String DlgSrcChk){
		// Closes popup-style dialogs. DlgSrcChk names the caller: "pc" from the command methods,
		// "push", "Pause" from onTrimMemory, or "b" plus a popup source from beacon handling. For
		// the beacon dialog lastUIMsgStackID is kept when DlgSrcChk contains the dialog's own
		// source: "bLOCATIONOFFER_0_12" contains "LOCATIONOFFER_0_12", so a new record for the
		// same node keeps it, while "pc" clears it. prevLastUIMsgStackID receives the old value
		// whenever the beacon dialog was showing.
		try {
			
			if(CustomDialog.performActionDialog != null){
				if(CustomDialog.performActionDialog.isShowing()){
					CustomDialog.performActionDialog.dismiss();
					UIMsgStack.lastUIMsgStackID = "";
				}
			}
			CustomDialog.performActionDialog = null;
			
			if(beaconDialog != null){
				// A swipe dialog's stack entries are deleted unless the dialog was set to go home,
				// whether or not it is showing; a null dialogPopupSource throws and ends the
				// method through the catch.
				if(beaconDialog.dialogPopupSource.equals("SWIPE")){
					if(!beaconDialog.goHomeForSwipe){
						UIMsgStack.deleteUIMgStack_SWIPE();
					}
				}
				if(beaconDialog.isShowing()){
					beaconDialog.dismiss();
					UIMsgStack.prevLastUIMsgStackID = UIMsgStack.lastUIMsgStackID;
					if(!DlgSrcChk.contains(beaconDialog.dialogPopupSource)){
						UIMsgStack.lastUIMsgStackID = "";
					}
				}
			}
			beaconDialog = null;
			
			// The game dialog is left alone while the preference is114InProcess holds any text, so
			// a running game command keeps its dialog; the finally block follows the same rule.
			if(BackgroundTask.gameDialog != null && (getValueFromPref("is114InProcess").length() == 0)){
				if(BackgroundTask.gameDialog.isShowing()){
					BackgroundTask.gameDialog.dismiss();
					UIMsgStack.lastUIMsgStackID = "";
				}
				BackgroundTask.gameDialog = null;
			}
			
			if(BackgroundTask.attDialog != null){
				if(BackgroundTask.attDialog.isShowing()){
					BackgroundTask.attDialog.dismiss();
					UIMsgStack.lastUIMsgStackID = "";
				}
			}
			BackgroundTask.attDialog = null;
			
			if(QrCodeDlg != null){
				if(QrCodeDlg.isShowing()){
					
					 // Before the QR dialog closes, screen brightness is set back to the value
					 // stored under Device_Brightness; a missing or non-numeric value gives 0.
					 // This step needs a current BaseActivity.
					 String brightnessToSet = getValueFromPref("Device_Brightness");
			   		 int bv=parseStringToInteger(brightnessToSet);
					 
				   	 BaseActivity.getActivityContext.changeScreenBrightness(BaseActivity.getActivityContext, bv);
					 
					 QrCodeDlg.dismiss();
				}
				CommApp.isQrDialogShowing = false;
				QrCodeDlg = null;
			}
			
			if(gameResDialog != null){
				if(gameResDialog.isShowing()){
					gameResDialog.dismiss();
					UIMsgStack.lastUIMsgStackID = "";
				}
			}
			gameResDialog = null;
			
			if(attGameDialog != null){
				if(attGameDialog.isShowing()){
					UIMsgStack.lastUIMsgStackID = "";
					attGameDialog.dismiss();
				}
				isAttGamePopupShowing = false;
			}
			attGameDialog = null;
			
			if(regGameDialog != null){
				if(regGameDialog.isShowing()){
					UIMsgStack.lastUIMsgStackID = "";
					regGameDialog.dismiss();
				}
				isRegGamePopupShowing = false;
			}
			regGameDialog = null;
			
			if(tierInfoDialog != null){
				if(tierInfoDialog.isShowing()){
					tierInfoDialog.dismiss();
				}
			}
			tierInfoDialog = null;
			
			if(subClubDialog != null){
				if(subClubDialog.isShowing()){
					subClubDialog.dismiss();
				}
			}
			subClubDialog = null;

			// The only popup here whose reference is set to null only when it was showing; closing
			// it also hides the current screen's progress dialog and loading overlay.
			if(enhancedPreviewDialog != null){
				if(enhancedPreviewDialog.isShowing()){
					enhancedPreviewDialog.dismiss();
					isPreviewHTMLShowing = false;
					isEPreviewClicked = false;
					enhancedPreviewDialog = null;
					
					if(BaseActivity.getActivityContext.progress1!= null &&
							BaseActivity.getActivityContext.progress1.isShowing()){
						BaseActivity.getActivityContext.progress1.dismiss();
					}
					if(BaseActivity.getActivityContext != null && 
							BaseActivity.getActivityContext.commLoadingWindow != null &&
								BaseActivity.getActivityContext.commLoadingWindow.isShowing()){
						BaseActivity.getActivityContext.showOrHideCommLoadingScreen(BaseActivity.getActivityContext, false, true);
					}
				}
			}
			
			if(myofferDialog != null){
				if(myofferDialog.isShowing()){
					myofferDialog.dismiss();
					isPreviewHTMLShowing = false;
					isEPreviewClicked = false;
				}
			}
			myofferDialog = null;
		
			// Also closes the SAL and GSL views through their own static dismiss methods.
			SendAppLink.dismissSALView();
			GSLView.dismissGSLView();
			
		} catch (Exception e) {
			String str = e.toString();
		}finally{
			// Repeats the nulling so an exception part-way still leaves these references cleared;
			// enhancedPreviewDialog is not in this list.
			beaconDialog = null;
			CustomDialog.performActionDialog = null;
			if((getValueFromPref("is114InProcess").length() == 0)){
				BackgroundTask.gameDialog = null;
			}
			BackgroundTask.attDialog = null;
			QrCodeDlg = null;
			gameResDialog = null;
			attGameDialog = null;
			regGameDialog = null;
			subClubDialog = null;
			tierInfoDialog = null;
			myofferDialog = null;
		}
	}

	/**
	 * Closes the popups that would sit over an app-update dialog. Unlike DismissDialogPopups, a
	 * swipe beacon dialog always deletes its stack entries and a showing beacon dialog always
	 * clears lastUIMsgStackID. The game dialog stays on screen while attGameEnabled is true,
	 * though its reference is still cleared, and at the end the current screen's loading overlay
	 * is hidden.
	 */
	public static void DismissDialogPopupsForAppUpdate(){
		try {
			
			if(CustomDialog.performActionDialog != null){
				if(CustomDialog.performActionDialog.isShowing()){
					CustomDialog.performActionDialog.dismiss();
					UIMsgStack.lastUIMsgStackID = "";
				}
			}
			CustomDialog.performActionDialog = null;

			if(beaconDialog != null){
				if(beaconDialog.dialogPopupSource.equals("SWIPE")){
					UIMsgStack.deleteUIMgStack_SWIPE();
				}
				if(beaconDialog.isShowing()){
					beaconDialog.dismiss();
					UIMsgStack.lastUIMsgStackID = "";
				}
			}
			beaconDialog = null;

			if(BackgroundTask.gameDialog != null && !attGameEnabled){
				if(BackgroundTask.gameDialog.isShowing()){
					BackgroundTask.gameDialog.dismiss();
					UIMsgStack.lastUIMsgStackID = "";
				}
			}
			BackgroundTask.gameDialog = null;
			
			if(QrCodeDlg != null){
				if(QrCodeDlg.isShowing()){
					QrCodeDlg.dismiss();
				}
				CommApp.isQrDialogShowing = false;
				QrCodeDlg = null;
			}
			
			if(BaseActivity.getActivityContext != null){
				BaseActivity.getActivityContext.showOrHideCommLoadingScreen(BaseActivity.getActivityContext, false, false);
			}
	
		} catch (Exception e) {
		}finally{
			beaconDialog = null;
			CustomDialog.performActionDialog = null;
			BackgroundTask.gameDialog = null;
			QrCodeDlg = null;
		}
	}
	
	/**
	 * Runs when a device unlock arrives. If the self-kill dialog is showing it is closed; its
	 * dismiss listener is removed unless the splash preference is "1", so during splash the
	 * listener's own handling still runs. After that, outside splash, the current screen goes home
	 * with a slide unless it is already home, and BaseActivity.getActivityContext is pointed at
	 * HomeActivity. Whenever the dialog reference existed, the monitoring timer flag and
	 * lastUIMsgStackID are reset.
	 */
	public static void DismissDialogsForDeviceUnlock(){
		try {
			String _splash = "";
			BaseActivity baseAct = BaseActivity.getActivityContext;
			boolean isSelfKillDlgForUnLockDlgDismissed = false ;
			
			if(baseAct != null){
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(baseAct);
				if(sp != null){
		 		if(sp .getString("splash", "") != null)
		 			_splash = sp .getString("splash", "");
				}
			}
	         
			if(selfKillDialog != null){
				if(selfKillDialog.isShowing()){
					isSelfKillDlgForUnLockDlgDismissed = true;
					if(!_splash .equals("1"))
						selfKillDialog.setOnDismissListener(null);
					if(BaseActivity.getActivityContext != null){
						// The dismiss is queued to the UI thread, so selfKillDialog stays non-null
						// until the runnable runs; with no current activity the dialog is closed
						// directly on the calling thread.
						BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
							public void run() {
								selfKillDialog.dismiss();
								selfKillDialog = null;
							}
						});
					}else{
						selfKillDialog.dismiss();
						selfKillDialog = null;
					}
				}else{
						selfKillDialog = null;
					    isSelfKillDlgForUnLockDlgDismissed = false;
					}
				BaseActivity.monitoringTimerProcessFlag = false;
				UIMsgStack.lastUIMsgStackID = "";
			}
			if(isSelfKillDlgForUnLockDlgDismissed){
				if(BaseActivity.getActivityContext != null){
					if(!_splash .equals("1") ){
						if(BaseActivity.getActivityContext != HomeActivity.getActivityContext){
							BaseActivity.getActivityContext.toGoHome();
							BaseActivity.getActivityContext.overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
							BaseActivity.getActivityContext = HomeActivity.getActivityContext;
						}
					}
				}
			}
		} catch (Exception e) {
			selfKillDialog = null;
		}
		
		
	}

	double e;

	public static void RxCommLog(String tag, String data) {
	if(ENABLE_AND_LOG)Log.v(tag, data);
	}

	/**
	 * Posts both dismiss passes to the current activity's UI thread; when there is no current
	 * activity the NullPointerException is swallowed and nothing is closed.
	 */
	public static void dismissAllPopups(){
		try{
		   BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			   @Override
			   public void run() {
				   CommApp.DismissAlertPopups("");
				   DismissDialogPopups("push");
			   }
		   });
		}catch (Exception e){
		}
	}
	/**
	 * Current local time as yyyy-MM-dd'T'HH:mm:ss.SSS. Each of these helpers builds its own
	 * SimpleDateFormat, so no formatter instance is shared between threads.
	 */
	public static String GetCurrentDateTimeWithMilliSecs_TimeStamp() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat writeFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS");

		return writeFormat.format(now.getTime());

	}


	public static String GetDateString(Date dat) {
		SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd");
		String finalDate = writeFormat.format(dat);
		return finalDate;
	}

	/**
	 * Accepts a 'T' separator by replacing it with a space, then parses yyyy-MM-dd HH:mm:ss in
	 * local time. Text after the seconds, such as milliseconds, is ignored by DateFormat.parse,
	 * and text it cannot parse gives null. A null argument throws NullPointerException, which is
	 * not caught.
	 */
	public static Date GetDate(String strDate) {

		if (strDate.contains("T")) strDate = strDate.replace("T", " ");
		SimpleDateFormat writeFormat2 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date dat = null;
		try {

			dat = writeFormat2.parse(strDate);
		}
		catch (ParseException ex) {
		}
		return dat;
	}
	/**
	 * Seconds-precision 'T' timestamp; prepareUIMsgStackInsertData stores it as RecordedDateTime.
	 */
	public static String GetCurrentDateTime_TimeStamp() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat writeFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");

		String __now = writeFormat.format(now.getTime());
		return __now;
	}
	/**
	 * Space-separated timestamp used for LastDetectedTime on beacon nodes.
	 */
	public static String GetCurrentDateTime() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat writeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String __now = writeFormat.format(now.getTime());
		return __now;
	}

	/**
	 * Date only; removeOutDatedUiMsgStackEntryFromPref compares stored record dates with it.
	 */
	public static String GetCurrentDate() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd");
		String __now = writeFormat.format(now.getTime());
		return __now;
	}
	/**
	 * Gives the same text as GetCurrentDate.
	 */
	public static String GetCurrentDateAtt() {
		Date now = Calendar.getInstance().getTime();
		SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd");
		String __now = writeFormat.format(now);
		return __now;
	}
	
	/**
	 * Now plus the given seconds as yyyy-MM-dd HH:mm:ss; a negative value moves back in time.
	 */
	public static String GetCurrDateTimeWithAddedSeconds(int seconds) {
	    Calendar d = Calendar.getInstance();
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	     df.format(d.getTime());
	     d.add(Calendar.SECOND, seconds);
	     return df.format(d.getTime());
	}

	public static String ReplaceNullsWithEmpty(String strText) {
		if (strText == null)
			return "";
		return strText;
	}

	/**
	 * Finishes each tracked activity that is set, including the current BaseActivity. Setting the
	 * loop variable to null does not change the static getActivityContext fields, which keep their
	 * references after finish.
	 */
	public static void finishAllActivity(){
		Activity[] activityComp = {
				com.common.activities.CommonListActivity.getActivityContext,
				CommonWebViewActivity.getActivityContext,
				MemberRegistration.getActivityContext,
				GuestRegistration.getActivityContext,
				MembershipDetails.getActivityContext,
				PhotoGallery.getActivityContext,
				IAgreeActivity.getActivityContext,
				BaseActivity.getActivityContext

		};
		for(Activity mCurrentAct :activityComp){
			if(mCurrentAct != null){
				mCurrentAct.finish();
				mCurrentAct = null;
			}
		}
	}
	/**
	 * Used before opening the store: unlike finishAllActivity the list includes HomeActivity but
	 * not IAgreeActivity or the current BaseActivity.
	 */
	public static void finishAllActivity_UponPlayStore_Launch(){
		Activity[] activityComp = {
				HomeActivity.getActivityContext,
				com.common.activities.CommonListActivity.getActivityContext,
				CommonWebViewActivity.getActivityContext,
				MemberRegistration.getActivityContext,
				GuestRegistration.getActivityContext,
				MembershipDetails.getActivityContext,
				PhotoGallery.getActivityContext,
		};
		for(Activity mCurrentAct :activityComp){
			if(mCurrentAct != null){
				mCurrentAct.finish();
				mCurrentAct = null;
			}
		}
	}
	/**
	 * Unlike the array-based finishers, this one also sets each static reference to null after
	 * finishing it.
	 */
	public static void finishRegRelatedAcitivies() {
		if(GuestRegistration.getActivityContext != null) {
			GuestRegistration.getActivityContext.finish();
			GuestRegistration.getActivityContext = null;
		}
		if(MemberRegistration.getActivityContext != null) {
			MemberRegistration.getActivityContext.finish();
			MemberRegistration.getActivityContext = null;
		}
		if(IAgreeActivity.getActivityContext != null) {
			IAgreeActivity.getActivityContext.finish();
			IAgreeActivity.getActivityContext = null;
		}

	}
	/**
	 * Same list as finishAllActivity. HomeActivity is not named, but it is still finished when it
	 * is the current BaseActivity.
	 */
	public static void finishAllExceptHome(){
		Activity[] activityComp = {
				com.common.activities.CommonListActivity.getActivityContext,
				CommonWebViewActivity.getActivityContext,
				MemberRegistration.getActivityContext,
				GuestRegistration.getActivityContext,
				MembershipDetails.getActivityContext,
				PhotoGallery.getActivityContext,
				IAgreeActivity.getActivityContext,
				BaseActivity.getActivityContext

		};
		for(Activity mCurrentAct :activityComp){
			if(mCurrentAct != null){
				mCurrentAct.finish();
				mCurrentAct = null;
			}
		}
	}
	
	public static void finishWebActivities(){
		Activity[] activityComp = {
				CommonWebViewActivity.getActivityContext,
		};
		for(Activity mCurrentAct :activityComp){
			if(mCurrentAct != null){
				mCurrentAct.finish();
				mCurrentAct = null;
			}
		}
	}
	public static void finishListActivities(){
		Activity[] activityComp = {
				CommonListActivity.getActivityContext,
		};
		for(Activity mCurrentAct :activityComp){
			if(mCurrentAct != null){
				mCurrentAct.finish();
				mCurrentAct = null;
			}
		}
	}

	/**
	 * Leaves MembershipDetails out of the list; it is still finished when it is the current
	 * BaseActivity.
	 */
	public static void finishActExceptProfile(){
		Activity[] activityComp = {
				com.common.activities.CommonListActivity.getActivityContext,
				CommonWebViewActivity.getActivityContext,
				MemberRegistration.getActivityContext,
				GuestRegistration.getActivityContext,
				PhotoGallery.getActivityContext,
				IAgreeActivity.getActivityContext,
				BaseActivity.getActivityContext

		};
		for(Activity mCurrentAct :activityComp){
			if(mCurrentAct != null){
				mCurrentAct.finish();
				mCurrentAct = null;
			}
		}
	}


	/**
	 * Opens appURL with ACTION_VIEW; when no app can handle it the exception is only logged
	 * through RxCommLog.
	 */
	public static void OpenInPlayStore(String appURL ,Activity act)
	{
		try {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appURL)));
		} catch (android.content.ActivityNotFoundException anfe) {
			RxCommLog("OpenInPlayStore", anfe.toString());
		}
	}

	/**
	 * Closes every alert and popup dialog without any home navigation before CheckForSelfKill
	 * shows the self-kill dialog. Listeners are removed from the alert dialogs first, while the
	 * RxPopupDialogs and the game and attendance dialogs are dismissed with theirs. The current
	 * screen's loading overlay is hidden at the end.
	 */
	public static void DismissDialogsForSelfKill(Activity act) {
		try{
			if(cancelDialog != null){
				if(cancelDialog.isShowing()){
					cancelDialog.setOnDismissListener(null);
					cancelDialog.dismiss();
				}
				cancelDialog = null;
			}

			if(comWebErrDialog != null){
				if(comWebErrDialog.isShowing()){
					comWebErrDialog.setOnDismissListener(null);
					comWebErrDialog.dismiss();
				}
				comWebErrDialog = null;
			}

			if(mesgDialog != null){
				if(mesgDialog.isShowing()){
					mesgDialog.setOnDismissListener(null);
					mesgDialog.dismiss();
				}
				mesgDialog = null;
			}

			if(mesgDialogForUP != null){
				if(mesgDialogForUP.isShowing()){
					UIMsgStack.lastUIMsgStackID = "";
					mesgDialogForUP.setOnDismissListener(null);
					mesgDialogForUP.dismiss();
				}
				mesgDialogForUP = null;
			}

			if(mesgDialogSelfStart != null){
				if(mesgDialogSelfStart.isShowing()){
					UIMsgStack.lastUIMsgStackID = "";
					mesgDialogSelfStart.setOnDismissListener(null);
					mesgDialogSelfStart.dismiss();
				}
				mesgDialogSelfStart = null;
			}

			if(commAlertDialog != null){
				if(commAlertDialog.isShowing()){
					commAlertDialog.setOnDismissListener(null);
					commAlertDialog.dismiss();
				}
				commAlertDialog = null;
			}

			if(commAlertNoAction != null){
				if(commAlertNoAction.isShowing()){
					commAlertNoAction.setOnDismissListener(null);
					commAlertNoAction.dismiss();
				}
				commAlertNoAction = null;
			}

			if(appUpdateMsgDialog != null){
				if(appUpdateMsgDialog.isShowing()){
					appUpdateMsgDialog.setOnDismissListener(null);
					appUpdateMsgDialog.dismiss();
				}
				appUpdateMsgDialog = null;
			}
			
			if(appUpdateAlertDialog != null){
				if(appUpdateAlertDialog.isShowing()){
					appUpdateAlertDialog.setOnDismissListener(null);
					appUpdateAlertDialog.dismiss();
				}
				appUpdateAlertDialog = null;
			}
			if(appUpdatePopupDialog != null){
				if(appUpdatePopupDialog.isShowing()){
					appUpdatePopupDialog.dismiss();
				}
				appUpdatePopupDialog = null;
			}
			if(CustomDialog.performActionDialog != null){
				if(CustomDialog.performActionDialog.isShowing()){
					CustomDialog.performActionDialog.dismiss();
				}
				CustomDialog.performActionDialog = null;
			}
			if(beaconDialog != null){
				if(beaconDialog.isShowing()){
					beaconDialog.dismiss();
				}
				beaconDialog = null;
			}
			if(BackgroundTask.gameDialog != null){
				if(BackgroundTask.gameDialog.isShowing()){
					BackgroundTask.gameDialog.dismiss();
				}
				BackgroundTask.gameDialog = null;
			}
			if(BackgroundTask.attDialog != null){
				if(BackgroundTask.attDialog.isShowing()){
					BackgroundTask.attDialog.dismiss();
				}
				BackgroundTask.attDialog = null;
			}
			if(QrCodeDlg != null){
				if(QrCodeDlg.isShowing()){
					QrCodeDlg.dismiss();
				}
				QrCodeDlg = null;
			}
			if (BaseActivity.getActivityContext != null) {
				BaseActivity.getActivityContext.showOrHideCommLoadingScreen(BaseActivity.getActivityContext, false, false);
			}
		}catch(Exception e){
		}
		finally {
			beaconDialog = null;
			CustomDialog.performActionDialog = null;
			BackgroundTask.gameDialog = null;
			BackgroundTask.attDialog = null;
			QrCodeDlg= null;
		}
	}
	
	/**
	 * Builds the hex text from the remainders of division by 16, prepending each digit. 26 gives
	 * remainder 10 ('A') and then 1 ('1'), so "1A"; 255 gives "FF". Zero gives an empty string,
	 * not "0".
	 */
	public static String convertDectoHex(int base10number) {
	    String result = "";
	    while (base10number != 0) {
	        result = CommApp.toHexChar(base10number % 16) + result;
	        base10number /= 16;
	    }
	    return result;
	}
	
	/**
	 * Encodes the string's bytes in the platform default charset. Base64.DEFAULT wraps long output
	 * and ends it with a newline, so the result is not a single bare line; any exception gives "".
	 */
	public static String convertToBase64(String data){
		String base64Data = "";
		try {
			base64Data = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
		}catch (Exception e){
		}
		return base64Data;
	}

	/**
	 * Decodes with Base64.DEFAULT into a String in the platform default charset; input the decoder
	 * rejects gives "".
	 */
	public static String decodeFromBase64(String data){
		String decodedText = "";
		try {
			byte[] decode = Base64.decode(data, Base64.DEFAULT);
			decodedText = new String(decode);
		}catch (Exception e){
			e.toString();
		}
		return decodedText;
	}

	/**
	 * Reduces a yyyy-MM-dd'T'HH:mm:ss timestamp to yyyy-MM-dd. Text that does not parse is
	 * returned with its '.' characters removed, and null returns null;
	 * removeOutDatedUiMsgStackEntryFromPref compares the result with GetCurrentDate.
	 */
	public static String formattedRecordedDate(String template){
		String formattedText = "";
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(template);
			formattedText = new SimpleDateFormat("yyyy-MM-dd").format(date);
			if(formattedText!=null)formattedText =  formattedText.replace(".", "");
		}catch (Exception e){
			formattedText = template;
			if(template!=null)formattedText =  template.replace(".", "");
		}
		return  formattedText;
	}

	/**
	 * Null when getMRScaleList has not built the map yet or has no entry for the key.
	 */
	public static PatronMasterData getAppliedMrScale(String merchantID){
		PatronMasterData patronMaster = null;
		if(MrScaleMap !=null && MrScaleMap.containsKey(merchantID)){
			  patronMaster = MrScaleMap.get(merchantID);
		}
		return patronMaster;
	}
	/**
	 * Null until onCreate assigns context.
	 */
	public static Context getAppContext() {
		return context;
	}

	public static PackageInfo getAppPackageInfo(Context appContext){
		PackageInfo pInfo = null;
		try {
			pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
		}catch (Exception e){

		}
		return pInfo;
	}

	public static BeaconManager getBeaconManager(){
		return beaconManager;
	}

	/**
	 * Closes each alert dialog with its listener removed, like DismissAlertPopups, and may
	 * likewise send the user home from registration, list, web view, gallery or membership screens
	 * when something was closed and no deep link or auth-code screen is active. Instead of always
	 * returning true it reports whether any of these dialogs was showing. The catch swallows
	 * failures, including a missing current activity during the home step.
	 */
	public static boolean checkAndCloseAnyAlertPopupVisible(){
		boolean pushPopup = false,isAlertShown = false,isWebShown = false;
		boolean  cancelPOpShown= false, comWebPopShown = false;
		try{
			if(cancelDialog != null)
			{
				if(cancelDialog.isShowing()){
					cancelDialog.setOnDismissListener(null);
					cancelDialog.dismiss();
					cancelPOpShown = true;
				}
				cancelDialog = null;
			}

			if(comWebErrDialog != null){
				if(comWebErrDialog.isShowing()){
					comWebErrDialog.setOnDismissListener(null);
					comWebErrDialog.dismiss();
					comWebPopShown = true;
					if(BaseActivity.getActivityContext != null && BaseActivity.getActivityContext == CommonWebViewActivity.getActivityContext){
						isWebShown = true;
					}
				}
				comWebErrDialog = null;
			}

			if(mesgDialog != null){
				if(mesgDialog.isShowing()){
					mesgDialog.setOnDismissListener(null);
					mesgDialog.dismiss();
					pushPopup = true;
				}
				mesgDialog = null;
			}

			if(mesgDialogForUP != null){
				if(mesgDialogForUP.isShowing()){
					UIMsgStack.lastUIMsgStackID = "";
					mesgDialogForUP.setOnDismissListener(null);
					mesgDialogForUP.dismiss();
					pushPopup = true;
				}
				mesgDialogForUP = null;
			}

			if(mesgDialogSelfStart != null){
				if(mesgDialogSelfStart.isShowing()){
					UIMsgStack.lastUIMsgStackID = "";
					mesgDialogSelfStart.setOnDismissListener(null);
					mesgDialogSelfStart.dismiss();
					pushPopup = true;
				}
				mesgDialogSelfStart = null;
			}

			if(commAlertDialog != null){
				if(commAlertDialog.isShowing()){
					commAlertDialog.setOnDismissListener(null);
					commAlertDialog.dismiss();
					isAlertShown = true;
				}
				commAlertDialog = null;
			}

			if(commAlertNoAction != null){
				if(commAlertNoAction.isShowing()){
					commAlertNoAction.setOnDismissListener(null);
					commAlertNoAction.dismiss();
					isAlertShown = true;
				}
				commAlertNoAction = null;
			}

			if(commonAlertDialog != null){
				if(commonAlertDialog.isShowing()){
					UIMsgStack.lastUIMsgStackID = "";
					commonAlertDialog.setOnDismissListener(null);
					commonAlertDialog.dismiss();
					isAlertShown = true;
				}
				commonAlertDialog = null;
			}
			// Registration screens always go on to the home check; other screens only when listed here
			boolean isRegScreen = BaseActivity.getActivityContext != null &&
					(BaseActivity.getActivityContext == IAgreeActivity.getActivityContext ||
							BaseActivity.getActivityContext == GuestRegistration.getActivityContext ||
									BaseActivity.getActivityContext == MemberRegistration.getActivityContext);
			if(isRegScreen||isWebShown||(isForMyOfferNoClaimedDialog && BaseActivity.getActivityContext == com.common.activities.CommonListActivity.getActivityContext) || (BaseActivity.getActivityContext == com.common.activities.CommonListActivity.getActivityContext || BaseActivity.getActivityContext == CommonWebViewActivity.getActivityContext || BaseActivity.getActivityContext == PhotoGallery.getActivityContext || BaseActivity.getActivityContext == MembershipDetails.getActivityContext)){
				if((cancelPOpShown || comWebPopShown || pushPopup || isAlertShown) && isFromDeepLink==false && !isForAuthCodeHTMLScreen){
					toGoHome = true;
					//refresh home
					BaseActivity.getActivityContext.toGoHome();
				}
			}
		}catch(Exception e){
		}

		return pushPopup || isAlertShown || cancelPOpShown || comWebPopShown || isWebShown;
	}

	/**
	 * Only loads the native library again, which System.loadLibrary ignores once it is loaded.
	 */
	public static void initializeParameters(CommApp commApp, Context appContext,
			Activity settingsActivity) {

		loadCommAppJNILib();
	}

	/**
	 * Reads a string preference through the static context. Any failure, such as a context not yet
	 * set by onCreate or a key holding a non-string value, gives "" just as a missing key does.
	 */
	public static String getValueFromPref(String key){

		String value = "";
		try {
			SharedPreferences sharedPrefSettings = PreferenceManager.getDefaultSharedPreferences(CommApp.getAppContext());

			value = sharedPrefSettings.getString(key, "");
			if(value == null) value = "";
			if(value.length() == 0) value = "";

		}catch(Exception ex)
		{

		}
		return value;


	}

	/**
	 * Same as getValueFromPref but through the given context instead of the static one.
	 */
	public static String getValueFromPrefWithContext(Context context, String key){

		String value = "";
		try {
			SharedPreferences sharedPrefSettings = PreferenceManager.getDefaultSharedPreferences(context);

			value = sharedPrefSettings.getString(key, "");
			if(value == null) value = "";
			if(value.length() == 0) value = "";

		}catch(Exception ex)
		{

		}
		return value;
	}

	/**
	 * Gives "" for a null array, an index past the end or a null element; values {"a"} with index
	 * 1 gives "". A negative index is not checked and throws.
	 */
	public static String getValidatedData(String[] values, int index) {
		if (values == null)
			return "";
		if (index > values.length - 1)
			return "";
		return ReplaceNullsWithEmpty(values[index]);
	}



	/**
	 * Collects the string value of every default preference whose key contains keyToSearch, so
	 * "PS_" matches "PS_SWIPE". Order follows the map's iteration order, and a matching key
	 * holding a non-string value throws, returning the list gathered so far.
	 */
	public static ArrayList<String> getPrefValueList(String keyToSearch){

		ArrayList<String> values = new ArrayList<>();
		try {
			SharedPreferences sharedPrefSettings = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
			Map<String, ?> prefMap = sharedPrefSettings.getAll();
			for (Map.Entry<String, ?> entry : prefMap.entrySet()) {
				String keyFound = entry.getKey();

				if(keyFound.contains(keyToSearch)){
					values.add(sharedPrefSettings.getString(keyFound, ""));

				}

			}

		}catch(Exception ex)
		{

		}
		return values;
	}

	// Thresholds are compared as positive values; the node's settings override the defaults.
	public static String getProximityFromRSSI(int rssi, Nodes node) {
		// Turns RSSI into a positive distance, -45 becoming 45. Blank node thresholds keep 30 and
		// 55, negative ones are made positive, and non-numeric ones parse to 0. With the defaults
		// -45 is Immediate, -65 is Near (over 55, under 73), -80 is Far and anything below -100 is
		// Unknown. A signal stronger than the minimum, such as -20, is Near, because Immediate
		// needs a distance of at least minRssi.
		int minRssi = 30;
		int maxRssi = 55;
		if (node != null) {
			if (node.MinimumRSSI != null && node.MinimumRSSI.length() > 0) {
				minRssi = parseStringToInteger(node.MinimumRSSI);
				if (minRssi < 0)
					minRssi = -minRssi;
			}
			if (node.MaximumRSSI != null && node.MaximumRSSI.length() > 0) {
				maxRssi = parseStringToInteger(node.MaximumRSSI);
				if (maxRssi < 0)
					maxRssi = -maxRssi;
			}
		}
		int distance = -rssi;
		if (distance > 100)
			return "Unknown";
		if (distance >= minRssi && distance <= maxRssi)
			return "Immediate";
		if (distance < 73)
			return "Near";
		return "Far";
	}

	/**
	 * False both when the device has no NFC adapter and when NFC is switched off.
	 */
	@SuppressLint("NewApi")
	public static boolean isNFCEnabled(Context _context) {

		NfcAdapter nfcAdapter;
		nfcAdapter = NfcAdapter.getDefaultAdapter(_context);

		if (nfcAdapter != null && nfcAdapter.isEnabled()) {

			return true;
		}
		System.out.println("NFC not Enabled!! / Running in Emulator!!");
		return false;
	}

	/**
	 * Draws an opaque rounded rectangle with radius round in pixels on a transparent ARGB_8888
	 * canvas, then draws the source with SRC_IN, so only pixels inside the rectangle survive. The
	 * paint colour matters only through its alpha, which acts as the mask.
	 */
	public static Bitmap getRoundedCornerImage(Bitmap bmp, float round) {
		Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();

		final Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		final RectF dst = new RectF(src);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(0xff424242);

		canvas.drawRoundRect(dst, round, round, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bmp, src, src, paint);

		return output;
	}



	/**
	 * True when the device offers a GPS or network location provider; a null manager or provider
	 * list gives false.
	 */
	private boolean hasGPSDevice(LocationManager manager) {
		if (manager == null)
			return false;

		final List<String> providers = manager.getAllProviders();

		if (providers == null)
			return false;

		if ((providers.contains(LocationManager.GPS_PROVIDER))
				|| (providers.contains(LocationManager.NETWORK_PROVIDER)))
			return true;

		return false;
	}

	/**
	 * Emulator check by model name: any model containing "sdk" in lower case counts.
	 */
	public static boolean isEmulator() {
		String model = Build.MODEL;
		System.out.println("Build Model: " + model);
		return model != null && model.toLowerCase().contains("sdk");
	}

	public static boolean isCurrentScreenProfilePage() {
		BaseActivity currAct = BaseActivity.getActivityContext;
		if (currAct == null)
			return false;
		return (currAct == MembershipDetails.getActivityContext);
	}
	/**
	 * activityInt 8 is the list screen that getItemTypeFromActivityInt maps to 88, the My Offers
	 * type.
	 */
	public static boolean isCurrentScreenMyOffers() {
		BaseActivity currAct = BaseActivity.getActivityContext;
		if (currAct == null)
			return false;
		CommonListActivity commonListActObj=CommonListActivity.getActivityContext;
		if(currAct==commonListActObj && commonListActObj.activityInt==8)
		  return true;
		else
		return false;
	}

	/**
	 * True when cancelDialog, comWebErrDialog, mesgDialog, commAlertDialog or commAlertNoAction is
	 * on screen; these five are the only ones checked.
	 */
	public static boolean isAnyAlertDialogVisible() {
		try {

			if (cancelDialog != null && cancelDialog.isShowing())
				return true;
			if (comWebErrDialog != null && comWebErrDialog.isShowing())
				return true;
			if (mesgDialog != null && mesgDialog.isShowing())
				return true;
			if (commAlertDialog != null && commAlertDialog.isShowing())
				return true;
			if (commAlertNoAction != null && commAlertNoAction.isShowing())
				return true;
		} catch (Exception ee) {

		}
		return false;
	}

	/**
	 * Checks only the two RxPopupDialog update dialogs; both beacon notification paths return
	 * early while this is true.
	 */
	public static boolean isAppUpdateDialogvisible() {
		try {

			if (appUpdateDialog != null && appUpdateDialog.isShowing())
				return true;

			if (appUpdatePopupDialog != null && appUpdatePopupDialog.isShowing())
				return true;

		} catch (Exception ee) {

		}
		return false;
	}

	/**
	 * Normalises a typed mobile number, taking country and length limits from the current
	 * BaseActivity, which must be set. For USA, spaces are removed and the limits default to 12
	 * and 14. A 12-character "+1" number is reshaped: "+12223334444" drops "+1" to "2223334444",
	 * gains '(' at 0, ')' at 4, ' ' at 5 and '-' at 9, and becomes "+1 (222) 333-4444". An
	 * in-range number without '+' just gets one. A result that still fails isValidMobNo is cut to
	 * the maximum, and an empty one becomes "+".
	 */
	public static String getFormattedMobileNumber(String input) {
		String results = (input == null ? "" : input);
		results=results.replace(" ","");
		String countryName=BaseActivity.getActivityContext.getCountryNameFrom802();
		String minLenTxt=BaseActivity.getActivityContext.getMobileNumberMinimumLengthFrom802();
		String maxLenTxt=BaseActivity.getActivityContext.getMobileNumberMaximumLength802();

		if(countryName.toUpperCase().equals("USA"))
		{
			if(minLenTxt.length()==0)
				minLenTxt="12";

			if(maxLenTxt.length()==0)
				maxLenTxt="14";

			int minLen=parseStringToInteger(minLenTxt);
			int maxLen=parseStringToInteger(maxLenTxt);

			if(results.length()>=minLen && results.length()<=maxLen)
			{
				if(results.startsWith("+"))
				{
					results=results.substring(0);
					if(results.length()==12 && results.startsWith("+1"))
					{
						if(!results.contains(" ") && !results.contains("(") && !results.contains(")") && !results.contains("-"))
						{
							StringBuilder sb1 = new StringBuilder(results);
							sb1.deleteCharAt(0);
							sb1.deleteCharAt(0);
							results=sb1.toString();
							sb1 = new StringBuilder(results);
							sb1.insert(0, "(");
							results=sb1.toString();
							sb1 = new StringBuilder(results);
							sb1.insert(4, ")");
							results=sb1.toString();
							sb1 = new StringBuilder(results);
							sb1.insert(5, " ");
							results=sb1.toString();
							sb1 = new StringBuilder(results);
							sb1.insert(9, "-");
							results=sb1.toString();
							results="+1 "+results;
						}
					}

				}
				else
				{
					results="+"+results;
				}
			}

			if(!isValidMobNo(results))
			{
				if (results.length() > maxLen) {
					results = results.substring(0, maxLen);
				} else {
					if (results.length() == 1 && results.equals("+"))
						return results;
					else if (results.length() == 0)
						return "+";
				}
			}

		}
		else
		{
			// Other countries use the local "04" form: "+61412345678" becomes "0" + "412345678" =
			// "0412345678", "61412345678" reaches the same result through substring(2), and a
			// 9-digit number starting with 4 gets a leading 0.
			if (results.length()==12 && results.startsWith("+614"))
			{
				results = "0" + results.substring(3);
			}

			if(results.length()==11 && results.startsWith("614"))
				results = "0" + results.substring(2);

			if (results.length() == 10) {
				if (!results.startsWith("04"))
					results = results;
			}

			if (results.length() == 9) {
				if (results.startsWith("4"))
					results = "0" + results;
			}

			// An invalid result longer than 10 characters is cut to 10; an empty or "0" value
			// becomes the "04" prefix, which isEmptyMobNo treats as no number.
			if(!isValidMobNo(results))
			{
				if (results.length() > 10) {
					return results.substring(0, 10);
				} else {
					if (results.length() == 2 && results.equals("04"))
						return results;
					else if (results.length() == 1 && results.equals("0"))
						return "04";

					else if (results.length() == 0)
						return "04";
				}
			}
		}
		return results;
	}

	/**
	 * "04" alone is the placeholder getFormattedMobileNumber produces for an empty entry, so it
	 * counts as empty like blank text.
	 */
	public static boolean isEmptyMobNo(String mobNo) {
		mobNo = ReplaceNullsWithEmpty(mobNo);
		if (mobNo.trim().length() == 0)
			return true;
		else if (mobNo.trim().length() == 2
				&& mobNo.trim().equals("04"))
			return true;

		return false;
	}

	/**
	 * True only when SelfKillFlag is exactly "1"; saveSystemUpdatesToSysInfoUponTrans writes "1"
	 * on a self-kill update and "0" on unlock.
	 */
	public static boolean isDeviceLockReceived(Context context) {
		if (context == null)
			return false;

		SharedPreferences commAppPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (commAppPrefs != null
				&& commAppPrefs.getString("SelfKillFlag", "") != null
				&& commAppPrefs.getString("SelfKillFlag", "").equals("1")) {
			return true;
		} else
			return false;

	}

	/**
	 * Uses the MR feature value as the label when it is non-empty; a missing MR entry throws
	 * inside the try and leaves "Renew Now".
	 */
	public static String getRenewNowText(){
		String renewNowText = "Renew Now";

		try {
			if (CommApp.dvcAppFeatures.MR.VALUE != null && CommApp.dvcAppFeatures.MR.VALUE.length() > 0) {
				renewNowText = CommApp.dvcAppFeatures.MR.VALUE;
			}
		} catch (Exception ex) {

		}

		return renewNowText;
	}

	/**
	 * Maps list-screen activityInt values to item type codes, 8 to 88 and 28 to 121 for example.
	 * Values without a case, including 4, 9 and 14 to 17, give 0.
	 */
	public static int getItemTypeFromActivityInt(int activityInt){

		switch(activityInt) {
			case 1:
				return 34;

			case 2:
				return 51;

			case 3:
				return 85;

			case 5:
				return 68;

			case 6:
				return 86;

			case 7:
				return 87;

			case 8:
				return 88;

			case 10:
				return 96;

			case 11:
				return 89;

			case 12:
				return 98;

			case 13:
				return 99;

			case 18:
				return 103;

			case 19:
				return 104;

			case 20:
				return 105;

			case 21:
				return 112;

			case 22:
				return 113;

			case 23:
				return 114;

			case 24:
				return 115;

			case 25:
				return 116;

			case 26:
				return 117;

			case 27:
				return 118;

			case 28:
				return 121;
		}
		return 0;
	}

	/**
	 * Case-insensitive text-to-type mapping that also accepts plural and alias names (PROMOTIONS,
	 * CONTESTTICKETS, MYCLUB, ICONNECT); unlike getItemType it has no MASTER entry. Unknown text
	 * gives 0 and null throws; performRegionInAction passes a node's CompType here.
	 */
	public static int getItemTypeFromText(String type) {

		if (type.equalsIgnoreCase("PROMOTION") || type.equalsIgnoreCase("PROMOTIONS"))
			return 34;
		else if (type.equalsIgnoreCase("MYOFFERS") || type.equalsIgnoreCase("CONTESTTICKETS"))
			return 88;
		else if (type.equalsIgnoreCase("Fnb"))
			return 89;

		else if (type.equalsIgnoreCase("INFO"))
			return 96;


		else if (type.equalsIgnoreCase("ABOUTUS") || type.equalsIgnoreCase("MYCLUB"))
			return 68;

		else if (type.equalsIgnoreCase("EVENT") || type.equalsIgnoreCase("EVENTS"))
			return 51;
		else if (type.equalsIgnoreCase("WHATSUP"))
			return 85;

		else if (type.equalsIgnoreCase("MOREMENU"))
			return 87;
		else if (type.equalsIgnoreCase("FACILITIES1"))
			return 98;

		else if (type.equalsIgnoreCase("FACILITIES2"))
			return 99;
		else if (type.equalsIgnoreCase("FACILITIES3"))
			return 103;
		else if (type.equalsIgnoreCase("FACILITIES4"))
			return 104;
		else if (type.equalsIgnoreCase("FACILITIES5"))
			return 105;
		else if (type.equalsIgnoreCase("FACILITIES6"))
			return 112;
		else if (type.equalsIgnoreCase("FACILITIES7"))
			return 113;
		else if (type.equalsIgnoreCase("FACILITIES8"))
			return 114;
		else if (type.equalsIgnoreCase("FACILITIES9"))
			return 115;
		else if (type.equalsIgnoreCase("FACILITIES10"))
			return 116;
		else if (type.equalsIgnoreCase("FACILITIES11"))
			return 117;
		else if (type.equalsIgnoreCase("FACILITIES12"))
			return 118;
		else if (type.equalsIgnoreCase("ICONNECT") || type.equalsIgnoreCase("EXTERNALURLS"))
			return 86;
		else if (type.equalsIgnoreCase("QUICKVIEWS") )
			return 100;


		return 0;
	}

	/**
	 * Integer preference util_button read through the current activity; 0 when unset.
	 */
	public static int getUtilEnabledButton(){
		SharedPreferences sharedPrefSettings = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		int isUtilButtonEnabled = sharedPrefSettings.getInt("util_button", 0);
		return isUtilButtonEnabled;
	}

	/**
	 * The feature getters below default differently. This one and the points, inbox, smart code,
	 * smart redemption, NMC, tier and auth-code getters return true unless the entry exists with
	 * FLAG false, while PIN validation, patron QR, profile quick views and MR return false unless
	 * the entry exists and is on.
	 */
	public static boolean isPatronWalletEnabled() {
		if(dvcAppFeatures==null) return true;
		if(dvcAppFeatures.EnablePatronWallet==null)
			return true;

		if(dvcAppFeatures.EnablePatronWallet.FLAG==false) return false;

		return true;
	}

	public static boolean isRXSmartRedemptionEnabled() {
		if(dvcAppFeatures==null) return true;
		if(dvcAppFeatures.RXSmartRedemption==null)
			return true;

		if(dvcAppFeatures.RXSmartRedemption.FLAG==false) return false;

		return true;
	}
	public static boolean isNMCEnabled() {
		if(dvcAppFeatures==null) return true;
		if(dvcAppFeatures.NewMemberCreation==null)
			return true;

		if(dvcAppFeatures.NewMemberCreation.FLAG==false) return false;

		return true;
	}



	public static boolean isRXSmartCodeEnabled() {
		if(dvcAppFeatures==null) return true;
		if(dvcAppFeatures.RXSmartCode==null)
			return true;

		if(dvcAppFeatures.RXSmartCode.FLAG==false) return false;

		return true;
	}

	public static boolean isPointsEnabled() {
		if(dvcAppFeatures==null) return true;
		if(dvcAppFeatures.EnablePoints==null)
			return true;

		if(dvcAppFeatures.EnablePoints.FLAG==false) return false;

		return true;
	}



	public static boolean isRXInboxEnabled() {
		if(dvcAppFeatures==null) return true;
		if(dvcAppFeatures.RXInbox==null)
			return true;

		if(dvcAppFeatures.RXInbox.FLAG==false) return false;

		return true;
	}

	public static boolean isPinValidationEnabled() {
		if(dvcAppFeatures==null) return false;
		if(dvcAppFeatures.PinValidation==null)
			return false;

		if(dvcAppFeatures.PinValidation.FLAG==true) return true;

		return false;
	}

	public static boolean isPatronQRCodeEnabled() {
		if(dvcAppFeatures==null) return false;
		if(dvcAppFeatures.PATRONQR==null)
			return false;

		if(dvcAppFeatures.PATRONQR.FLAG==false) return false;

		return true;
	}

	public static boolean isPatronTierEnabled() {
		if(dvcAppFeatures==null) return true;
		if(dvcAppFeatures.PATRONTIER==null)
			return true;

		if(dvcAppFeatures.PATRONTIER.FLAG==false) return false;

		return true;
	}


	/**
	 * Returns false early when the PROFILEQUICKVIEWS entry is missing or the UpdateProfile flag is
	 * off. Otherwise the PROFILEQUICKVIEWS message is split on '^', and only segment 17 (index 16)
	 * is read as a query string. For example "isG=1&isM=0" enables guests.
	 */
	public static boolean isProfQvEnabledForGuest() {

		if(dvcAppFeatures==null || dvcAppFeatures.PROFILEQUICKVIEWS==null
				|| dvcAppFeatures.UpdateProfile.FLAG==false) {
			return false;
		}
		String qvFlags=ReplaceNullsWithEmpty(dvcAppFeatures.PROFILEQUICKVIEWS.MESSAGE).trim();
		String links[]=qvFlags.split("\\^");
		qvFlags="";
		// A message with fewer than 17 '^' segments leaves the flags empty, so the check returns
		// false; segments after index 16 are ignored.
		if(links!=null && links.length>0)
		{
			for(int i=0;i<links.length;i++)
			{
				if(i==16)
				{
					qvFlags=links[i];
				}
			}
		}
		String flags=ReplaceNullsWithEmpty(qvFlags);

		String tmp="";
		if(flags!=null&&flags.length()>0)
		{
			// UrlQuerySanitizer.parseUrl reads only the text after the first '?', so the segment
			// is placed behind a dummy URL ending in '?'; unregistered parameters must be allowed
			// or isG would be dropped.
			tmp="buttontap://DUMMYPROFQV?"+flags;

			UrlQuerySanitizer qv=new UrlQuerySanitizer();
			qv.setAllowUnregisteredParamaters(true);
			qv.parseUrl(tmp);
			tmp="";
			if (qv.getParameterSet().contains("isG")) {

				tmp = qv.getValue("isG");
				if(tmp==null||tmp.length()==0)
					tmp="";
				tmp = ReplaceNullsWithEmpty(tmp);
			}
		}



		if (!ReplaceNullsWithEmpty(tmp).equals("1")) {
			return false;
		}

		return true;
	}

	/**
	 * Same parsing as isProfQvEnabledForGuest but reads isM, so segment 17 "isG=1&isM=0" makes
	 * this false while the guest check is true.
	 */
	public static boolean isProfQvEnabledForMember() {

		if(dvcAppFeatures==null || dvcAppFeatures.PROFILEQUICKVIEWS==null
				|| dvcAppFeatures.UpdateProfile.FLAG==false) {
			return false;
		}
		String qvFlags=ReplaceNullsWithEmpty(dvcAppFeatures.PROFILEQUICKVIEWS.MESSAGE).trim();
		String links[]=qvFlags.split("\\^");
		qvFlags="";
		if(links!=null && links.length>0)
		{
			for(int i=0;i<links.length;i++)
			{
				if(i==16)
				{
					qvFlags=links[i];
				}
			}
		}
		String flags=ReplaceNullsWithEmpty(qvFlags);

		String tmp="";
		if(flags!=null&&flags.length()>0)
		{
			tmp="buttontap://DUMMYPROFQV?"+flags;

			UrlQuerySanitizer qv=new UrlQuerySanitizer();
			qv.setAllowUnregisteredParamaters(true);
			qv.parseUrl(tmp);
			tmp="";
			if (qv.getParameterSet().contains("isM")) {

				tmp = qv.getValue("isM");
				if(tmp==null||tmp.length()==0)
					tmp="";
				tmp = ReplaceNullsWithEmpty(tmp);
			}
		}



		if (!ReplaceNullsWithEmpty(tmp).equals("1")) {
			return false;
		}

		return true;
	}

	public static boolean isProfileQuickViewsEnabled() {

		if(dvcAppFeatures==null) return false;
		if(dvcAppFeatures.PROFILEQUICKVIEWS==null)
			return false;

		if(dvcAppFeatures.PROFILEQUICKVIEWS.FLAG==false) return false;

		return true;
	}

	public static boolean isAuthCodeEnabled() {

		if(dvcAppFeatures==null) return true;
		if(dvcAppFeatures.AuthCode==null)
			return true;

		if(dvcAppFeatures.AuthCode.FLAG==false) return false;

		return true;
	}

	public static boolean isMREnabled() {

		if(dvcAppFeatures==null) return false;
		if(dvcAppFeatures.MR==null)
			return false;

		if(dvcAppFeatures.MR.FLAG==true) return true;

		return false;
	}

	double doubleValue;
	String appPackageName = "";

	/**
	 * Maps 0 to 9 to '0'..'9' and any other value to a letter counted from 'A': 10 gives 'A', 12
	 * gives 'A' + 2 = 'C', 15 gives 'F'.
	 */
	public static char toHexChar(int i) {
		return (char) ((i > 9 || i < 0) ? ('A' + (i - 10)) : ('0' + i));
	}

	/**
	 * Renewal is offered only to a registered user with a member id, the MR feature on and a scale
	 * entry for the due-to-renew value. That value is parsed to an int and turned back into text
	 * for the MrScaleMap key, so "030" looks up "30" and non-numeric text looks up "0".
	 */
	public static boolean isRenewNowAvailable(MemberInfo MemberObj) {
		int duetoRenew = 0;
		String expiryDateTime = ReplaceNullsWithEmpty(MemberObj.szDueToRenew);
		if (expiryDateTime != null && expiryDateTime.length() > 0) {
			duetoRenew = parseStringToInteger(ReplaceNullsWithEmpty(MemberObj.szDueToRenew));
		}
		boolean isMemIDAvlbl = false;
		if (ReplaceNullsWithEmpty(MemberObj.szMemberID).length() > 0) {
			isMemIDAvlbl = true;
		}
		PatronMasterData appliedMRSCALE = getAppliedMrScale(duetoRenew + "");
		boolean isRegistered = isUserRegistered();
		boolean isMRStatusEnable = isMREnabled();
		if (isRegistered && isMemIDAvlbl && isMRStatusEnable && appliedMRSCALE != null) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces every existing input filter on the field with a single length limit.
	 */
	public static void setMaximumLength(EditText editText, int maxLength) {
		InputFilter FilterArray[] = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		editText.setFilters(FilterArray);
	}

	/**
	 * False unless the SHARELINKS entry exists with FLAG true.
	 */
	public static boolean isShareLinkEnabled() {
		boolean Ret = false;
		if (dvcAppFeatures != null && dvcAppFeatures.SHARELINKS != null && dvcAppFeatures.SHARELINKS.FLAG) {
			Ret = true;
		}
		return Ret;

	}

	/**
	 * False when UpdateProfile is present and off. Otherwise the first '^' segment of its message
	 * decides: "0^..." disables photo updates, while "1^..." or an empty message enables them.
	 */
	public static boolean isUpdateMemberProfilePhotoEnabled() {
		boolean Ret = false;
		if (dvcAppFeatures != null && dvcAppFeatures.UpdateProfile != null && !dvcAppFeatures.UpdateProfile.FLAG) {
			return Ret;
		}
		String ProfileMessage = ReplaceNullsWithEmpty(dvcAppFeatures.UpdateProfile.MESSAGE).trim();
		String[] AppFeaturesList = ProfileMessage.split("\\^");
		if (AppFeaturesList != null && AppFeaturesList.length > 0 && AppFeaturesList[0] != null
				&& AppFeaturesList[0].equals("0")) {
			Ret = false;
			return Ret;
		}
		Ret = true;
		return Ret;
	}

	public static boolean isUpdateProfileEnabled() {
		boolean Ret = false;
		if (dvcAppFeatures != null && dvcAppFeatures.UpdateProfile != null && dvcAppFeatures.UpdateProfile.FLAG) {
			Ret = true;
		}
		return Ret;
	}

	/**
	 * Reads is_registered through the current activity, so BaseActivity.getActivityContext must be
	 * set.
	 */
	public static boolean isUserRegistered() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		return preferences.getBoolean("is_registered", false);
	}

	public static void loadCommAppJNILib() {
		System.loadLibrary("rxpatronCommunication");
	}

	/**
	 * Removes and commits first, then writes the new int through a second editor, so each call
	 * makes two synchronous commits.
	 */
	public static void saveUtilEnableButton(int utilButtonType) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		SharedPreferences.Editor editor = preferences.edit();
		if (preferences.contains("util_button")) {
			editor.remove("util_button");
			editor.commit();
		}
		editor = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext).edit();
		editor.putInt("util_button", utilButtonType);
		editor.commit();
	}

	/**
	 * Gives 0 for null, blank or non-numeric text instead of throwing, "12a" included; the float
	 * and double versions below behave the same, so a caller cannot tell a real 0 from bad input.
	 */
	public static int parseStringToInteger(String value) {
		int Ret = 0;
		try {
			Ret = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return Ret;
	}

	public static float parseStringToFloat(String value) {
		float Ret = 0.0f;
		try {
			Ret = Float.parseFloat(value);
		} catch (Exception e) {
		}
		return Ret;
	}

	public static double parseStringToDouble(String value) {
		double Ret = 0.0f;
		try {
			Ret = Double.parseDouble(value);
		} catch (Exception e) {
		}
		return Ret;
	}

	/**
	 * USA numbers are checked after removing every character that is not a letter or digit, which
	 * also removes '+', so a '+' is always put back: "+1 (222) 333-4444" becomes "12223334444",
	 * then "+12223334444", 12 characters and valid with the default limits of 12 to 14. Other
	 * countries need exactly 10 characters starting with "04". The current BaseActivity must be
	 * set.
	 */
	public static boolean isValidMobNo(String str) {
		String CountryName = BaseActivity.getActivityContext.getCountryNameFrom802();
		String MobileNumberMinimumLength = BaseActivity.getActivityContext.getMobileNumberMinimumLengthFrom802();
		String MobileNumberMaximumLength = BaseActivity.getActivityContext.getMobileNumberMaximumLength802();

		if (CountryName.toUpperCase().equals("USA")) {
			if (MobileNumberMinimumLength.length() == 0) {
				MobileNumberMinimumLength = "12";
			}

			if (MobileNumberMaximumLength.length() == 0) {
				MobileNumberMaximumLength = "14";
			}

			int MaxLen = parseStringToInteger(MobileNumberMaximumLength);
			int MinLen = parseStringToInteger(MobileNumberMinimumLength);

			str = str.replaceAll("[^a-zA-Z0-9]+", "");
			str = str.replace(" ", "");

			String finalStr = "";

			if (str.startsWith("+")) {
				finalStr = str;
			} else if (str.startsWith("1")) {
				finalStr = "+" + str;
			} else {
				finalStr = "+" + str;
			}

			if (finalStr.length() < MinLen || finalStr.length() > MaxLen
					|| !finalStr.startsWith("+")) {
				return false;
			} else {
				return true;
			}
		}

		if (str.length() != 10 || !str.startsWith("04")) {
			return false;
		}

		return true;
	}

	/**
	 * True when the text is non-empty and Base64.decode accepts it without throwing.
	 */
	public static boolean isValidBase64(String inputStr) {

		boolean Ret = false;

		if (inputStr == null || inputStr.length() == 0) {
			return Ret;
		}

		try {
			Base64.decode(inputStr, Base64.DEFAULT);
			Ret = true;
		} catch (Exception e) {
		}

		return Ret;
	}

	/**
	 * True only for a JSON object or array; a bare string or number gives false even when it
	 * parses, and parse errors give false.
	 */
	public static boolean isValidJSON(String inputStr) {
		boolean Ret = false;
		if (inputStr == null || inputStr.length() == 0) {
			return Ret;
		}
		try {
			JsonParser parser = new JsonParser();
			JsonElement element = parser.parse(inputStr);

			if (element.isJsonArray()
					|| element.isJsonObject()) {
				Ret = true;
			}
		} catch (Exception e) {
		}
		return Ret;
	}

	/**
	 * Null for empty input, otherwise a map of the non-empty query parameters. parseUrl reads only
	 * what follows the first '?', so input without '?' gives an empty map. OK, CANCEL and the name
	 * keys are registered with their own value sanitizers; other keys pass through the default
	 * used for unregistered parameters.
	 */
	public static HashMap<String, Object> parseQueryString(String inputstr) {

		if (inputstr == null || inputstr.length() == 0) {
			return null;
		}

		UrlQuerySanitizer sanitizer = null;
		HashMap<String, Object> map = null;

		map = new HashMap<String, Object>();
		sanitizer = new UrlQuerySanitizer();

		sanitizer.registerParameter("OK", UrlQuerySanitizer.getSpaceLegal());
		sanitizer.registerParameter("CANCEL",
				UrlQuerySanitizer.getSpaceLegal());
		sanitizer.registerParameter("firstname",
				UrlQuerySanitizer.getUrlAndSpaceLegal());
		sanitizer.registerParameter("lastname",
				UrlQuerySanitizer.getUrlAndSpaceLegal());
		sanitizer.registerParameter("FN", UrlQuerySanitizer.getUrlAndSpaceLegal());
		sanitizer.registerParameter("LN", UrlQuerySanitizer.getUrlAndSpaceLegal());
		sanitizer.setAllowUnregisteredParamaters(true);

		sanitizer.parseUrl(inputstr);
		Iterator<String> iter = sanitizer.getParameterSet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			if (sanitizer.getValue(key) != null
					&& sanitizer.getValue(key).length() > 0) {
				map.put(key, sanitizer.getValue(key));
			}
		}
		return map;
	}

	/**
	 * Compares canonical paths, which resolve ".." and links, and appends a separator so a sibling
	 * such as CONTACTS2 is not taken as inside CONTACTS. A file name like "../x.html" resolves
	 * outside and gives false, as does any IOException.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String basePath = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Stops monitoring for each region the manager reports, and a failure on one region does not
	 * stop the rest; nothing happens before initBeaconManager has created the manager.
	 */
	public void ClearMonitoringRegions() {
		if (beaconManager != null) {
			for (Region region : beaconManager.getMonitoredRegions()) {
				try {
					beaconManager.stopMonitoringBeaconsInRegion(region);
				} catch (Exception e) {

				}
			}
		}
	}

	public void ClearRangingRegions() {
		if (beaconManager != null) {
			for (Region region : beaconManager.getRangedRegions()) {
				try {
					beaconManager.stopRangingBeaconsInRegion(region);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Starts monitoring a region for each stored node, labelled by its description. An unparseable
	 * UUID, major or minor throws out of this method, unlike createRegion, which returns null.
	 */
	public void BeaconStartsProcess() {
		ArrayList<Nodes> nodesData = Nodes.getNodesData();
		if (nodesData != null) {
			if (nodesData.size() > 0) {
				for (int i = 0; i < nodesData.size(); i++) {
					Nodes nodes = nodesData.get(i);
					String UUID = nodes.UUID;
					String Major = nodes.Major;
					String Minor = nodes.Minor;
					String NodeID = nodes.NodeDescription;

					Identifier id1 = Identifier.parse(UUID);
					Identifier id2 = Identifier.parse(Major);
					Identifier id3 = Identifier.parse(Minor);

					Region region = new Region(NodeID, id1, id2, id3);
					try {
						beaconManager.startMonitoringBeaconsInRegion(region);
					} catch (RemoteException e) {
						e.printStackTrace();
					}

				}
			}
		}

	}

	/**
	 * Builds a beacon notification through the older Notification API, returning early while an
	 * update or self-kill dialog is up. The tap intent carries eleven node fields joined by '~'
	 * (SendBeaconNotificationThread adds ShowClaimButton and AccessLogFlag), and a null field is
	 * written as "null". The action is the current time, so each PendingIntent differs and
	 * FLAG_UPDATE_CURRENT does not overwrite an earlier one's extras, while the fixed id 2 makes
	 * each notification replace the last.
	 */
	private void sendNotification1(Nodes nodes) {
		String Message = "";
		String ScrollMessages = "";

		if (isAppUpdateDialogvisible() || isSelfKillDialogvisible()) {
			return;
		}

		if (nodes != null) {

			if (nodes.NodeDescription != null
					&& nodes.NodeDescription.length() > 0) {
				Message += nodes.NodeDescription;
			}

			if (nodes.NodeEntryImagePath != null
					&& nodes.NodeEntryImagePath.length() > 0) {
				String FormattedURL = handleNewLine(nodes.NodeEntryImagePath);
				Message = handleNewLine(Message) + " " + FormattedURL;
			}

		}

		ScrollMessages = Message;

		String AndroidQueryString = "";

		if (nodes != null) {
			AndroidQueryString = nodes.Purpose + "~"
					+ nodes.NodeDescription + "~"
					+ nodes.NodeEntryImagePath + "~" + nodes.CompType
					+ "~" + nodes.CompTypeDescription + "~"
					+ nodes.ComptypeButtonText + "~"
					+ nodes.ComptypeImageURL + "~"
					+ nodes.ItemTransactionID + "~"
					+ nodes.ItemTransactionDetailID + "~"
					+ nodes.AndroidQueryString + "~"
					+ nodes.NodeID;
		}

		int icon = R.drawable.app_icon;
		CharSequence tickerText = (CharSequence) ScrollMessages;
		long when = System.currentTimeMillis();

		Date today = Calendar.getInstance().getTime();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"dd MMMM yyyy   hh:mm a");
		String ActualDate = formatter.format(today);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, tickerText, when);

		// custom notification layout
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.custom_notification);
		contentView.setImageViewResource(R.id.notification_image, icon); // custom layout's image
		Context applicationContext = context;
		CharSequence contentTitle = (CharSequence) applicationContext
				.getString(R.string.app_name);
		contentView.setTextViewText(R.id.notification_title, contentTitle); // custom layout's title
		contentView.setTextViewText(R.id.notification_text, tickerText); // custom layout's text
		contentView.setTextViewText(R.id.notification_date, ActualDate); // date shown in the layout
		notification.contentView = contentView;

		Intent notificationIntent = new Intent(context, HomeActivity.class);
		notificationIntent.putExtra("is_beacon_ln", true);
		notificationIntent.putExtra("beacon_ln_string",
				AndroidQueryString);
		// unique action so each notification gets its own intent instance
		notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(2, notification);
	}

	/**
	 * Shows the app-update dialog when the server version is newer. Alert and update-blocking
	 * popups are closed first; if that closing set toGoHome, home is flagged to handle the update
	 * and true is returned without a dialog. AppUpdateFlag "1" and "2" choose different
	 * AppUpdateDialog constructors, and any other flag shows nothing. With no update, the stored
	 * flag and message are cleared and the monitoring timer flag is released. Returns the static
	 * res, which only the two dialog branches set.
	 */
	public boolean CheckAndShowForAppUpdateDialog(Context mContext,Activity act) {

		if (mContext == null || act == null) {
			return false;
		}

		DismissAlertPopups("");
		DismissDialogPopupsForAppUpdate();
		if(toGoHome){

			isHomeFromPush = true;
			HomeActivity.isAppUpdateRecivedForHome = true;

			return true;
		}

		DatabaseHelper dbHelper = new DatabaseHelper(mContext);

		appPackageInfo = getAppPackageInfo(act);
		appPackageName = appPackageInfo.packageName;
		SystemInfo sysInfo = SystemInfo.getSystemInfo();
		updateAvailableTitle = "Update Available";

		int appVersionCode = appPackageInfo.versionCode;
		if (sysInfo.AppUpdateMessage != null && sysInfo.AppUpdateMessage.length() > 0) {

			updateAvailableTitle = sysInfo.AppUpdateMessage;

		}

		boolean isUpdateAvailable = isUpdateAvailalbe(mContext, appVersionCode);

		if (isUpdateAvailable) {

			// The title is the system name plus a fixed phrase; updateAvailableTitle falls back to
			// "Update Available" when SystemInfo has no message.
			String titleMessage = BaseActivity.getActivityContext.getSystemName()
					+ " requires an update to continue";
			if (sysInfo.AppUpdateFlag != null
					&& sysInfo.AppUpdateFlag.length() > 0
					&& sysInfo.AppUpdateFlag.equals("1")) {

				new AppUpdateDialog(
						BaseActivity.getActivityContext, act, titleMessage, updateAvailableTitle,
						sysInfo.AppUpdateFlag, appPackageName, dbHelper);
				appUpdateDialog.show();
				res = true;

			} else if (sysInfo.AppUpdateFlag != null
					&& sysInfo.AppUpdateFlag.length() > 0
					&& sysInfo.AppUpdateFlag.equals("2")) {

				new AppUpdateDialog(
						BaseActivity.getActivityContext, act, titleMessage, updateAvailableTitle,
						sysInfo.AppUpdateFlag, appPackageName, dbHelper, false, false, false,"");
				appUpdateDialog.show();
				res = true;
			}
		} else {
			ContentValues values = new ContentValues();
			values.put("AppUpdateFlag", "0");
			values.put("AppUpdateMessage", "");
			dbHelper.update("SystemInfo", values);
			BaseActivity.monitoringTimerProcessFlag = false;
		}
		return res;
	}

	/**
	 * Writes a default only into SystemInfo columns that are null or empty ("0" for
	 * SuccessFlag803, "" for the rest), so existing values stay. Nothing is written when there is
	 * no SystemInfo record.
	 */
	public static void updateSystemInfoWithEmptyVal(Context mContext) {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext);
		SystemInfo DbObj = SystemInfo.getSystemInfo();
		if (DbObj == null) {
			return;
		}
		ContentValues ConValues = new ContentValues();

		if (DbObj.SuccessFlag803 != null && DbObj.SuccessFlag803.length() > 0) {

		} else {
			ConValues.put("SuccessFlag803", "0");
		}

		if (DbObj.DeviceToken != null && DbObj.DeviceToken.length() > 0) {

		} else {
			ConValues.put("DeviceToken", "");
		}
		if (DbObj.AppUpdateFlag != null && DbObj.AppUpdateFlag.length() > 0) {

		} else {
			ConValues.put("AppUpdateFlag", "");
		}
		if (DbObj.AppUpdateMessage != null
				&& DbObj.AppUpdateMessage.length() > 0) {

		} else {
			ConValues.put("AppUpdateMessage", "");
		}
		if (DbObj.SelfStartFlag != null && DbObj.SelfStartFlag.length() > 0) {

		} else {
			ConValues.put("SelfStartFlag", "");
		}
		if (DbObj.SelfStartFlagMsg != null
				&& DbObj.SelfStartFlagMsg.length() > 0) {

		} else {
			ConValues.put("SelfStartFlagMsg", "");
		}
		if (DbObj.su802Flag != null && DbObj.su802Flag.length() > 0) {

		} else {
			ConValues.put("su802Flag", "");
		}
		if (DbObj.su713Flag != null && DbObj.su713Flag.length() > 0) {

		} else {
			ConValues.put("su713Flag", "");
		}
		if (DbObj.PushUpdate != null && DbObj.PushUpdate.length() > 0) {

		} else {
			ConValues.put("PushUpdate", "");
		}
		if (DbObj.AttendanceGameInfo != null
				&& DbObj.AttendanceGameInfo.length() > 0) {

		} else {
			ConValues.put("AttendanceGameInfo", "");
		}
		if (DbObj.DAFRecords != null && DbObj.DAFRecords.length() > 0) {

		} else {
			ConValues.put("DAFRecords", "");
		}

		dbHelper.update("SystemInfo", ConValues);

	}

	/**
	 * True when a device id is found; getSerialNoFromPreferenceOrOS also stores it under DeviceID.
	 */
	public boolean CheckForGetSerialNo() {
		String Ret = getSerialNoFromPreferenceOrOS();
		if (Ret.length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * When SelfKillFlag is "1": reads the message, closes every dialog, shows the blocking
	 * self-kill dialog and stops beacon scanning, in that order, so the dismiss pass cannot close
	 * the new dialog. A null or finishing activity gives false.
	 */
	public boolean CheckForSelfKill(Activity act) {

		if (act == null || act.isFinishing()) {
			return false;
		}

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(act);

		if (preferences != null
				&& preferences.getString("SelfKillFlag", "") != null
				&& preferences.getString("SelfKillFlag", "").equals("1")) {
			final String selfKillMessage = getSelfKillMessage();
			DismissDialogsForSelfKill(act);
			showSelfKillModalDialog(act, selfKillMessage);
			stopiBeaconManager();
			return true;
		}

		return false;
	}

	public static boolean isSelfKillDialogvisible() {

		boolean IsVisible = false;

		try {
			if (selfKillDialog != null && selfKillDialog.isShowing()) {
				IsVisible = true;
			}
		} catch (Exception e) {
		}

		return IsVisible;
	}

	/**
	 * Downloads registration, auth-code and wheel-menu pages into private storage;
	 * startThreadForDownloadHTML runs it on a new thread. Registration info indexes 1 to 6 give
	 * the T&C page, Main.css, ValidateMember.js, MemberConfirmation, MemberConnect and
	 * ValidateMember pages (index 0 is skipped), and index 1 of getAuthCodeHTMLInfo gives the
	 * auth-code page. Relative urls are prefixed with getAppStorageRootPath. Files already present
	 * are not fetched again; getDeviceAppFeatures deletes them when a features update arrives with
	 * isFromBgClick.
	 */
	public void DownloadRegAndAuthCodeHTML() {
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		File tcDir = new File(getFilesDir() + File.separator + "TC");
		tcDir.mkdir();
		contactsDir = new File(getFilesDir() + File.separator + "CONTACTS");
		contactsDir.mkdir();

		String[] registrationInfo = BaseActivity.getActivityContext.getRegistrationInfo();
		String tcHtmlUrl = "";
		String mainCssUrl = "";
		String validateMemberJSUrl = "";
		String mcHtmlUrl = "";
		String memberConnectUrl = "";
		String memberHtmlUrl = "";
		File tcHtmlFile = null;
		File mainCssFile = null;
		File validateMemberJSFile = null;
		File mcHtmlFile = null;
		File memberConnectFile = null;
		File memberHtmlFile = null;

		if (registrationInfo != null && registrationInfo.length > 0) {
			for (int i = 0; i < registrationInfo.length; i++) {
				switch (i) {
				case 1:
					tcHtmlUrl = registrationInfo[i];
					break;
				case 2:
					mainCssUrl = registrationInfo[i];
					break;
				case 3:
					validateMemberJSUrl = registrationInfo[i];
					break;
				case 4:
					mcHtmlUrl = registrationInfo[i];
					break;
				case 5:
					memberConnectUrl = registrationInfo[i];
					break;
				case 6:
					memberHtmlUrl = registrationInfo[i];
					break;
				default:
					break;
				}
			}
			tcHtmlFile = new File(tcDir, "TermsAndConditions.html");
			mainCssFile = new File(tcDir, "Main.css");
			validateMemberJSFile = new File(tcDir, "ValidateMember.js");
			mcHtmlFile = new File(tcDir, "MemberConfirmation.html");
			memberConnectFile = new File(tcDir, "MemberConnect.html");
			memberHtmlFile = new File(tcDir, "ValidateMember.html");
		}

		String[] authCodeHTMLInfo = getAuthCodeHTMLInfo();
		String authCodeUrl = "";
		File authCodeFile = null;
		if (authCodeHTMLInfo != null && authCodeHTMLInfo.length > 0) {
			for (int i = 0; i < authCodeHTMLInfo.length; i++) {
				if (i == 1) {
					authCodeUrl = authCodeHTMLInfo[i];
				}
			}
			authCodeFile = new File(tcDir, "AuthCode.html");
		}

		if (Constant.isAppSupportWheelMenu(getAppSystemId())) {
			ArrayList<WheelMenuData> wheelMenuHTMLInfo = getWheelMenuHTMLInfo();
			if (wheelMenuHTMLInfo != null && wheelMenuHTMLInfo.size() > 0) {
				// stop downloading after the first failure
				boolean isDownloaded = true;
				// A wheel-menu page is fetched only when it is missing, its file name resolves
				// inside CONTACTS and every earlier download in this run succeeded; after one
				// failure the rest are skipped.
				for (int i = 0; i < wheelMenuHTMLInfo.size(); i++) {
					String htmlUrl = wheelMenuHTMLInfo.get(i).HtmlUrl;
					String fullUrl = getAppStorageRootPath() + htmlUrl;
					String fileName = wheelMenuHTMLInfo.get(i).FileName;
					File wheelMenuFile = new File(contactsDir, fileName);
					if (isDownloaded && isInsideDir(contactsDir, wheelMenuFile) && !wheelMenuFile.exists()
							&& fullUrl != null && fullUrl.length() > 0) {
						isDownloaded = downloadFile(fullUrl, wheelMenuFile);
					}
				}
			}
		}

		if (authCodeUrl.length() > 0) {
			authCodeUrl = getAppStorageRootPath() + authCodeUrl;
		}
		if (tcHtmlUrl.length() > 0) {
			tcHtmlUrl = getAppStorageRootPath() + tcHtmlUrl;
		}
		if (mainCssUrl.length() > 0) {
			mainCssUrl = getAppStorageRootPath() + mainCssUrl;
		}
		if (validateMemberJSUrl.length() > 0) {
			validateMemberJSUrl = getAppStorageRootPath() + validateMemberJSUrl;
		}
		if (mcHtmlUrl.length() > 0) {
			mcHtmlUrl = getAppStorageRootPath() + mcHtmlUrl;
		}
		if (memberConnectUrl.length() > 0) {
			memberConnectUrl = getAppStorageRootPath() + memberConnectUrl;
		}
		if (memberHtmlUrl.length() > 0) {
			memberHtmlUrl = getAppStorageRootPath() + memberHtmlUrl;
		}

		// registration pages are only needed until the user has registered
		if (!preferences.getBoolean("is_registered", false)) {
			// The registration and auth-code pages are fetched only while the user is not
			// registered, and each only while every earlier one succeeded or was already present,
			// so one failed download ends the chain.
			boolean isDownloaded;
			if (tcHtmlFile != null && !tcHtmlFile.exists() && tcHtmlUrl != null && tcHtmlUrl.length() > 0) {
				isDownloaded = downloadFile(tcHtmlUrl, tcHtmlFile);
				RxCommLog("Thread Run", "tcHtmlFile Success");
			} else {
				isDownloaded = true;
			}
			if (isDownloaded && mainCssFile != null && !mainCssFile.exists() && mainCssUrl != null
					&& mainCssUrl.length() > 0) {
				isDownloaded = downloadFile(mainCssUrl, mainCssFile);
				RxCommLog("Thread Run", "mainCssFile Success");
			}
			if (isDownloaded && validateMemberJSFile != null && !validateMemberJSFile.exists()
					&& validateMemberJSUrl != null && validateMemberJSUrl.length() > 0) {
				isDownloaded = downloadFile(validateMemberJSUrl, validateMemberJSFile);
				RxCommLog("Thread Run", "validateMemberJSFile Success");
			}
			if (isDownloaded && mcHtmlFile != null && !mcHtmlFile.exists() && mcHtmlUrl != null
					&& mcHtmlUrl.length() > 0) {
				isDownloaded = downloadFile(mcHtmlUrl, mcHtmlFile);
				RxCommLog("Thread Run", "mcHtmlFile Success");
			}
			if (isDownloaded && authCodeFile != null && !authCodeFile.exists() && authCodeUrl != null
					&& authCodeUrl.length() > 0) {
				isDownloaded = downloadFile(authCodeUrl, authCodeFile);
				RxCommLog("Thread Run", "mcHtmlFile Success");
			}
			if (isDownloaded && memberConnectFile != null && !memberConnectFile.exists() && memberConnectUrl != null
					&& memberConnectUrl.length() > 0) {
				isDownloaded = downloadFile(memberConnectUrl, memberConnectFile);
				RxCommLog("Thread Run", "mcHtmlFile Success");
			}
			if (isDownloaded && memberHtmlFile != null && !memberHtmlFile.exists() && memberHtmlUrl != null
					&& memberHtmlUrl.length() > 0) {
				downloadFile(memberHtmlUrl, memberHtmlFile);
				RxCommLog("Thread Run", "memberHtmlFile Success");
			}
		}
	}

	double numericValue;

	/**
	 * Parses the mobile-service timestamp format; text that cannot be parsed gives null.
	 */
	public Date Get_MS_PredicateDate(String s) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date dt = null;
		try {
			dt = df.parse(s);
		} catch (ParseException e) {

		}
		return dt;
	}

	public String Get_Photo_Gallery_Contributing_Photo_Path() {
		return getAppFilesDir() + "/PhotoGallery.png";
	}


	/**
	 * Applies the native SystemUpdates. A self-start flag is written to SystemInfo first; if
	 * SystemInfo then reports SelfStartFlag "1", a SELFSTART message-stack entry is pushed and the
	 * flag reset. App update, 803 re-registration, 802 and, when isToCheck713Flag is true, 713
	 * flags are stored or handled, and a master update reloads tab texts with type "2" plus the
	 * footer and header. A comp claimed over My Offers reloads that list when the current system
	 * is sub-system 1; one claimed over the profile page refreshes it.
	 */
	public void HandleAppSystemUpdates(Context context, boolean isToCheck713Flag){
		SystemUpdates systemUpdates = getSystemUpdates();
		if (systemUpdates != null) {
			systemUpdates.ApplySystemUpdatesNullCheck();
			int iSet898Flag = systemUpdates.uiSelfStartFlag;
			if (iSet898Flag == 1) {
				DatabaseHelper db = new DatabaseHelper(context);
				ContentValues r = new ContentValues();
				r.put("SelfStartFlag", Integer.toString(iSet898Flag));
				r.put("SelfStartFlagMsg", systemUpdates.szMessage);
				db.update("SystemInfo", r);
			}
			DatabaseHelper db = new DatabaseHelper(context);
			SystemInfo systemInfo = SystemInfo.getSystemInfo();
			if (systemInfo != null
					&& systemInfo.SelfStartFlag.equals("1")) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("SelfStartFlag", "0");
				contentValues.put("SelfStartFlagMsg", "");
				UIMsgStack.InsertUIMsgStack(BaseActivity.getActivityContext.prepareUIMsgStackInsertDataForPush("SELFSTART", "", systemInfo.SelfStartFlagMsg));
				db.update("SystemInfo", contentValues);
			}
			if (systemUpdates.uiAppUpdateFlag != 0) {
				DatabaseHelper db1 = new DatabaseHelper(context);
				ContentValues r = new ContentValues();
				r.put("AppUpdateFlag", Integer.toString(systemUpdates.uiAppUpdateFlag));
				r.put("AppUpdateMessage", systemUpdates.szAppUpdateMessage);
				db1.update("SystemInfo", r);
			}

			if (systemUpdates.uiReset803SuccessFlag == 1) {
				BaseActivity.HandleReRegisterNotification(context);
			}

			if (systemUpdates.uiSet802Flag == 1) {
				DatabaseHelper db1 = new DatabaseHelper(context);
				ContentValues r = new ContentValues();
				r.put("su802Flag", "1");
				db1.update("SystemInfo", r);
			}
			if (systemUpdates.uiSet713Flag == 1 && isToCheck713Flag == true) {
				DatabaseHelper db1 = new DatabaseHelper(context);
				ContentValues r = new ContentValues();
				r.put("su713Flag", "1");
				db1.update("SystemInfo", r);
			}
			if(systemUpdates.uiMasterUpdatedFlag == 1){
				getTabButtonText(context, "2", false);
				BaseActivity.getActivityContext. setFooterText ();
				BaseActivity.getActivityContext.setHeaderText(BaseActivity.getActivityContext, BaseActivity.getActivityContext.headerText);
			}

			String currAppSystemId = this.getCurrAppSystemId();
			String appSystemId = this.getAppSubSystemId1();
			if (CommApp.isCompClaimedOverMyOfferList && currAppSystemId.toUpperCase().equals(appSystemId.toUpperCase())) {
				if (BaseActivity.getActivityContext != null && CommonListActivity.getActivityContext != null && BaseActivity.getActivityContext == CommonListActivity.getActivityContext && CommonListActivity.getActivityContext.activityInt == 8) {
					CommonListActivity.getActivityContext.loadListData(false, false, 1);
				}
			}

			if (isCompClaimedOverProfilePage) {
				if (BaseActivity.getActivityContext != null && MembershipDetails.getActivityContext != null && BaseActivity.getActivityContext == MembershipDetails.getActivityContext ) {
					isCompClaimedOverProfilePage = false;
					MembershipDetails.getActivityContext.refreshProfileData();
				}
			}
		}
	}

	/**
	 * Reads the service url from the moburl preference and builds the client; a malformed url is
	 * only printed and mClient keeps its previous value. Paging state is reset only when
	 * is_reset_flag_in_edit_mode is true.
	 */
	public void InitMobSvcParams(int pagecount, int DownloadInitiatedFlag,
			int fetchlimit, int textage, boolean is_reset_flag_in_edit_mode) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		if (sp != null) {
				mobSvcURL = sp.getString("moburl", "");
			Log.i(beaconRegionLabel, "InitMobSvcParams: MOBURL" + mobSvcURL.toString());
		}

		try {
			mClient = new MobileServiceClient(mobSvcURL, MobKey,
					BaseActivity.getActivityContext);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (is_reset_flag_in_edit_mode == true) {
			this.downloadInitiatedFlag = DownloadInitiatedFlag;
			this.MSFetchLimit = fetchlimit;
			ResetCounts(pagecount, textage);
			this.updateLastUpdatedTimeFlag = false;
			m_MS_Network_FailCnt = 0;
		}
	}

	/**
	 * Clears the error flag and counters; with downloadInitiatedFlag 1, pagecount 2 gives
	 * MSPageCount 3.
	 */
	public void ResetCounts(int pagecount, int textage) {

		this.errorFlag = false;
		this.MSNoOfPages = 0;
		this.MSPageCount = pagecount;
		if (downloadInitiatedFlag == 1) {
			MSPageCount = MSPageCount + 1;
		}
		this.MSTotalCount = 0;
		this.MSSuccessCount = 0;
		this.MSFailureCount = 0;
		this.MSEmptyCount = 0;
	}

	/**
	 * Native methods from the library loaded by the static initializer; calling one before that
	 * library is loaded fails to link.
	 */
	public native int IsTimeout();

	public native int UpdateMemberInfo(String s1, String s2);

	public native int UpdateMemberDetails(String s1, String s2);

	public native String FileRead();

	public native String GetItemText(int ItemType);

	public native String GetErrorCodeDescription(String s1);

	public native int GetEmailBufferLength();

	public native String GetLibVersion();

	public native int ResetItemType(int itemType);

	/**
	 * Native command entry. Callers treat index 0 equal to "0" as success, and Perform_Command and
	 * its variants read indexes 4 to 10 for feature, master-data, offer and wallet updates; the
	 * last five strings are passed empty by every caller here.
	 */
	public native String[] PerformCommand(int ix1, String ix2, String ix3,
			String ix4, String ix5, String ix6, String ix7, String ix8,
			String ix9, int ix10, int ixTransactionalApp, String appSystemId,
			String unused1, String unused2, String unused3, String unused4,
			String unused5);

	/**
	 * Sends command 61 with empty data; the command methods do not close popups for this code.
	 */
	public void PerformCommandInIt() {
		Perform_Command(61,"");
	}

	/**
	 * While set, currSysId overrides sysId for commands; after ResetCurrAppSystemId empties it,
	 * getCurrAppSystemId falls back to sysId.
	 */
	public void SetCurrAppSystemId(String currAppSystemId) {
		saveToPref("currSysId", currAppSystemId);
	}

	public void ResetCurrAppSystemId() {
		saveToPref("currSysId", "");
	}

	/**
	 * Native description for code 1205, replaced by fixed English text when it is null, empty, or
	 * starts with "unknown" and ends with "response" or "response." in lower case. The other
	 * ...ErrorCode and get...Message helpers follow the same rule with their own code and text.
	 */
	public String _1205ErrorCode() {
		String ret = GetErrorCodeDescription("1205");
		if (ret == null || ret.length() == 0
				|| (ret.toLowerCase().startsWith("unknown") && (ret
				.toLowerCase().endsWith("response") || ret.toLowerCase()
				.endsWith("response.")))) {
			ret = "Transfer completed successfully.";
		}
		return ret;
	}

	public String _1203ErrorCode() {
		String ret = GetErrorCodeDescription("1203");
		if (ret == null || ret.length() == 0
				|| (ret.toLowerCase().startsWith("unknown") && (ret
				.toLowerCase().endsWith("response") || ret.toLowerCase()
				.endsWith("response.")))) {
			ret = "Insufficient balance to transfer";
		}
		return ret;
	}

	public String _1219ErrorCode() {
		String ret = GetErrorCodeDescription("1219");
		if (ret == null || ret.length() == 0
				|| (ret.toLowerCase().startsWith("unknown") && (ret
				.toLowerCase().endsWith("response") || ret.toLowerCase()
				.endsWith("response.")))) {
			ret = "Invalid QRCode Data.";
		}
		return ret;
	}

	public String _1212ErrorCode() {
		String ret = GetErrorCodeDescription("1212");
		if (ret == null || ret.length() == 0
				|| (ret.toLowerCase().startsWith("unknown") && (ret
				.toLowerCase().endsWith("response") || ret.toLowerCase()
				.endsWith("response.")))) {
			ret = "Insufficient balance to transfer amount";
		}
		return ret;
	}

	public String _1218ErrorCode() {
		String ret = GetErrorCodeDescription("1218");
		if (ret == null || ret.length() == 0
				|| (ret.toLowerCase().startsWith("unknown") && (ret
				.toLowerCase().endsWith("response") || ret.toLowerCase()
				.endsWith("response.")))) {
			ret = "Invalid Server Response.";
		}
		return ret;
	}

	public String _1220ErrorCode() {
		String ret = GetErrorCodeDescription("1220");
		if (ret == null || ret.length() == 0
				|| (ret.toLowerCase().startsWith("unknown") && (ret
				.toLowerCase().endsWith("response") || ret.toLowerCase()
				.endsWith("response.")))) {
			ret = "No available offers for this location.";
		}
		return ret;
	}

	/**
	 * Fills m_ProtocolData with a pipe-separated record: phone at field 3, member id at 4, suburb
	 * at 9, postcode at 10 and email at 11 counting from 0, with a trailing '|'. A null field is
	 * written as "null".
	 */
	public void Frame713Record(MemberInfo m) {

		m_ProtocolData = "|||" + m.szMobilePhone + "|" + m.szMemberID + "|||||"
				+ m.szSuburb + "|" + m.szPostalCode + "|" + m.szEmail + "|";

	}

	/**
	 * Runs a command against the given location's system id.
	 * @param commandIx
	 * @param data
	 * @param locID
	 * @return
	 */
	public String[] Perform_Command_MultipleVenue(int commandIx, String data, String locID) {

		// Close open popups on the UI thread before running the command
		if ((commandIx != 28)
				&& (commandIx != 60)
				&& (commandIx != 61)
				&& !(commandIx == 243 && m_Data1.equals("2"))
				&& !(m_SelectedItemType == 97
						&& BaseActivity.getActivityContext.getClass() != MembershipDetails.class)
				&& (commandIx != 63)
				&& (commandIx != 39)) {
			// Popups are closed before every command except 28, 60, 61, 63 and 39, command 243
			// with m_Data1 "2", and any command while item 97 is selected outside the profile
			// screen. Called off the UI thread, the dismissal is only queued, so the native call
			// does not wait for it.
			if (BaseActivity.getActivityContext != null) {
				try {
					BaseActivity.getActivityContext.runOnUiThread(
							new Runnable() {

								@Override
								public void run() {
									DismissDialogPopups("pc");
									DismissAlertPopups("");
								}
							});
				} catch (Exception ex) {

				}
			}
		}
		System.out.println(data);
		String isTA = "";
		boolean trans = false;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Preference isTA "1" sends 1 as the transactional-app argument, anything else 0.
		isTA = ReplaceNullsWithEmpty(sp.getString("isTA", ""));

		trans = isTA.equals("1") ? true : false;
		String appSystemId = this.getAppSystemId();

		String serialNumber1 = getSerialNoFromPreferenceOrOS();
		String filesDir = getAppFilesDir();
		// locID takes the place of the system id that Perform_Command would send; the main system
		// id still fills the appSystemId slot.
		String[] resp = PerformCommand(commandIx, m_Data1, m_Data2,
				m_AppVersionName, serialNumber1, filesDir, locID,
				data, m_Data, this.RxLog, trans == true ? 1 : 0, appSystemId,
				"", "", "", "", "");

		// SystemUpdates are fetched right after the call and saved only after the response fields
		// below are handled.
		SystemUpdates systemUpdates = getSystemUpdates();
		// Response fields: 4 device app features, 5 patron master data, 6 patron items JSON (read
		// only when field 8 is "1"), 7 "1" to delete cached offers, 9 "1" to refresh quick views,
		// 10 wallet types. Fields missing from a shorter response are skipped by the length
		// checks.
		if (resp.length > 4) {
			final String deviceAppFeatures = resp[4];
			if (deviceAppFeatures != null && deviceAppFeatures.length() > 0) {
				// localBeaconDAF is read from the stored records before they are replaced, so
				// getDeviceAppFeatures with isFromBgClick true can compare it with the new beacon
				// flag and start or stop beacons.
				localBeaconDAF = checkBeaconDAF();
				SystemInfo.updateDeviceAppFeaturesRecords(deviceAppFeatures);
				getDeviceAppFeatures(BaseActivity.getActivityContext,true);
				if (BaseActivity.getActivityContext != null) {
					try {
						BaseActivity.getActivityContext.runOnUiThread(
								new Runnable() {

									@Override
									public void run() {
										BaseActivity.getActivityContext.setFooterText();
									}
								});
					} catch (Exception ex) {

					}
				}

			}
			if ( resp.length > 5){
				if( resp[5] != null ){
					if( resp[5].length() > 0){
						saveToPref( "PatronMasterData", resp[5] );
						// The master data is saved first because getMRScaleList reads it back from
						// preferences.
						getMRScaleList();
						getDeviceAppFeatures(BaseActivity.getActivityContext,false);
					}
				}
			}
			if (resp.length > 7 && ReplaceNullsWithEmpty(resp[7]).equals("1")) {
				deleteMyOffersContent();
			}
			if (resp.length > 8 && ReplaceNullsWithEmpty(resp[8]).equals("1")) {

				String patronitemsJsonB64 = ReplaceNullsWithEmpty(resp[6]);
				String currpatronitemsJsonB64 = getValueFromPref("PatronItemsJsonB64").trim();

				// istoRefreshPQVs is raised only when the new items JSON differs from the stored
				// one.
				if( currpatronitemsJsonB64.equals(patronitemsJsonB64)	== false){
					saveToPref("istoRefreshPQVs", "1");
				}

				saveToPref("PatronItemsJsonB64", patronitemsJsonB64);
				saveToPref("isForPatronQuickViewUpdate", "1");

			}
			if (resp.length > 9 && ReplaceNullsWithEmpty(resp[9]).equals("1")) {
				saveToPref("IsToRefreshQuickView", "1");
			}
			if (resp.length > 10){
				final String szPatronWalletTypes = ReplaceNullsWithEmpty(resp[10]);
				if( szPatronWalletTypes.length() > 0){
					saveToPref( "PatronWalletTypeMasterData", szPatronWalletTypes );
				}
			}
		}
		saveSystemUpdatesToSysInfoUponTrans(systemUpdates);
		return resp;
	}

	/**
	 * Sends a command for the current system: currSysId when set, otherwise sysId, while footer
	 * commands (see isFooterKeyCode) always use sysId. With currSysId "B" and sysId "A", command
	 * 18 goes to "A" and a non-footer command to "B". Popup closing and response handling match
	 * Perform_Command_MultipleVenue.
	 */
	public String[] Perform_Command(int commandIx, String data) {

		// Close open popups on the UI thread before running the command
		if ((commandIx != 28)
				&& (commandIx != 60)
				&& (commandIx != 61)
				&& !(commandIx == 243 && m_Data1.equals("2"))
				&& !(m_SelectedItemType == 97
						&& BaseActivity.getActivityContext.getClass() != MembershipDetails.class)
				&& (commandIx != 63)
				&& (commandIx != 39)) {
			if (BaseActivity.getActivityContext != null) {
				try {
					BaseActivity.getActivityContext.runOnUiThread(
							new Runnable() {

								@Override
								public void run() {
									DismissDialogPopups("pc");
									DismissAlertPopups("");
								}
							});
				} catch (Exception ex) {

				}
			}
		}
		System.out.println(data);
		String isTA = "";
		boolean trans = false;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		isTA = ReplaceNullsWithEmpty(sp.getString("isTA", ""));

		trans = isTA.equals("1") ? true : false;
		String appSystemId = this.getAppSystemId();
		String currAppSystemId = this.getCurrAppSystemId();
		String appSystemIdForCommand = this.getAppSystemId();
		String appSubSystemId1 = this.getAppSubSystemId1();
		String appSubSystemId2 = this.getAppSubSystemId2();
		String appSubSystemId3 = this.getAppSubSystemId3();
		String appSubSystemId4 = this.getAppSubSystemId4();
		String appSubSystemId5 = this.getAppSubSystemId5();

		String sysId = currAppSystemId.length() > 0 ? currAppSystemId
				: appSystemId;
		if (isFooterKeyCode(commandIx)) {
			sysId = this.getAppSystemId();
		}

		String serialNumber1 = getSerialNoFromPreferenceOrOS();
		String[] resp = PerformCommand(commandIx, m_Data1, m_Data2,
				m_AppVersionName, serialNumber1, getAppFilesDir(), sysId,
				data, m_Data, this.RxLog, trans == true ? 1 : 0, appSystemIdForCommand,
				"", "", "", "", "");

		SystemUpdates systemUpdates = getSystemUpdates();
		if (resp.length > 4) {
			final String deviceAppFeatures = resp[4];
			if (deviceAppFeatures != null && deviceAppFeatures.length() > 0) {
				localBeaconDAF = checkBeaconDAF();
				SystemInfo.updateDeviceAppFeaturesRecords(deviceAppFeatures);
				getDeviceAppFeatures(BaseActivity.getActivityContext,true);
				if (BaseActivity.getActivityContext != null) {
					try {
						BaseActivity.getActivityContext.runOnUiThread(
								new Runnable() {

									@Override
									public void run() {
										BaseActivity.getActivityContext.setFooterText();
									}
								});
					} catch (Exception ex) {

					}
				}

			}
			if ( resp.length > 5){
				if( resp[5] != null ){
					if( resp[5].length() > 0){
						saveToPref( "PatronMasterData", resp[5] );
						getMRScaleList();
						getDeviceAppFeatures(BaseActivity.getActivityContext,false);
					}
				}
			}
			if (resp.length > 7 && ReplaceNullsWithEmpty(resp[7]).equals("1")) {
				deleteMyOffersContent();
			}
			if (resp.length > 8 && ReplaceNullsWithEmpty(resp[8]).equals("1")) {

				String patronitemsJsonB64 = ReplaceNullsWithEmpty(resp[6]);
				String currpatronitemsJsonB64 = getValueFromPref("PatronItemsJsonB64").trim();

				if( currpatronitemsJsonB64.equals(patronitemsJsonB64)	== false){
					saveToPref("istoRefreshPQVs", "1");
				}

				saveToPref("PatronItemsJsonB64", patronitemsJsonB64);
				saveToPref("isForPatronQuickViewUpdate", "1");

			}
			if (resp.length > 9 && ReplaceNullsWithEmpty(resp[9]).equals("1")) {
				saveToPref("IsToRefreshQuickView", "1");
			}
			if (resp.length > 10){
				final String szPatronWalletTypes = ReplaceNullsWithEmpty(resp[10]);
				if( szPatronWalletTypes.length() > 0){
					saveToPref( "PatronWalletTypeMasterData", szPatronWalletTypes );
				}
			}
		}
		saveSystemUpdatesToSysInfoUponTrans(systemUpdates);
		return resp;
	}

	/**
	 * Runs a command against the venue system id of the current activity.
	 * @param commandIx
	 * @param data
	 * @return
	 */
	public String[] Perform_Command_VenueID(int commandIx, String data) {

		// Close open popups on the UI thread before running the command
		if ((commandIx != 28)
				&& (commandIx != 60)
				&& (commandIx != 61)
				&& !(commandIx == 243 && m_Data1.equals("2"))
				&& !(m_SelectedItemType == 97
						&& BaseActivity.getActivityContext.getClass() != MembershipDetails.class)
				&& (commandIx != 63)
				&& (commandIx != 39)) {
			// Same as Perform_Command, but the location argument is the venue system id of the
			// current BaseActivity, which must be set.
			if (BaseActivity.getActivityContext != null) {
				try {
					BaseActivity.getActivityContext.runOnUiThread(
							new Runnable() {

								@Override
								public void run() {
									DismissDialogPopups("pc");
									DismissAlertPopups("");
								}
							});
				} catch (Exception ex) {

				}
			}
		}
		System.out.println(data);
		String isTA = "";
		boolean trans = false;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		isTA = ReplaceNullsWithEmpty(sp.getString("isTA", ""));

		trans = isTA.equals("1") ? true : false;
		
		String venueId = BaseActivity.getActivityContext.getVenueSystemID();
		
		String appSystemId = this.getAppSystemId();		

		String serialNumber1 = getSerialNoFromPreferenceOrOS();
		RxCommLog("JNI CRASH", "" + this.RxLog);
		String filesDir = getAppFilesDir();
		String[] resp = PerformCommand(commandIx, m_Data1, m_Data2,
				m_AppVersionName, serialNumber1, filesDir,
				venueId,
				data, m_Data, this.RxLog, trans == true ? 1 : 0, appSystemId,
				"", "", "", "", "");

		SystemUpdates systemUpdates = getSystemUpdates();
		
		if (resp.length > 4) {
			final String deviceAppFeatures = resp[4];
			if (deviceAppFeatures != null && deviceAppFeatures.length() > 0) {
				localBeaconDAF = checkBeaconDAF();
				SystemInfo.updateDeviceAppFeaturesRecords(deviceAppFeatures);
				getDeviceAppFeatures(BaseActivity.getActivityContext,true);
				if (BaseActivity.getActivityContext != null) {
					try {
						BaseActivity.getActivityContext.runOnUiThread(
								new Runnable() {

									@Override
									public void run() {
										BaseActivity.getActivityContext.setFooterText();
									}
								});
					} catch (Exception ex) {

					}
				}

			}
			if ( resp.length > 5){
				if( resp[5] != null ){
					if( resp[5].length() > 0){
						saveToPref( "PatronMasterData", resp[5] );
						getMRScaleList();
						getDeviceAppFeatures(BaseActivity.getActivityContext,false);
					}
				}
			}
			if (resp.length > 7 && ReplaceNullsWithEmpty(resp[7]).equals("1")) {
				deleteMyOffersContent();
			}
			if (resp.length > 8 && ReplaceNullsWithEmpty(resp[8]).equals("1")) {

				String patronitemsJsonB64 = ReplaceNullsWithEmpty(resp[6]);
				String currpatronitemsJsonB64 = getValueFromPref("PatronItemsJsonB64").trim();

				if( currpatronitemsJsonB64.equals(patronitemsJsonB64)	== false){
					saveToPref("istoRefreshPQVs", "1");
				}

				saveToPref("PatronItemsJsonB64", patronitemsJsonB64);
				saveToPref("isForPatronQuickViewUpdate", "1");

			}
			if (resp.length > 9 && ReplaceNullsWithEmpty(resp[9]).equals("1")) {
				saveToPref("IsToRefreshQuickView", "1");
			}
			if (resp.length > 10){
				final String szPatronWalletTypes = ReplaceNullsWithEmpty(resp[10]);
				if( szPatronWalletTypes.length() > 0){
					saveToPref( "PatronWalletTypeMasterData", szPatronWalletTypes );
				}
			}
		}
		saveSystemUpdatesToSysInfoUponTrans(systemUpdates);
		return resp;
	}

	/**
	 * Commits even when the key was absent.
	 */
	public void RemoveFromPref(String key) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sp.edit();
		if (sp.contains(key)) {
			editor.remove(key);
		}
		editor.commit();

	}

	String[] tokens;
	
	public native void createDirectoresOnLoad(String storageRoot, String sysId);
	
	public native void addorUpdateItem(int id,String itemCode,String itemName);
    
	/**
	 * Screens on which a features update shows the 239 message and then returns home: the three
	 * registration screens always; home, list, web view and gallery only while
	 * isForAuthCodeHTMLScreen is set; and the web view when an NMC page was opened from home.
	 */
	boolean isOnAllowedScreen()
    {    	
    	return	BaseActivity.getActivityContext != null && 
    			(
    					BaseActivity.getActivityContext  == IAgreeActivity.getActivityContext 
    					|| BaseActivity.getActivityContext == GuestRegistration.getActivityContext 					
    					|| BaseActivity.getActivityContext == MemberRegistration.getActivityContext
    					|| (isForAuthCodeHTMLScreen && (BaseActivity.getActivityContext == HomeActivity.getActivityContext
    					|| BaseActivity.getActivityContext == CommonListActivity.getActivityContext
    					|| BaseActivity.getActivityContext == CommonWebViewActivity.getActivityContext
    					|| BaseActivity.getActivityContext == PhotoGallery.getActivityContext))
    					|| (isNmcHtmlPageFromHome && BaseActivity.getActivityContext == CommonWebViewActivity.getActivityContext)
    			);    					
    }
    
    /**
     * Remote root for relative content paths: the terminal storage root plus the current system id
     * and '/'. Root "R/" with system "ABC" gives "R/ABC/". An empty root or any failure gives "",
     * leaving callers with the relative path alone.
     */
    public String getAppStorageRootPath()
    {    
    	String szStorageRoot = "";
    	
    	try {
    		TerminalParam TMInfo = (CommTermParam != null) ? CommTermParam : getTerminlaParam();
			TMInfo.ApplyTerminalParamNullCheck();
			
			szStorageRoot = ReplaceNullsWithEmpty(TMInfo.szStorageRoot);
			if (szStorageRoot.length() > 0)
			{
				szStorageRoot += this.getCurrAppSystemId() + "/";
			}
		} catch (Exception e) {
		}
        		
    	return ReplaceNullsWithEmpty(szStorageRoot);
    }
    
    /**
     * Gives null instead of throwing when an id cannot be parsed, so onBeaconServiceConnect skips
     * that node.
     */
    Region createRegion(String uuid, String major, String minor, String regionId)
    {
    	try {
    		Identifier uuidIdentifier = Identifier.parse(uuid);
    		Identifier majorIdentifier = Identifier.parse(major);
    		Identifier minorIdentifier = Identifier.parse(minor);
    		return new Region(regionId, uuidIdentifier, majorIdentifier, minorIdentifier);
    	} catch (Exception e) {
    		return null;
    	}
    }
    
    @SuppressLint("NewApi")
	void handleBeaconsDetected(Collection<Beacon> beacons)
	{
		// only the first beacon of the collection is handled
		Iterator<Beacon> iterator = beacons.iterator();
		// Only the first beacon of each ranging batch is used, and its UUID is upper-cased to
		// match the stored nodes.
		if(iterator.hasNext())
		{
			Beacon beacon = iterator.next();
			String uuid = beacon.getId1().toString().toUpperCase();
			String major = beacon.getId2().toString();
			String minor = beacon.getId3().toString();
			
			final Nodes node = Nodes.getNode(uuid, 
					                         major, 
					                         minor, 
					                         null
						              );
			
			if (null != node)
			{				
				boolean isToTrigger = false;
				// Each '|'-separated trigger in node.Proximity sets isToTrigger in turn, so the
				// value after the loop comes from the last recognised entry, ALL or ANY setting
				// true. With Proximity "IMMEDIATE|FAR" and RSSI -45, Immediate under default
				// limits, the first entry sets true and the second sets false. Unrecognised
				// entries leave the value unchanged.
				String[] proximityonalvalues =   node.Proximity.split("\\|");
				
				
				for (int i = 0; i < proximityonalvalues.length; i++) 
				{
					//Triggerpoint will be 
					//IMMEDIATE, NEAR, FAR, UNKNOWN
					String proximityonali = ReplaceNullsWithEmpty(getProximityFromRSSI(beacon.getRssi(), node));
					
					//RSSI range will be
					//All, Any, Immediate, Near, Far, Unknown
					String strBeaconInfo = proximityonalvalues[i]!=null && proximityonalvalues[i].length() > 0 ? proximityonalvalues[i].toUpperCase(): "";
					if (strBeaconInfo.equals("ALL") || strBeaconInfo.equals("ANY"))
						isToTrigger = true; 
					else if (strBeaconInfo.equals("IMMEDIATE"))
						isToTrigger = proximityonali.toUpperCase().equals("IMMEDIATE");
					else if (strBeaconInfo.equals("NEAR"))
						isToTrigger = proximityonali.toUpperCase().equals("NEAR");					
					else if (strBeaconInfo.equals("FAR"))
						isToTrigger = proximityonali.toUpperCase().equals("FAR");
					else if (strBeaconInfo.equals("UNKNOWN"))
						isToTrigger = proximityonali.toUpperCase().equals("UNKNOWN");
						
					// For swipe nodes the home icon shows detected or info depending on this
					// entry's IMMEDIATE check; location nodes show detected. Each update is posted
					// to monitoringActivity and skipped when it is null.
					if (node.Purpose!= null && node.Purpose.toUpperCase().equals("SWIPE") && strBeaconInfo.equals("IMMEDIATE") && isToTrigger)
					{
						if(CommApp.monitoringActivity!=null)
						{
							CommApp.monitoringActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() 
								{
									if(HomeActivity.getActivityContext!=null)
										HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.beacon_detected);
								}
							});
						}
						
					}
					else if (node.Purpose!= null && node.Purpose.toUpperCase().equals("SWIPE") && strBeaconInfo.equals("IMMEDIATE") && !isToTrigger)
					{
						if(CommApp.monitoringActivity!=null)
						{
							CommApp.monitoringActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() 
								{
									if(HomeActivity.getActivityContext!=null)
										HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.img_info);
								}
							});
						}
						
					}
					else if (node.Purpose!= null && node.Purpose.toUpperCase().equals("LOCATION"))
					{
						if(CommApp.monitoringActivity!=null)
						{
							CommApp.monitoringActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() 
								{
									if(HomeActivity.getActivityContext!=null)
									HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.beacon_detected);
								}
							});
						}
						
					}
				}						
				// A triggered node that the current screen accepts gets LastDetectedTime updated
				// and, on the UI thread, its stack record inserted after open popups are closed
				// with the "b" source prefix; without monitoringActivity none of this happens.
				if (isToTrigger && BaseActivity.getActivityContext.isToHandleBeaconDetection_GUI(node))
				{	
					ContentValues values = new ContentValues();
					values.put("LastDetectedTime", GetCurrentDateTime());						
	                
	                String whereClause = "UUID = ? and Major = ? and Minor = ?";
	                String [] whereCondition = new String[]{ String.valueOf(uuid), String.valueOf(major),String.valueOf(minor)}; 
	                
	                DatabaseHelper helper = new DatabaseHelper(BaseActivity.getActivityContext); 
	                
	                if(CommApp.monitoringActivity!=null)
	                {
		                helper.executeUpdateQuery("Nodes", values, whereClause, whereCondition);				
		        			
		                CommApp.monitoringActivity.runOnUiThread(new Runnable() {
		        		
							@Override
							public void run() 
							{
								ContentValues m_ContentValue = null;
								
								m_ContentValue  = prepareUIMsgStackInsertData(node);				
				        
								DismissAlertPopups("");
		        	            
								DismissDialogPopups("b" + m_ContentValue.getAsString("PopupSource"));
								
								UIMsgStack.InsertUIMsgStack(m_ContentValue);
								
								if(!isProcessing)
								{
									boolean isDialogShowing = isProgressDlgShowing;
								}								
							}
						});
	                }
	                else if(node.Purpose!=null && node.Purpose.toUpperCase().equals("SWIPE"))
	                {
	                	//do nothing
	                }
				}
			}
        }
	}
    
	public void finishList()
	{
		if(CommonListActivity.getActivityContext!=null)
		{
			CommonListActivity.getActivityContext.finish();
			CommonListActivity.getActivityContext = null;
		}
	}

	/**
	 * Deletes the folder <currSysId>_MYOFFERS and its contents from private storage; errors are
	 * ignored.
	 */
	public void deleteMyOffersContent()
	{
		try {
			
	        String MyOffers = getCurrAppSystemId() + "_" + "MYOFFERS";
	        
	        // Stored locally in phone
	        File filenew = new File(this.getFilesDir() + File.separator + MyOffers);
	        if(filenew.exists())
	        {
	        	deleteRecursive(filenew);
	        }
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Empties the activity's cache directory, or the app's when context is null, keeping the
	 * directory named cache itself, then deletes every file in FileLoader's PDFFiles directory.
	 * Errors are ignored.
	 */
	public void deleteCache(Activity context) {
	    try {
	        File dir = null;
	        
	        if(context==null)
	        	dir = getCacheDir();
	        else
	        	dir = context.getCacheDir();
	        
	        if(dir!= null)
	        	deleteRecursive(dir);

	        FileLoader.deleteWith(BaseActivity.getActivityContext).fromDirectory("PDFFiles", 1).deleteAllFiles();
	    }
	    catch(Exception e) { }
	}
	
	/**
	 * Depth-first delete. Entries named files, cache or databases are emptied but not removed
	 * themselves, so deleting the cache directory removes its children and keeps the directory.
	 */
	public void deleteRecursive(File fileOrDirectory) {

	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);

	    if(!fileOrDirectory.getName().equals("files") && !fileOrDirectory.getName().equals("cache") && !fileOrDirectory.getName().equals("databases"))
	    	fileOrDirectory.delete();
	}
	
	/**
	 * Launches the linked game app, sending the value DRATARA.EncodeHMACSHA256 returns for
	 * encToken and the device id as SEND text. If the game id, package or store url is missing,
	 * nothing is launched and true is returned. A launch clears AttendanceGameInfo in SystemInfo;
	 * when the package has no launch intent the store url is opened and false is returned.
	 */
	public boolean checkForAppLaunch(String encToken,A2GData _appLayout, Activity pActivityContext)
	{
		String szGameID = "",szGamePkgName ="", szGameURL ="" ;

		boolean isAppLaunched = false;
		if(_appLayout!=null && _appLayout.App2GameData[0]!=null)
		{
			szGameID = _appLayout.App2GameData[0].gameID;			
			szGamePkgName = _appLayout.App2GameData[0].gameAndroidPackageName;			
			szGameURL = _appLayout.App2GameData[0].gameAndroidPlayStoreURL;		
		}
		
		if(szGameID.trim().length()==0 || szGamePkgName.trim().length()==0 || szGameURL.trim().length()==0)
		{								
			isAppLaunched = true;	
		}
		else
		{												
			Intent intent = pActivityContext.getPackageManager().getLaunchIntentForPackage(szGamePkgName);

			if (intent != null)
			{
				String text = null;
				try {
					text = DRATARA.EncodeHMACSHA256(encToken, getSerialNoFromPreferenceOrOS());
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");	
					intent.putExtra(Intent.EXTRA_SUBJECT,text);
					intent.putExtra(Intent.EXTRA_TEXT,text);

					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pActivityContext.startActivity(intent);
					isAppLaunched = true;
					
					try 
					{
						//delete game attendance info.
						DatabaseHelper helper = new DatabaseHelper(pActivityContext);
						
						if(helper.checkColumnExists("AttendanceGameInfo", "SystemInfo"))
						{
							ContentValues _ContentValue = new ContentValues();
							
							_ContentValue.put("AttendanceGameInfo", "");
							
							helper.update("SystemInfo", _ContentValue);
						}
						
					} catch (ActivityNotFoundException e) {
						
					}
				} 
				catch (ActivityNotFoundException e)
				{


				}
			} 		

			if (!isAppLaunched)
			{
				OpenInPlayStore(szGameURL, pActivityContext);
			}	
		}

		return isAppLaunched;
	}

	/**
	 * Reloads dvcAppFeatures from the stored records as a side effect and returns the Beacon flag,
	 * false when the entry is absent.
	 */
	public boolean checkBeaconDAF()
	{
		boolean isAllowed = false;
		
		dvcAppFeatures = DeviceAppFeatures.GetDeviceAppFeatures(SystemInfo.getDeviceAppFeaturesRecords());
		
        if(dvcAppFeatures!=null && dvcAppFeatures.Beacon!=null)
        {
	        isAllowed = dvcAppFeatures.Beacon.FLAG;	
        }
			
		return isAllowed;
	}

	/**
	 * Reports whether the last '^' entry of the wheel-menu message has a non-empty second '|'
	 * field, the field getWheelMenuHTMLInfo stores as Title. Each entry overwrites the result, so
	 * "A|T|u^B||v" gives false. An entry like "B|" splits to one field, because split drops
	 * trailing empty strings, and keeps the previous value.
	 */
	public boolean checkWheelMenuDAF()
	{
		boolean hasV2  = false;
		
		getDeviceAppFeatures(BaseActivity.getActivityContext, false);
		
		if(dvcAppFeatures!=null && dvcAppFeatures.RXWheelMenu!=null)
		{
			if(dvcAppFeatures.RXWheelMenu.MESSAGE!=null && dvcAppFeatures.RXWheelMenu.MESSAGE.length()>0)
			{
				String[] _combinedData = dvcAppFeatures.RXWheelMenu.MESSAGE.split("\\^");
		        if(_combinedData.length>0)
		        {
		            for(int i =0;i<_combinedData.length;i++)
		            {
		            	 String[] _data = _combinedData[i].split("\\|");
		            	 if(_data.length>0)
			             {
		                	 for(int j =0;j<_data.length;j++)
			                 {
		                		 if(j==1)
		                		 {
		                			 hasV2 = _data[j].length()>0;
		                		 }
			                 }
			             }
		            }
		        }
			}
		}
		
		return hasV2;
	}
	/**
	 * Reads the url as text line by line, writing '\n' before each line, so the saved file starts
	 * with a newline, uses '\n' endings and has no final newline. Text is decoded in the default
	 * charset, so binary content does not survive. Returns true once the read finished, even if
	 * writing the file then fails.
	 */
	boolean downloadFile(String fileURL, File localFile) {
        String result = "";
        boolean isSuccess = false;
        try {

            //create the new connection
            URL url = new URL(fileURL);

            BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                result += "\n";
                result += inputLine;
            }

            in.close();

            isSuccess = true;
        } catch (MalformedURLException e) {
            e.toString();
        } catch (FileNotFoundException e) {
            e.toString();
        } catch (IOException e) {
            e.toString();
        }

        if (isSuccess) {
            try {
                //we assume its the path we want to write to
                FileOutputStream os = new FileOutputStream(localFile);
                //write to the file
                os.write(result.getBytes());
                //close it to keep android happy!
                os.close();
            } catch (Exception e) {
                e.toString();
            }
        }

        return isSuccess;
	}
	public void doInBackground() {

        String url = "";

        File CONTACTS = new File(this.getFilesDir() +
                File.separator + "CONTACTS");
        // create new folder
        CONTACTS.mkdir();


        if (Constant.wheelMenuList != null && Constant.wheelMenuList.size() > 0 ) {

            if (Constant.wheelMenuList.size() > 0) {
            	
            	boolean isSuccess = true;
            	
                for (int i = 0; i < Constant.wheelMenuList.size(); i++) {
                    url = Constant.wheelMenuList.get(i).HtmlUrl;
                    url = getAppStorageRootPath() + url;
                    
                    String FileName = Constant.wheelMenuList.get(i).FileName;
                    
                    // create the new file
                    File file = new File(CONTACTS, FileName);
                    if(isSuccess)
                    {
	                    if(!file.exists()) {
	                    	if(url!=null && url.length()>0)
	                    	{
	                    		isSuccess = downloadFile(url, file);
	                    	}
	                    }
                    }
                    
                }

            }
        }

    }

	public String eFoodiesUrl()
	{
		return getAppStorageRootPath() + "Templates/eFoodies.png";
	}
	
	public String getAppFilesDir()
    {
        return this.getFilesDir().getAbsolutePath();
    }
	
	public String deviceModel() {
		return android.os.Build.MODEL;
	}
	public String frame713ProtocolData(String min, String max,String purpose, String applicableDay, String applicableTime)
	{
		String protocolData="";
    	protocolData = "|||"+min+"|"+max+"|||||||"+purpose+"|||||||||||"+applicableDay+"||||||||"+applicableTime;
		return protocolData;		
	}
	
	public String _1221ErrorCode() {
		
		String message_1221 = GetErrorCodeDescription("1221");
		
		if(message_1221 == null || message_1221.length() == 0 || (message_1221.toLowerCase().startsWith("unknown") && (message_1221.toLowerCase().endsWith("response") || message_1221.toLowerCase().endsWith("response."))) )
		{
			message_1221 = "No Notification";
		}
		return message_1221;
	}
	public String _1220ErrorCodeMessage() {
		String message_1220 = GetErrorCodeDescription("1220");
		if(message_1220 == null || message_1220.length() == 0 || (message_1220.toLowerCase().startsWith("unknown") && (message_1220.toLowerCase().endsWith("response") || message_1220.toLowerCase().endsWith("response."))) )
		{
			message_1220 = "No available offers for this location.";
			
		}
		return message_1220;
	}
	public String _1222ErrorCode() {
		
		String message_1222 = GetErrorCodeDescription("1222");
		
		if(message_1222 == null || message_1222.length() == 0 || (message_1222.toLowerCase().startsWith("unknown") && (message_1222.toLowerCase().endsWith("response") || message_1222.toLowerCase().endsWith("response."))) )
		{
			message_1222 = "Sorry. We found some error while retrieving contact details.";
		}
		return message_1222;
	}
	public String get100ErrorCodeMessage()
	{
		String message_100 = GetErrorCodeDescription("100");
		
		if(message_100 == null || message_100.length() == 0 || (message_100.toLowerCase().startsWith("unknown") && (message_100.toLowerCase().endsWith("response") || message_100.toLowerCase().endsWith("response."))) )
		{
			message_100 = "A network connection cannot be established. You will be re-connected automatically when possible";
		}
		
		return message_100;
	}

    String buildSystemInfoString(Activity context, String branch)
    {
        String pckName = "";
        String clsName = "";
        String orgCode = "";
        String uName = "";
        String mName = "";
        String cardNo = "";
        String dvcID = "";
        String imgStore = "";
        String appVer = "";
      
        
        PackageInfo localPackageInfo = getAppPackageInfo(context);
        if (localPackageInfo != null)
        {
            pckName = localPackageInfo.packageName;
        }

        clsName = context.getComponentName().getClassName();

        pckName = pckName + "," + clsName;

        if(branch !=null && branch.length() > 0)
        	branch = ReplaceNullsWithEmpty(branch);
        else
        	branch = "";

        orgCode = this.getAppSystemId();
        
        MemberInfo m = this.getMemberInfo();
        if (m != null)
        {
            m.ApplyMemberInfoNullCheck();
            cardNo = m.szAccountID;
            uName = m.szFirstName;
            mName = m.szLastName;
        }
        
        
        dvcID = getSerialNoFromPreferenceOrOS(); 
        
        cardNo = ReplaceNullsWithEmpty(cardNo);
        uName = ReplaceNullsWithEmpty(uName);
        mName = ReplaceNullsWithEmpty(mName);
        
        imgStore = this.getAppStorageRootPath() + "settings/clublogo.png";
        
        if(localPackageInfo != null)
        	appVer = getResources().getString(R.string.app_name) + " " + localPackageInfo.versionCode + "." + localPackageInfo.versionName;
        
        String userData = pckName + "|" + orgCode + "|" + cardNo + "|" + uName + "|" + mName + "||RXMEMBER|" + dvcID + "|" + branch + "||" + imgStore + "|" + appVer;

        return userData;
    }
    
    public void emptyPreference()
    {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor prefEditor = preferences.edit(); 
    	
    	saveToPref("scrollinLayout", "");
		saveToPref("staticLayout", "");
		saveToPref("nonEppLayout", "");
		saveToPref("sysName", "");
		saveToPref("mobkey", "");
    	saveToPref("moburl", "");	
		
		prefEditor.commit();
    }
    
    public void getAppLayout(String sysId, SharedPreferences.Editor prefEditor)
    {
    	String systemId = sysId == null ? "" : sysId;
    	
    	saveToPref("color", String.format("#%06X", 0xffffff & BaseActivity.getActivityContext.getResources().getColor(R.color.pull_down)));
    	saveToPref("sysId", systemId);
    	saveToPref("eppLayout", "");
    	saveToPref("nonEppLayout", "");
    	saveToPref("scrollinLayout", "1");
    	saveToPref("staticLayout", "");
    }
    
    public void errorCodes(Context context)
    {
    }
    
    public void disableBluetooth()
    {
    	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	if(mBluetoothAdapter != null )
    	{
    		mBluetoothAdapter.disable();
    	}
    }
    public void enableBluetooth()
    {
    	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	if(mBluetoothAdapter != null )
    	{
    		mBluetoothAdapter.enable();
    	}
    }
    public String get201ErrorCodeMessage(String errorCode) {
		String message_201 = GetErrorCodeDescription(errorCode);
		
		if(message_201 == null || message_201.length() == 0 || (message_201.toLowerCase().startsWith("unknown") && (message_201.toLowerCase().endsWith("response") || message_201.toLowerCase().endsWith("response."))) )
		{
			message_201 = "Please register to access a range of instant discounts and benefits";
		}
		
		return message_201;
	}
	
	public String get1217ErrorCodeMessage() {
        String message_1217 = GetErrorCodeDescription("1217");

		if(message_1217 == null || message_1217.length() == 0 || (message_1217.toLowerCase().startsWith("unknown") && (message_1217.toLowerCase().endsWith("response") || message_1217.toLowerCase().endsWith("response."))) )
		{
			message_1217 = "Points required to reach next level";
		}
		
		return message_1217;
	}
	
	public String get245ErrorCodeMessage() {
		String message_245 = GetErrorCodeDescription("245");

		if(message_245 == null || message_245.length() == 0 || (message_245.toLowerCase().startsWith("unknown") && (message_245.toLowerCase().endsWith("response") || message_245.toLowerCase().endsWith("response."))) )
		{
			message_245 = "No Claimed Offers";
		}

		return message_245;
	}

	public String get211ErrorCodeMessage(String errorCode) {
		String message_211 = GetErrorCodeDescription(errorCode);
		
		if(message_211 == null || message_211.length() == 0 || (message_211.toLowerCase().startsWith("unknown") && (message_211.toLowerCase().endsWith("response") || message_211.toLowerCase().endsWith("response."))) )
		{
			message_211 = "No 'Contact Us' data.";
		}
		
		return message_211;
	}
	public String get212ErrorCodeMessage(String errorCode) {
		String message_212 = GetErrorCodeDescription(errorCode);
		
		if(message_212 == null || message_212.length() == 0 || (message_212.toLowerCase().startsWith("unknown") && (message_212.toLowerCase().endsWith("response") || message_212.toLowerCase().endsWith("response."))) )
		{
			message_212 = "No 'TermsAndConditions' data.";
		}
		
		return message_212;
	}
	public String get239ErrorCodeMessage(String errorCode) {
		String message_239 = GetErrorCodeDescription(errorCode);
		
		if(message_239 == null || message_239.length() == 0 || (message_239.toLowerCase().startsWith("unknown") && (message_239.toLowerCase().endsWith("response") || message_239.toLowerCase().endsWith("response."))) )
		{
			message_239 = "App Data updated successfully.";
		}
		
		return message_239;
	}
	public String get1211ErrorCodeMessage(String errorCode, String cardname) {
		String message_1211 = GetErrorCodeDescription(errorCode);
		
		if(message_1211 == null || message_1211.length() == 0 || (message_1211.toLowerCase().startsWith("unknown") && (message_1211.toLowerCase().endsWith("response") || message_1211.toLowerCase().endsWith("response."))))
		{
			message_1211 = "Failed to retrieve "+ cardname +" Preview data.";
		}
		
		return message_1211;
	}

	boolean isFooterKeyCode(int code)
	{
		
		boolean isFooterItemSelected = false;

		if((code == 243) && m_Data1.equals("2"))
		{
			isFooterItemSelected = true;
		}
		boolean isRightAllowed = (m_SelectedItemType == 88) ? true : false;
		boolean isDirectionKey = false;
		
		// key codes that always count as footer keys
		switch (code) {
		case 18:
		case 19:
		case 38:
		case 40:
		case 23:
		case 36:
		case 49:
			isDirectionKey = true;
			break;
		case 243:
			isFooterItemSelected = isRightAllowed ? true :false;
			break;
		default:
			break;
		}
		
		boolean isFooterSupporBiker = Constant.isAppSupportFooterItemsForMainAndSubSystems(getAppSystemId());
		return isFooterSupporBiker ? (isDirectionKey || isFooterItemSelected) : isDirectionKey;
	}

	public native AttendanceInfo getAttendanceInfo();
	
	public String getCrashReportToEmailID(){
		String toReportEmailID = "admin@patron-support.example";
		String isTA = PreferenceManager.getDefaultSharedPreferences(this).getString("isTA", "");
		if (isTA.equals("1")) {
			toReportEmailID = "admin@ta-support.example";
		}
		
		if(CommTermParam!=null && CommTermParam.szCrashReportToEmailID !=null 
				&& !CommTermParam.szCrashReportToEmailID.isEmpty() && CommTermParam.szCrashReportToEmailID.length() > 0){
			toReportEmailID = CommTermParam.szCrashReportToEmailID;
		}
		return toReportEmailID;
	}

	public void getDafAlone(){
		dvcAppFeatures = DeviceAppFeatures.GetDeviceAppFeatures(SystemInfo.getDeviceAppFeaturesRecords());
		
		CommTermParam = getTerminlaParam();
		CommTermParam.ApplyTerminalParamNullCheck();
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void getDeviceAppFeatures(final Context caller_context,final boolean isFromBgClick){
		final String tempSysId = getAppSystemId();
		String deviceFeaturesCurrent = SystemInfo.getDeviceAppFeaturesRecords();
		if(deviceFeaturesCurrent==null || deviceFeaturesCurrent.length()==0) {
			// read the records once more before giving up
			deviceFeaturesCurrent = SystemInfo.getDeviceAppFeaturesRecords();
			if(deviceFeaturesCurrent==null || deviceFeaturesCurrent.length()==0)
				return;
		}
		dvcAppFeatures = DeviceAppFeatures.GetDeviceAppFeatures(deviceFeaturesCurrent);
		if(dvcAppFeatures!=null) {
			if (dvcAppFeatures.BookOnline != null) {
				if(dvcAppFeatures.BookOnline.VALUE!=null && dvcAppFeatures.BookOnline.VALUE.length()>0) {
					tab_directLink_text = dvcAppFeatures.BookOnline.VALUE;
					saveToPref("tab_dl_text", tab_directLink_text);
				} else if(dvcAppFeatures.BookOnline.Name!= null && dvcAppFeatures.BookOnline.Name.length()>0) {
					tab_directLink_text = dvcAppFeatures.BookOnline.Name;
					saveToPref("tab_dl_text", tab_directLink_text);
				}
			}
			if (dvcAppFeatures.ContactUs != null) {
				if (isFromBgClick) {
					try {
						String Path = getFilesDir() + File.separator + "ContactUS" + File.separator + "ContactUs.html";
						String Path2 = getFilesDir() + File.separator + "ContactUS" + File.separator + "Common.css";
						File fl = new File(Path);
						File fl2 = new File(Path2);
						if (fl.exists()) {
							fl.delete();
						}
						if (fl2.exists()) {
							fl2.delete();
						}
					}catch (Exception e){}
				}
				if(dvcAppFeatures.ContactUs.VALUE!=null && dvcAppFeatures.ContactUs.VALUE.length()>0) {
					tab_contactUs_text = dvcAppFeatures.ContactUs.VALUE;
					saveToPref("tab_cu_text", tab_contactUs_text);
				} else if(dvcAppFeatures.ContactUs.Name!= null && dvcAppFeatures.ContactUs.Name.length()>0) {
					tab_contactUs_text = dvcAppFeatures.ContactUs.Name;
					saveToPref("tab_cu_text", tab_contactUs_text);
				}
			}
			
			if(dvcAppFeatures.F2!=null){
				if(dvcAppFeatures.F2.VALUE!=null && dvcAppFeatures.F2.VALUE.length()>0){
					if(Constant.isAppSupportDAFF2AtFooter(tempSysId))
						saveToPref("tab_f2_text", dvcAppFeatures.F2.VALUE);
				}else if(dvcAppFeatures.F2.Name!= null && dvcAppFeatures.F2.Name.length()>0){
					if(Constant.isAppSupportDAFF2AtFooter(tempSysId))
						saveToPref("tab_f2_text", dvcAppFeatures.F2.Name);
				}
			}
			
			if(dvcAppFeatures.F3!=null){
				if(dvcAppFeatures.F3.VALUE!=null && dvcAppFeatures.F3.VALUE.length()>0){
					if(Constant.isSupportEventToURL(tempSysId))
						saveToPref("tab_events_text", dvcAppFeatures.F3.VALUE);
					if(Constant.isActivitiesToURL_DAF_F3(tempSysId))
						saveToPref("tab_activities_text", dvcAppFeatures.F3.VALUE);
					if(Constant.isAppSupportDAFF3AtFooter(tempSysId))
						saveToPref("tab_f3_text", dvcAppFeatures.F3.VALUE);
				}else {
					if(dvcAppFeatures.F3.Name!= null && dvcAppFeatures.F3.Name.length()>0 && Constant.isSupportEventToURL(tempSysId))
						saveToPref("tab_events_text", dvcAppFeatures.F3.Name);
					if(Constant.isActivitiesToURL_DAF_F3(tempSysId))
						saveToPref("tab_activities_text", dvcAppFeatures.F3.Name);
					if(Constant.isAppSupportDAFF3AtFooter(tempSysId))
						saveToPref("tab_f3_text", dvcAppFeatures.F3.Name);
				}
			}
			
			if(dvcAppFeatures.F4!=null){
				if(dvcAppFeatures.F4.VALUE!=null && dvcAppFeatures.F4.VALUE.length()>0){
					if(Constant.isSupportActivitiesToURL(tempSysId))
						saveToPref("tab_activities_text", dvcAppFeatures.F4.VALUE);
					if(Constant.isAppSupportDAFF4AtFooter(tempSysId))
						saveToPref("tab_f4_text", dvcAppFeatures.F4.VALUE);
				}else if(dvcAppFeatures.F4.Name!= null && dvcAppFeatures.F4.Name.length()>0){
					if(Constant.isSupportActivitiesToURL(tempSysId))
						saveToPref("tab_activities_text", dvcAppFeatures.F4.Name);
					if(Constant.isAppSupportDAFF4AtFooter(tempSysId))
						saveToPref("tab_f4_text", dvcAppFeatures.F4.Name);
				}
			}
			
			if(dvcAppFeatures.Registration!=null){
				if(isFromBgClick){
					try {
						String Path = getFilesDir() + File.separator + "TC" + File.separator + "TermsAndConditions.html";
						String Path2 = getFilesDir() + File.separator + "TC" + File.separator + "Main.css";
						String path3 = getFilesDir() + File.separator + "TC" + File.separator + "MemberConfirmation.html";
						String path4 = getFilesDir() + File.separator + "TC" + File.separator + "ValidateMember.html";
						String path5 = getFilesDir() + File.separator + "TC" + File.separator + "MemberConnect.html";
						String path6 = getFilesDir() + File.separator + "TC" + File.separator + "ValidateMember.js";
						String path7 = getFilesDir() + File.separator + "TC" + File.separator + "AuthCode.html";
						String path8 = getFilesDir() + File.separator + "TC" + File.separator + "PinValidation.html";
						String path9 = getFilesDir() + File.separator + "TC" + File.separator + "PatronAuth.html";
						File fl = new File(Path);
						File fl2 = new File(Path2);
						File fl3 = new File(path3);
						File fl4 = new File(path4);
						File fl5 = new File(path5);
						File fl6 = new File(path6);
						File fl7 = new File(path7);
						File fl8 = new File(path8);
						File fl9 = new File(path9);
						if (fl.exists()) {
							fl.delete();
						}
						if (fl2.exists()) {
							fl2.delete();
						}
						if (fl3.exists()) {
							fl3.delete();
						}
						if (fl4.exists()) {
							fl4.delete();
						}
						if (fl5.exists()) {
							fl5.delete();
						}
						if (fl6.exists()) {
							fl6.delete();
						}
						if (fl7.exists()) {
							fl7.delete();
						}
						if (fl8.exists()) {
							fl8.delete();
						}
						if (fl9.exists()) {
							fl9.delete();
						}
					} catch (Exception e) {}
				}
			}
			
			if(dvcAppFeatures.RXWheelMenu!=null){
				if(isFromBgClick){
					try {
						for(int i=0; i<Constant.wheelMenuList.size(); i++){
							String Path = getFilesDir() + File.separator + "CONTACTS" + File.separator + Constant.wheelMenuList.get(i).FileName;
							File fl = new File(Path);
							if (fl.exists()) {
								fl.delete();
							}
						}
					} catch (Exception e) {}
				}
			}
			
			if(dvcAppFeatures.Beacon!=null){
				isBeaconEnabled = dvcAppFeatures.Beacon.FLAG;
				remoteBeaconDAF = dvcAppFeatures.Beacon.FLAG;
			}
			
			// beacon feature switched remotely: stop or start the beacon services
			if(remoteBeaconDAF != localBeaconDAF && isFromBgClick){
				if(!isBeaconEnabled){
					Nodes.deleteAllNodes();
					if(HomeActivity.getActivityContext!=null){
						BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
							public void run() {
								HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.ic_img_info);
							}
						});
					}

					stopiBeaconManager();
					isBeaconBound = false;
					saveToPref("PromptForBT", "1");
					msNodesInitDownloadFlag = false;
				} else if(isBLE_Supported() && isOSBeaconSupported() && !msNodesInitDownloadFlag){
					new MSNodes(false, "");
				}
			}
			
			//membership tab label
			if(dvcAppFeatures.F5!=null){
				if(dvcAppFeatures.F5.VALUE!=null && dvcAppFeatures.F5.VALUE.length()>0)
					saveToPref("tab_membership_text", dvcAppFeatures.F5.VALUE);
				else if(dvcAppFeatures.F5.Name!= null && dvcAppFeatures.F5.Name.length()>0)
					saveToPref("tab_membership_text", dvcAppFeatures.F5.Name);
			}
			if(dvcAppFeatures.H2!=null){
				if(Constant.isAppSupportInfoFromDAF(tempSysId)){
					if(dvcAppFeatures.H2.VALUE!=null && dvcAppFeatures.H2.VALUE.length()>0)
						saveToPref("tab_info_text", dvcAppFeatures.H2.VALUE);
					else if(dvcAppFeatures.H2.Name!= null && dvcAppFeatures.H2.Name.length()>0)
						saveToPref("tab_info_text", dvcAppFeatures.H2.Name);
				}
			}
			
			//refresh profile screen (membership tab) if it is active
			if(isFromBgClick && BaseActivity.getActivityContext!=null && BaseActivity.getActivityContext==MembershipDetails.getActivityContext){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
			        	MembershipDetails.getActivityContext.enableOrDisableUpdateProfileBtn();
			        }
			    });
			}
				
			if(isFromBgClick && BaseActivity.getActivityContext!=null && BaseActivity.getActivityContext==MembershipDetails.getActivityContext){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
			        	MembershipDetails.getActivityContext.showOrHidePhotoOptionPopup();
			        }
			    });
			}

			if(isFromBgClick && BaseActivity.getActivityContext!=null && BaseActivity.getActivityContext==HomeActivity.getActivityContext){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
			        	HomeActivity.getActivityContext.setHomeImagesAndText();
			        }
			    });
			}

			if((isFromBgClick || (dvcAppFeatures.MR!=null)) && BaseActivity.getActivityContext!=null && BaseActivity.getActivityContext==MembershipDetails.getActivityContext){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
			        	MembershipDetails.getActivityContext.refreshProfileData();
			        }
			    });
			}
			
			if (isFromBgClick && BaseActivity.getActivityContext != null
					&& BaseActivity.getActivityContext == CommonListActivity.getActivityContext && isUserRegistered()) {
				if (CommonListActivity.getActivityContext.activityInt == 8){
					BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
						public void run() {
							CommonListActivity.getActivityContext.loadListData(false, false, 0);
						}
					});
				}
			}
			
			if(isFromBgClick && BaseActivity.getActivityContext!=null){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
		        		BaseActivity.getActivityContext.showOrHideShareLink();
		        	}
		    	});
			}
			
			//PATRON_QR : ADD ASSISTIVE TOUCH BUTTON CHECK
			if(dvcAppFeatures.PATRONQR!=null && BaseActivity.getActivityContext!=null){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
		        		BaseActivity.getActivityContext.showOrHide_AssitiveTouchBt();
		        	}
		    	});
			}
			
			// show the "239" message and return to the home screen once it is dismissed
			if(isFromBgClick && isOnAllowedScreen() && !isNmcHtmlPageFromHome && !isNmcHtmlPage){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
			        	mesgDialog = new MessageDialog(BaseActivity.getActivityContext, get239ErrorCodeMessage("239"));
			        	mesgDialog.show();
			        	mesgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				            @Override
				            public void onDismiss(DialogInterface arg0) {
				            	isFromDeepLink = false;
				            	isForAuthCodeHTMLScreen = false;
				            	if(BaseActivity.getActivityContext == HomeActivity.getActivityContext){
				            		if (authCodeHTMLDialog != null) {
				            			authCodeHTMLDialog.dismiss();
				            			authCodeHTMLDialog = null;
			        				}
				            		HomeActivity.getActivityContext.isSingleTouchHome = true;
				            		HomeActivity.getActivityContext.llWebView.setVisibility(View.GONE);
				            		HomeActivity.getActivityContext.homeScreen.setVisibility(View.VISIBLE);
				            		BaseActivity.getActivityContext.handleNullViewAndSetVisibility(HomeActivity.getActivityContext.floatButtonLay, View.VISIBLE);
				            		BaseActivity.getActivityContext.handleNullViewAndSetVisibility(HomeActivity.getActivityContext.floatButtonText, View.VISIBLE);
				            	} else {
				            		Util.sharedInstance(BaseActivity.getActivityContext).goHome();
									BaseActivity.getActivityContext.overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
								}
				            }
				        });
			        }
			    });
			}
			
			if(dvcAppFeatures.AuthCode!=null){
				if(isFromBgClick){
					try {
						String Path = getFilesDir() + File.separator + "TC" + File.separator + "AuthCode.html";
						String Path2 = getFilesDir() + File.separator + "TC" + File.separator + "Main.css";
						File fl = new File(Path);
						File fl2 = new File(Path2);
						if (fl.exists()) {
							fl.delete();
						}
						if (fl2.exists()) {
							fl2.delete();
						}
					} catch (Exception e) {}
				}
			}

			if (isFromBgClick && BaseActivity.getActivityContext != null) {
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
					public void run() {
						if (Constant.isAppSupportWheelMenu(getAppSystemId())) {
							getWheelMenuHTMLInfo();
							if(HomeActivity.getActivityContext!=null && BaseActivity.getActivityContext == HomeActivity.getActivityContext){
								HomeActivity.getActivityContext.setWheelFloatButtonText();
							}
						}
					}
				});
			}

			if(isFromBgClick && BaseActivity.getActivityContext != null && BaseActivity.getActivityContext == HomeActivity.getActivityContext){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
					public void run() {
						if(Constant.isAppSupportNotificationInboxAtHome(getAppSystemId()))
							HomeActivity.getActivityContext.showOrHideNotificationInboxIcon();
					}
				});
			}

			if(isFromBgClick && BaseActivity.getActivityContext!=null){
				isToRefreshProfileUponUC = true;
			}
		}
	}
	
	public String[] getAuthCodeHTMLInfo(){
		getDeviceAppFeatures(BaseActivity.getActivityContext, false);
		
		String Authcode_EnableExit = "";
		String Authcode_InputPlaceholder = "";
		String Authcode_Placeholder = "";
		String []data_list = {Authcode_EnableExit, Authcode_InputPlaceholder, Authcode_Placeholder, ""};
		
		if(dvcAppFeatures!=null && dvcAppFeatures.AuthCode!=null 
				&& dvcAppFeatures.AuthCode.MESSAGE!=null && dvcAppFeatures.AuthCode.MESSAGE.length() > 0){
					String temp = dvcAppFeatures.AuthCode.MESSAGE;
					String[] params = temp.split("\\^");
					if(params!=null && params.length>0){
						for(int i=0; i<params.length; i++){
							switch(i) {
								case 0:
									Authcode_EnableExit = params[i];
									break;
								case 1:
									Authcode_InputPlaceholder = params[i];
									break;
								case 2:
									Authcode_Placeholder = params[i];
									break;
							}
						}
					}
		}
		
		data_list[0] = Authcode_EnableExit;
		data_list[1] = Authcode_InputPlaceholder;
		data_list[2] = Authcode_Placeholder;
		
		return data_list;
	}

	public String getCurrAppSystemId(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		ret = pref.getString("currSysId", "");
		if(ret==null || ret.length()==0){
			ret = pref.getString("sysId", "");
		}

		return ret;
	}

	public String getAppSystemId(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		ret = pref.getString("sysId", "");

		return ret;
	}

	public String getAppSystemIdWithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("sysId", "");
		
		return ret;
	}

	public String getAppSubSystemId1(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId1", "");
		
		return ret;
	}
	
	public String getAppSubSystemId1_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId1", "");
		
		return ret;
	}
	public String getAppSubSystemId2(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId2", "");
		
		return ret;
	}
	
	public String getAppSubSystemId2_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId2", "");
		
		return ret;
	}
	public String getAppSubSystemId3(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId3", "");
		
		return ret;
	}
	
	public String getAppSubSystemId3_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId3", "");
		
		return ret;
	}
	public String getAppSubSystemId4(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId4", "");
		
		return ret;
	}
	
	public String getAppSubSystemId4_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId4", "");
		
		return ret;
	}
	public String getAppSubSystemId5(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId5", "");
		
		return ret;
	}
	
	public String getAppSubSystemId5_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId5", "");
		
		return ret;
	}
	public String getAppSubSystemId6(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId6", "");
		
		return ret;
	}
	
	public String getAppSubSystemId6_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId6", "");
		
		return ret;
	}
	
	public String getAppSubSystemId7(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId7", "");
		
		return ret;
	}
	
	public String getAppSubSystemId7_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId7", "");
		
		return ret;
	}

	String updateAvailableText = "Update Available";

	public String getDeviceInformation(Context context, Activity activity) {
		return new StringBuilder().append("RXMEMBER")
				.append("|")
				.append(getDeviceName())
				.append("|")
				.append(getMACID())
				.append("|")
				.append(getDevicePhoneNum())
				.append("|")
				.append(getLatitude(context))
				.append("|")
				.append(getLongitude(context))
				.append("|")
				.append(getSkinType(activity))
				.append("|")
				.append("|")
				.append(getOS_Version()).toString();
	}

	public String getDeviceName() {
		return android.os.Build.MODEL;
	}

	public String getDevicePhoneNum() {
		return "";
	}

	public String getEmailValidationMessage(String subject) {
		String emailValidationMessage = GetErrorCodeDescription(subject);
		if (emailValidationMessage == null
				|| emailValidationMessage.length() == 0
				|| (emailValidationMessage.toLowerCase().startsWith("unknown")
						&& (emailValidationMessage.toLowerCase().endsWith("response") || emailValidationMessage
						.toLowerCase().endsWith("response.")))) {
			emailValidationMessage = "Your email address is not a valid address. Please try again. ";
		}
		return emailValidationMessage;

	}

	public String getFormattedDateString(String dateString, String fromPattern,
			String toPattern) {
		String moddedDateString = "";
		Date convertDate = null;
		SimpleDateFormat parserSDF = new SimpleDateFormat(fromPattern);

		try {
			convertDate = parserSDF.parse(dateString);
		} catch (Exception ex) {
			convertDate = null;
		}
		if (convertDate == null)
			return "";

		SimpleDateFormat formatter = new SimpleDateFormat(toPattern);
		moddedDateString = formatter.format(convertDate);
		if (moddedDateString == null)
			moddedDateString = "";
		return moddedDateString;
	}

	public String getFormattedImagePath(String path) {
		String moddedRoomName = ReplaceNullsWithEmpty(path);
		if (moddedRoomName.length() == 0)
			moddedRoomName = "";

		if (moddedRoomName.length() > 0) {
			String appRootPath = getAppStorageRootPath();
			if (!moddedRoomName.startsWith(appRootPath)) {
				if (moddedRoomName.startsWith("/")) {
					moddedRoomName = moddedRoomName.substring(1);
				}
				moddedRoomName = appRootPath + moddedRoomName;
			}
		}
		return moddedRoomName;
	}

	public native Item[] getItem();

	public native ItemFileInfo getItemFileInfo();

	public native Item[] getItemForItemType(int iItemType,
			String szUpdateRecordID);

	public int getItemType(String szCode) {
		if (szCode.equalsIgnoreCase("ABOUTUS")) {
			return 68;
		} else if (szCode.equalsIgnoreCase("PROMOTION")) {
			return 34;
		} else if (szCode.equalsIgnoreCase("EVENT")) {
			return 51;
		} else if (szCode.equalsIgnoreCase("WHATSUP")) {
			return 85;
		} else if (szCode.equalsIgnoreCase("MOREMENU")) {
			return 87;
		} else if (szCode.equalsIgnoreCase("EXTERNALURLS")) {
			return 86;
		} else if (szCode.equalsIgnoreCase("INFO")) {
			return 96;
		} else if (szCode.equalsIgnoreCase("FNB")) {
			return 89;
		} else if (szCode.equalsIgnoreCase("FACILITIES1")) {
			return 98;
		} else if (szCode.equalsIgnoreCase("FACILITIES2")) {
			return 99;
		} else if (szCode.equalsIgnoreCase("FACILITIES3")) {
			return 103;
		} else if (szCode.equalsIgnoreCase("FACILITIES4")) {
			return 104;
		} else if (szCode.equalsIgnoreCase("FACILITIES5")) {
			return 105;
		} else if (szCode.equalsIgnoreCase("FACILITIES6")) {
			return 112;
		} else if (szCode.equalsIgnoreCase("FACILITIES7")) {
			return 113;
		} else if (szCode.equalsIgnoreCase("FACILITIES8")) {
			return 114;
		} else if (szCode.equalsIgnoreCase("FACILITIES9")) {
			return 115;
		} else if (szCode.equalsIgnoreCase("FACILITIES10")) {
			return 116;
		} else if (szCode.equalsIgnoreCase("FACILITIES11")) {
			return 117;
		} else if (szCode.equalsIgnoreCase("FACILITIES12")) {
			return 118;
		} else if (szCode.equalsIgnoreCase("MYOFFERS")) {
			return 88;
		} else if (szCode.equalsIgnoreCase("MASTER")) {
			return 97;
		} else if (szCode.equalsIgnoreCase("QUICKVIEWS")) {
			return 100;
		} else {
			return 0;
		}
	}

	public native int getItemTypeByUpdateRecord(String szUpdateRecordID);

	public String getItemTypeText(int index, int typeID) {
		String pageTitle = "";
		switch (index) {
		case 96: {
			pageTitle = getValueFromPref("tab_info_text");
			break;
		}
		case 51: {
			pageTitle = tab_events_text;
			break;
		}
		case 34: {
			pageTitle = tab_offer_text;
			break;
		}
		case 86: {
			pageTitle = tab_ic_text;
			break;
		}
		case 68: {
			pageTitle = tab_myclub_text;
			break;
		}
		case 85: {
			pageTitle = tab_activities_text;
			break;
		}
		case 87: {
			pageTitle = tab_more_text;
			break;
		}
		case 89: {
			pageTitle = getValueFromPref("tab_product_text");
			break;
		}
		case 88: {
			if (typeID == 1)
				pageTitle = tab_myOffer_text;
			else
				pageTitle = "Claimed Offers";
			break;
		}
		case 98: {
			pageTitle = tab_f1_text;
			break;
		}
		case 99: {
			pageTitle = tab_f2_text;
			break;
		}
		case 103: {
			pageTitle = tab_f3_text;
			break;
		}
		case 104: {
			pageTitle = tab_f4_text;
			break;
		}
		case 105: {
			pageTitle = tab_f5_text;
			break;
		}
		case 112: {
			pageTitle = tab_f6_text;
			break;
		}
		case 113: {
			pageTitle = tab_f7_text;
			break;
		}
		case 114: {
			pageTitle = tab_f8_text;
			break;
		}
		case 115: {
			pageTitle = tab_f9_text;
			break;
		}
		case 116: {
			pageTitle = tab_f10_text;
			break;
		}
		case 117: {
			pageTitle = tab_f11_text;
			break;
		}
		case 118: {
			pageTitle = tab_f12_text;
			break;
		}
		case 97: {
			pageTitle = "Master";
			break;
		}
		case 101: {
			pageTitle = tab_directLink_text;
			break;
		}
		case 121: {
			pageTitle = getValueFromPref("tab_stampit_text");
			break;
		}
		}
		return pageTitle;
	}

	public ArrayList<String> getLanguageList() {
		ArrayList<String> languageList = new ArrayList<String>();
		String language = "";
		String getPatronMasterData = getValueFromPref("PatronMasterData");
		String[] category = getPatronMasterData.split("\\~");
		String[] fields = null;
		if (category != null && category.length > 0) {
			for (int i = 0; i < category.length; i++) {
				String singleRecordText = category[i];
				PatronMasterData patronMasterData = new PatronMasterData();
				fields = singleRecordText.split("\\|");
				if (fields != null && fields.length > 0) {
					for (int j = 0; j < fields.length; j++) {
						switch (j) {
						case 0:
							patronMasterData.Category = ReplaceNullsWithEmpty(fields[j]);
							break;
						case 1:
							patronMasterData.Value1 = ReplaceNullsWithEmpty(fields[j]);
							break;
						}
					}
				}

				if (patronMasterData.Category.equals("LANGUAGELIST")) {
					language = patronMasterData.Value1;
					languageList.add(language);
				}

			}
		}
		return languageList;
	}

	public ArrayList<String> getLanguageListFromPatronMasterData(String key) {
		ArrayList<String> languageList = new ArrayList<String>();
		PatronMasterData patronMasterData = null;
		if (!(MrScaleMap == null) && MrScaleMap.containsKey(key)
				&& !(MrScaleMap.get(key) == null)) {
			patronMasterData = MrScaleMap.get(key);
		}
		return languageList;
	}

	public double getLatitude(Context context) {
		gpsTracker = new GPSTracker(context);
		latitude = gpsTracker.getLatitude();

		return latitude;
	}

	public double getLongitude(Context context) {
		gpsTracker = new GPSTracker(context);
		longitude = gpsTracker.getLongitude();

		return longitude;
	}

	public String getMACID() {
		WifiManager manager;
		WifiInfo info;
		String address = "";
		try {
			manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			info = null;
			if (manager != null)
				info = manager.getConnectionInfo();
			if (info != null)
				address = info.getMacAddress();
			if (address == null)
				address = "0";
		} catch (Exception ex) {
			address = "";
		}
		return address;
	}

	public String getMACID1() {
		WifiManager manager;
		WifiInfo info;
		manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		info = manager.getConnectionInfo();
		String address = info.getMacAddress();
		if (address == null)
			address = "0";
		return address;
	}

	public void getMRScaleList() {

		MrScaleMap = new HashMap<String, PatronMasterData>();
		// Parse the stored Patron Master Data records
		String getPatronMasterData = getValueFromPref("PatronMasterData");
		String[] category = getPatronMasterData.split("\\~");
		String[] fields = null;
		if (category.length > 0) {
			for (int i = 0; i < category.length; i++) {
				String singleRecordText = category[i];
				PatronMasterData patronMasterData = new PatronMasterData();
				fields = singleRecordText.split("\\|");
				if (fields != null && fields.length > 0) {
					for (int j = 0; j < fields.length; j++) {
						switch (j) {
						case 0:
							patronMasterData.Category = ReplaceNullsWithEmpty(fields[j]);
							break;
						case 1:
							patronMasterData.Value1 = ReplaceNullsWithEmpty(fields[j]);
							break;
						case 2:
							patronMasterData.Description1 = ReplaceNullsWithEmpty(fields[j]);
							break;
						case 3:
							patronMasterData.Value2 = ReplaceNullsWithEmpty(fields[j]);
							String colorText = patronMasterData.Value2.replace(
									"RGB", "");
							colorText = colorText.replace("(", "").replace(")",
									"");
							String[] data = colorText.split(",");
							if (data != null) {
								patronMasterData.A = 255;
								for (int k = 0; k < data.length; k++) {
									switch (k) {
									case 0:
										patronMasterData.R = parseStringToInteger(data[k]);
										break;
									case 1:
										patronMasterData.G = parseStringToInteger(data[k]);
										break;
									case 2:
										patronMasterData.B = parseStringToInteger(data[k]);
										break;
									}
								}
							}
							break;
						case 4:
							patronMasterData.Descritpion2 = ReplaceNullsWithEmpty(fields[j]);
							break;
						case 5:
							patronMasterData.SortOrder = ReplaceNullsWithEmpty(fields[j]);
							break;
						case 6:
							patronMasterData.IsMandatory = ReplaceNullsWithEmpty(fields[j]);
							break;
						case 7:
							patronMasterData.IsEditable = ReplaceNullsWithEmpty(fields[j]);
							break;
						case 8:
							patronMasterData.IsProtected = ReplaceNullsWithEmpty(fields[j]);
							break;
						}
					}
				}
				if (patronMasterData.Category.equals("MRSCALELIST"))
					MrScaleMap.put(patronMasterData.Value1, patronMasterData);
				else if (patronMasterData.Category.equals("LANGUAGELIST"))
					Constant.languageList.add(patronMasterData.Value1);
				else
					MrScaleMap.put(patronMasterData.Category, patronMasterData);
			}
		}
	}

	public native MemberInfo getMemberInfo();

	public String getMobileNoValidationMessage(String errorCode) {
		String errorMsg = GetErrorCodeDescription(errorCode);
		if (errorMsg == null || errorMsg.length() == 0
				|| (errorMsg.toLowerCase().startsWith("unknown")
						&& (errorMsg.toLowerCase().endsWith("response") || errorMsg.toLowerCase().endsWith("response.")))) {
			errorMsg = " Your phone number is not a valid number. Please try again.";
		}
		return errorMsg;
	}

	public String getMyProfileText(Context context) {
		HomeActivity.myPointsText = getResources().getString(R.string.def_profile);

		m_SelectedItemType = 87;
		m_SelectedItemString = GetItemText(m_SelectedItemType);

		m_Data = Integer.toString(m_SelectedItemType);
		m_Data1 = "2";

		String[] cmdResult = commandResult = Perform_Command(243, "");


		if(cmdResult[0].equals("0")){
			Item[] itemInformation = getItem();
			if (itemInformation != null) {
				if (itemInformation.length > 0) {
					for (int i = 0; i < itemInformation.length; i++) {
						Item iteminfo = itemInformation[i];
						if (iteminfo != null) {
							iteminfo.ApplyItemNullChecks();
							if (ReplaceNullsWithEmpty(iteminfo.szDescription)
									.toUpperCase().equals("PROFILE")
									|| ReplaceNullsWithEmpty(
											iteminfo.szActionDescription)
											.toUpperCase().equals("PROFILE")) {
								HomeActivity.myPointsText = iteminfo.szText;
								break;
							}
						}
					}
				}
			}
		}

		if(HomeActivity.myPointsText == null || HomeActivity.myPointsText.length()==0){
			HomeActivity.myPointsText = "My Profile";
			if (Constant.isAppSupportFooterMyProfile(getAppSystemId())) {
				HomeActivity.myPointsText = getResources().getString(R.string.tab_profile);
			}
		}

		saveToPref("tab_profile_text", HomeActivity.myPointsText);

		return HomeActivity.myPointsText;
	}

	public String getOS_Version() {
		return android.os.Build.VERSION.RELEASE;
	}

	public String[] getPinValidationHTMLInfo() {
		getDeviceAppFeatures(BaseActivity.getActivityContext, false);
		String rexPattern, minimumDigits, minimumNumericDigits, minimumAlphaDigits;
		rexPattern = minimumNumericDigits = minimumAlphaDigits = minimumDigits = "";
		String[] pinValidationParams = {minimumDigits, minimumNumericDigits,
				minimumAlphaDigits, rexPattern};
		if (dvcAppFeatures != null) {
			DAF pinValidation = dvcAppFeatures.PinValidation;
			if (pinValidation != null) {
				if (pinValidation.MESSAGE != null
						&& pinValidation.MESSAGE.length() > 0) {
					String[] pinMessageDetails = pinValidation.MESSAGE
							.split("\\^");
					if (pinMessageDetails != null && pinMessageDetails.length > 0) {
						for (int i = 0; i < pinMessageDetails.length; i++) {
							String pinMessageToken = pinMessageDetails[i];
							switch (i) {
							case 0:
								minimumDigits = pinMessageToken;
								break;
							case 1:
								minimumNumericDigits = pinMessageToken;
								break;
							case 2:
								minimumAlphaDigits = pinMessageToken;
								break;
							case 3:
								rexPattern = pinMessageToken;
								break;
							}
						}
					}
				}
			}
		}
		pinValidationParams[0] = minimumDigits;
		pinValidationParams[1] = minimumNumericDigits;
		pinValidationParams[2] = minimumAlphaDigits;
		pinValidationParams[3] = rexPattern;
		return pinValidationParams;
	}

	public String getSelfKillMessage() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		String isTA = pref.getString("isTA", "");
		String feedbackData = GetErrorCodeDescription("217");

		if (feedbackData == null || feedbackData.length() == 0
				|| (feedbackData.toLowerCase().startsWith("unknown")
						&& (feedbackData.toLowerCase().endsWith("response") || feedbackData
						.toLowerCase().endsWith("response.")))) {
			if (isTA.equals("1"))
				feedbackData = "Thank you for your interest in evaluating Northwind Loyalty Member programme software. We value your comments and feedback. Please feel free to send us an email to contact@northwind.example for any further assistance.";
			else
				feedbackData = "Thank you for your interest in evaluating Brightpoint Member programme software.  We value your comments and feedback. Please feel free to send us an email to contact@brightpoint.example for any further assistance.";
		}

		return feedbackData;
	}

	public String getSerialNoFromOS() {
		String keyName = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (keyName == null)
			keyName = "";

		if (keyName.length() > 12)
			keyName = keyName.substring(0, 12);
		keyName = keyName.toUpperCase();

		System.out.println(new StringBuilder()
						.append("getSerialNo->AndroidID: ").append(keyName)
						.toString());

		return keyName;
	}

	public String getSerialNoFromPreferenceOrOS() {
		String keyName = "";
		keyName = ReplaceNullsWithEmpty(getValueFromPref("DeviceID"));
		if (keyName.trim().length() == 0) {
			if (isUserRegistered()) {
				MemberInfo mbrInfo = getMemberInfo();
				mbrInfo.ApplyMemberInfoNullCheck();
				keyName = ReplaceNullsWithEmpty(mbrInfo.szCardID);
				if (keyName.trim().length() == 0) {
					keyName = ReplaceNullsWithEmpty(getSerialNoFromOS());
					System.out.println(new StringBuilder()
							.append("getSerialNo->AndroidID: ").append(keyName)
							.toString());
				}
			} else {
				TerminalParam termParam = getTerminlaParam();
				termParam.ApplyTerminalParamNullCheck();
				keyName = ReplaceNullsWithEmpty(termParam.szTerminalID);
				if (keyName.trim().length() == 0) {
					keyName = ReplaceNullsWithEmpty(getSerialNoFromOS());
				}

				System.out.println(new StringBuilder()
						.append("getSerialNo->AndroidID: ").append(keyName)
						.toString());
			}
			saveToPreferences("DeviceID", keyName);
		}
		return keyName;
	}

	public String getSkinType(Activity activity) {
		String screenType;
		screenType = "S2";
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int height = metrics.heightPixels;
			int width = metrics.widthPixels;

			if ((width >= 720 && width < 1080)
					|| (height >= 1280 && height < 1920))
				screenType = "S3";

			if ((width == 1080)|| (height == 1920))
				screenType = "S4";

			if ((width == 1440)|| (height == 2560))
				screenType = "S6";

			if ((width < 480) || (height < 800))
				screenType = "S2";

			if (width > 1080 || height > 1920) {
				screenType = "S6";
			}
		} catch (Exception ex) {
			screenType = "S2";
		}
		return screenType;
	}

	public List<String> getSubSystems(Context context) {
		String appSystemID;
		String appSubSystemID1;
		String appSubSystemID2;
		String appSubSystemID3;
		String appSubSystemID4;
		String appSubSystemID5;
		String appSubSystemID6;
		String appSubSystemID7;
		appSystemID = ReplaceNullsWithEmpty(getAppSystemIdWithContext(context));
		appSubSystemID1 = ReplaceNullsWithEmpty(getAppSubSystemId1_WithContext(context));
		appSubSystemID2 = ReplaceNullsWithEmpty(getAppSubSystemId2_WithContext(context));
		appSubSystemID3 = ReplaceNullsWithEmpty(getAppSubSystemId3_WithContext(context));
		appSubSystemID4 = ReplaceNullsWithEmpty(getAppSubSystemId4_WithContext(context));
		appSubSystemID5 = ReplaceNullsWithEmpty(getAppSubSystemId5_WithContext(context));
		appSubSystemID6 = ReplaceNullsWithEmpty(getAppSubSystemId6_WithContext(context));
		appSubSystemID7 = ReplaceNullsWithEmpty(getAppSubSystemId7_WithContext(context));

		appSystemID = appSystemID.toLowerCase();
		appSubSystemID1 = appSubSystemID1.toLowerCase();
		appSubSystemID2 = appSubSystemID2.toLowerCase();
		appSubSystemID3 = appSubSystemID3.toLowerCase();
		List<String> iSubSystemIDs = new ArrayList<String>();
		iSubSystemIDs.add(appSystemID);
		iSubSystemIDs.add(appSubSystemID1);
		iSubSystemIDs.add(appSubSystemID2);
		iSubSystemIDs.add(appSubSystemID3);
		iSubSystemIDs.add(appSubSystemID4);
		iSubSystemIDs.add(appSubSystemID5);
		iSubSystemIDs.add(appSubSystemID6);
		iSubSystemIDs.add(appSubSystemID7);

		return iSubSystemIDs;

	}

	public native SystemUpdates getSystemUpdates();

	public native String getUpdateRecordByItemType(int itemType);
	public native TerminalParam getTerminlaParam();
	public native TicketRecord[] getTicketRecord();

	public void getTabButtonText(Context ctx, String typeID, boolean needToStopTimer)
	{
		if(ctx == null) return;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor spEdit = sp.edit();

		m_SelectedItemType = 97;
		m_SelectedItemString = GetItemText(97);
		m_Data = Integer.toString(m_SelectedItemType);
		m_Data1 = typeID;
		commandResult = Perform_Command(243, "");

		if(typeID.equals("0"))
		{
			saveToPref("tab_events_text", getResources().getString(R.string.tab_events));
			saveToPref("tab_activities_text", getResources().getString(R.string.tab_activities));
			saveToPref("tab_more_text", getResources().getString(R.string.tab_more));
			saveToPref("tab_offer_text", getResources().getString(R.string.tab_offers));
			saveToPref("tab_ic_text", getResources().getString(R.string.tab_ic));
			saveToPref("tab_myclub_text", getResources().getString(R.string.tab_myclub));
			saveToPref("tab_myprofile_text", getResources().getString(R.string.tab_myprofile));
			saveToPref("tab_myOffer_text", getResources().getString(R.string.tab_myofffers));
			saveToPref("tab_myRewards_text", getResources().getString(R.string.tab_rewards));
			saveToPref("tab_dl_text", getResources().getString(R.string.tab_dl));
			saveToPref("tab_cu_text", getResources().getString(R.string.tab_contactUs));
			saveToPref("tab_membership_text", getResources().getString(R.string.tab_membership));
			saveToPref("tab_product_text", getResources().getString(R.string.tab_product));
			saveToPref("tab_profile_text", getResources().getString(R.string.tab_profile));
			saveToPref("tab_bottleshop_text", getResources().getString(R.string.tab_bottleshop));
			saveToPref("tab_info_text", getResources().getString(R.string.tab_info));
			saveToPref("tab_facility6_text", getResources().getString(R.string.tab_facility6));
			saveToPref("tab_f4_text", getResources().getString(R.string.tab_f4));
			saveToPref("tab_facility3_text", getResources().getString(R.string.tab_facility3));
			saveToPref("tab_facility4_text", getResources().getString(R.string.tab_facility4));
			saveToPref("tab_f3_text", getResources().getString(R.string.tab_f3));
		}

		if(commandResult[0].equals("0"))
		{
			Item[] itemRecord  = getItem();
			if(null !=itemRecord && itemRecord.length > 0)
			{
				for (int i=0; i< itemRecord.length ;i++)
				{
					Item itemRecordObj = itemRecord[i];
					if(null != itemRecordObj)
					{
						itemRecordObj.ApplyItemNullChecks();

						String textValue = itemRecordObj.szText;
						String actionDescription = ReplaceNullsWithEmpty(itemRecordObj.szActionDescription);
						String mSysID = getAppSystemId();
						if (actionDescription.equalsIgnoreCase("EVENT") && !Constant.isSupportActivitiesToURL(mSysID))
						{
							tab_events_text = textValue;
							saveToPref("tab_events_text", tab_events_text);
						}
						if (actionDescription.equalsIgnoreCase("WHATSUP") && !Constant.isSupportActivitiesToURL(mSysID) )
						{
							tab_activities_text = textValue;
							saveToPref("tab_activities_text", tab_activities_text);
						}
						if (actionDescription.equalsIgnoreCase("MOREMENU"))
						{
							tab_more_text = textValue;
							saveToPref("tab_more_text", tab_more_text);
						}
						if (actionDescription.equalsIgnoreCase("PROMOTION"))
						{
							tab_offer_text = textValue;
							saveToPref("tab_offer_text", tab_offer_text);
						}
						else if (actionDescription.equalsIgnoreCase("EXTERNALURLS"))
						{
							tab_ic_text = textValue;
							saveToPref("tab_ic_text", tab_ic_text);

						}
						else if (actionDescription.equalsIgnoreCase("ABOUTUS"))
						{
							tab_myclub_text = textValue;
							saveToPref("tab_myclub_text", tab_myclub_text);
						}
						else
						if(actionDescription.equalsIgnoreCase("MEMBERCONNECT") || actionDescription.equalsIgnoreCase("MEMBER"))
						{

							if(Constant.isAppSupportDefaultProfileTextInTabBar(getAppSystemId()))
								textValue=getResources().getString(R.string.tab_profile);

							if(actionDescription.equalsIgnoreCase("MEMBER")){
								tab_profile_text=textValue;
								saveToPref("tab_profile_text", tab_profile_text);
							}

							tab_myprofile_text = textValue;
							saveToPref("tab_myprofile_text", tab_myprofile_text);
						}

						else if(actionDescription.equalsIgnoreCase("MYOFFERS"))
						{
							tab_myOffer_text = textValue;
							saveToPref("tab_myOffer_text", tab_myOffer_text);
						}
						else if(actionDescription.equalsIgnoreCase("MYREWARDS"))
						{
							tab_myRewards_text = textValue;
							saveToPref("tab_myRewards_text", tab_myRewards_text);
						}else if(actionDescription.equalsIgnoreCase("FnB")){
							saveToPref("tab_product_text", textValue);
						}

						else if(actionDescription.equalsIgnoreCase("INFO")){
							saveToPref("tab_info_text", textValue);
						}

						else if(actionDescription.equalsIgnoreCase("FACILITIES1"))
						{
							tab_f1_text = textValue;
						}
						else if(actionDescription.equalsIgnoreCase("FACILITIES2"))
						{
							tab_f2_text = textValue;
							saveToPref("tab_bottleshop_text", tab_f2_text);
						}
						else if(actionDescription.equalsIgnoreCase("FACILITIES3"))
						{
							tab_f3_text = textValue;
						}
						else if(actionDescription.equalsIgnoreCase("FACILITIES4"))
						{
							tab_f4_text = textValue;
						}

						else if(actionDescription.equalsIgnoreCase("FACILITIES5"))
						{

							tab_f5_text = textValue;
						}
						else if(actionDescription.equalsIgnoreCase("FACILITIES6"))
						{
							tab_f6_text = textValue;
						}
						else if(actionDescription.equalsIgnoreCase("FACILITIES7"))
						{
							tab_f7_text = textValue;
						}
						else if(actionDescription.equalsIgnoreCase("FACILITIES8"))
						{
							tab_f8_text = textValue;
						}
						else if(actionDescription.equalsIgnoreCase("FACILITIES9"))
						{
							tab_f9_text = textValue;
						}
						else if(actionDescription.equalsIgnoreCase("FACILITIES10"))
						{
							tab_f10_text = textValue;
						}
						else if(actionDescription.equalsIgnoreCase("FACILITIES11"))
						{
							tab_f11_text = textValue;
						}
						else if(actionDescription.equalsIgnoreCase("FACILITIES12"))
						{
							tab_f12_text = textValue;
						}
					}
				}
			}

			if(getValueFromPref("MasterUpdatedFlag").length() > 0)
			{
				saveToPref("MasterUpdatedFlag", "");
			}
		}
		if(needToStopTimer)
			BaseActivity.monitoringTimerProcessFlag = false;
		spEdit.commit();
	}

	// Wheel menu entries are separated by '^', each entry is "SystemID|Title|HtmlUrl"
	public ArrayList<WheelMenuData> getWheelMenuHTMLInfo()
	{
		getDeviceAppFeatures(BaseActivity.getActivityContext, false);
		Constant.wheelMenuList = new ArrayList<>();
		Constant.wheelMenuList.clear();
		DeviceAppFeatures features = CommApp.dvcAppFeatures;
		if(features != null)
		{
			DAF wheelMenu = features.RXWheelMenu;
			if(wheelMenu != null)
			{
				String message = wheelMenu.MESSAGE;
				if(message != null && message.length() > 0)
				{
					String[] menuEntries = wheelMenu.MESSAGE.split("\\^");
					if(menuEntries.length > 0)
					{
						for(int i = 0; i < menuEntries.length; i++)
						{
							WheelMenuData menuData = new WheelMenuData();
							String[] menuFields = menuEntries[i].split("\\|");
							if(menuFields.length > 0)
							{
								for(int j = 0; j < menuFields.length; j++)
								{
									if(j == 0)
									{
										menuData.SystemID = menuFields[j];
									}
									else if(j == 1)
									{
										menuData.Title = menuFields[j];
									}
									else if(j == 2)
									{
										String htmlUrl = menuFields[j];
										menuData.HtmlUrl = htmlUrl;
										menuData.FileName = htmlUrl != null && htmlUrl.length() > 0
												? htmlUrl.substring(htmlUrl.lastIndexOf('/') + 1) : "";
									}
								}
								menuData.Index = i;
								Constant.wheelMenuList.add(menuData);
							}
						}
					}
				}
			}
		}
		return Constant.wheelMenuList;
	}

	// Copies the source file to the destination and deletes the source
	void moveFile(String sourcePath, String destinationPath)
	{
		try
		{
			InputStream in = new FileInputStream(sourcePath);
			OutputStream out = new FileOutputStream(destinationPath);
			byte[] buffer = new byte[1024];
			int read;
			while((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			in.close();
			out.flush();
			out.close();
			new File(sourcePath).delete();
		}
		catch (Exception e)
		{
			Log.e("tag", e.getMessage());
		}
	}

	public void handleMSNodesSync_Push(String tableNames)
	{
		if(tableNames != null && tableNames.trim().length() > 0 && isMSUpdateReceived)
		{
			stopiBeaconManager();
			String[] tables = tableNames.split("\\|");
			for(int i = 0; i < tables.length; i++)
			{
				if(ReplaceNullsWithEmpty(tables[i]).toUpperCase().equals("Nodes".toUpperCase()) && isIBeacon_Enabled())
				{
					new MSNodes(false, "");
				}
			}
		}
	}

	public String handleNewLine(String text)
	{
		String 	delimeterNewLine = "\\|";
		String[] txtArray = text.split(delimeterNewLine);
		String txtResult = "";
		if(null!=txtArray)
		for(int i =0 ; i< txtArray.length; i++)
		{
			txtResult = txtResult + txtArray[i];
			if(i < txtArray.length-1)
				txtResult = txtResult +" ";
		}
		return txtResult;
	}

	public void hideKeyBoard(Activity ctx)
	{
	}

	// Resets the application-wide state flags, dialogs and cached data to their defaults
	void resetAppState()
	{
		httpPostInProgress = false;
		isInScanScreen = false;
		isListLoadFromScanPrintResponse = false;
		isCompClaimedOverMyOfferList = false;
		isCompClaimedOverProfilePage = false;
		rxSmartCodeValue = "";
		sidToSmartPrint = "";
		isInScanScreenToSaveUpdate = false;
		isGameView = false;
		isForMyOfferListFromGameView = false;
		isPreviewHTMLShowing = false;
		isQrDialogShowing = false;
		isAttGamePopupShowing = false;
		isRegGamePopupShowing = false;
		isTimerON = true;
		isEPreviewClicked = false;
		isMRPage = false;
		isUpdateProfileDialogClicked = false;
		isForMyOfferNoClaimedDialog = false;
		isFromDeepLink = false;
		isClaimedFromHTML = false;
		isAuthCodeHTMLFromRegAlert = false;
		isForAuthCodeHTMLScreen = false;
		isPatronConnectSuccess = false;
		isAuthCodeHTMLDownloadSuccess = false;
		isNmcHtmlPage = false;
		isNmcHtmlPageFromHome = false;
		isToRefreshProfileViaMoreNavigation = false;
		isMemberPageFromHome = false;
		isMemberPageFromList = false;
		isToShowAuthCodeHtmlInHome = false;
		isDlContentRedirectSuccess = false;
		isDlListRedirectSuccess = false;
		isDlExUrlRedirectSuccess = false;
		isMemberPageViaBeacon = false;
		isMemberPageWvFooter = false;
		isMemberPageFromPhotoGallery = false;
		isToRefreshProfileUponUC = false;
		isProfilePageVia723 = false;
		isHomeFromListAfterPullToRefresh = false;
		isHomeFromProfilePageVia723 = false;
		isHomeViaBeacon = false;
		isMyOfferFromListItemClick = false;
		isWebViewLoadedViaIpUrl = false;
		isAppForeground = false;
		isAppBackground = false;
		isAppKilled = false;
		monitoringActivity = null;
		isFromGame = false;
		mesgDialog = null;
		cancelDialog = null;
		appUpdateDialog = null;
		appUpdateMsgDialog = null;
		comWebErrDialog = null;
		beaconDialog = null;
		regGameDialog = null;
		attGameDialog = null;
		gameResDialog = null;
		tierInfoDialog = null;
		subClubDialog = null;
		enhancedPreviewDialog = null;
		myofferDialog = null;
		mesgDialogForUP = null;
		authCodeHTMLDialog = null;
		QrCodeDlg = null;
		appUpdateAlertDialog = null;
		commAlertDialog = null;
		commAlertNoAction = null;
		commonAlertDialog = null;
		selfKillDialog = null;
		isProgressDlgShowing = false;
		isSupportLocalDataFont = false;
		CommTermParam = null;
		MrScaleMap = null;
		fullPath_Image = "";
		mobSvcClient_ = null;
		dvcAppFeatures = new DeviceAppFeatures();
		payLoad = "";
		CompUrl = "";
		mrPushUrl = "";
		act = null;
		isHomeFromPush = false;
		isOnCreate = false;
		payLoadWithComp = false;
		payLoadWithMR = false;
		isMSUpdateReceived = false;
		toGoHome = false;
		isMP_ForSwipe = false;
		attGameEnabled = false;
		isPointBucketViaJson = false;
		isBeaconEnabled = false;
		isProcessing = false;
		quickViewLink = false;
		showPullToRefreshImg = true;
		no_of_times_onresume = -1;
		windowSize = 0;
		noCommWeb = -1;
		selectedItemType = -1;
		previousLeftSize = 0;
		previousRightSize = 0;
		isCheckForAllPer = false;
		isViaScannerCloseButton = false;
		isScannedDataEmpty = false;
		isInPinValidationPage = false;
		isVenuePage = false;
		isPreferencesPage = false;
		isInLocationPermissionDialog = false;
		isInBluetoothPermissionDialog = false;
	}

	// Called once from onCreate, before the receivers are registered. The static flags outlive an
	// Application object when the process is reused, so every one of them starts from its default
	// here.
	void resetAllFlags()
	{
		resetAppState();
	}

	/**
	 * The message shown when the biometric sensor is locked out after too many attempts: error
	 * code 1231's description. "" when none is configured, and the caller then shows its own text.
	 */
	public String getBiometricLockout() {
		String message = ReplaceNullsWithEmpty(GetErrorCodeDescription("1231"));
		// An unknown code comes back as "Unknown ... response", which is no message.
		if (message.toLowerCase().startsWith("unknown") && (message.toLowerCase().endsWith("response") || message.toLowerCase().endsWith("response.")))
			message = "";
		return message;
	}

	/**
	 * 1 when the CALL_PHONE permission is already granted, 0 when it still has to be requested.
	 */
	public static int callPermissionCheck() {
		Context appContext = (context != null) ? context : commAppContext;
		if (appContext == null)
			return 0;
		return ContextCompat.checkSelfPermission(appContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
	}

	public void initBeaconManager()
	{
		if(!CommApp.isBeaconEnabled)
			return;

		if(!isBLE_Supported())
			return;

		boolean shouldNotify = false;
		if(CommApp.beaconManager == null)
		{
			CommApp.beaconManager = BeaconManager.getInstanceForApplication(this);
			if(CommApp.beaconManager != null)
				CommApp.beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));

			CommApp.beaconManager.setBackgroundBetweenScanPeriod(0);
			CommApp.beaconManager.setBackgroundScanPeriod(1100);
			CommApp.beaconManager.setEnableScheduledScanJobs(false);
			shouldNotify = true;
		}
		else if(isMSUpdateReceived)
		{
			isMSUpdateReceived = false;
			shouldNotify = true;
		}
		backgroundPowerSaver = new BackgroundPowerSaver(this);

		if(shouldNotify)
		{
			if(CommApp.beaconManager != null)
				CommApp.beaconManager.bind(this); //notify onBeaconServiceConnect()
		}
	}

	public void insertBeaconRecordOnStackUponBeaconDetection(Nodes nodesObj)
	{
		ContentValues cvUIMsgStack = prepareUIMsgStackInsertData(nodesObj);
		UIMsgStack.InsertUIMsgStack(cvUIMsgStack);
		if(!isProcessing) // only when nothing else is being processed
		{
			DismissAlertPopups("");
			DismissDialogPopups("b" + cvUIMsgStack.getAsString("PopupSource"));
		}
	}

	public boolean isAllPermissionsOnForBeaconDetection() {
		int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
		int ACCESS_COARSE_LOCATION = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
		int ACCESS_BACKGROUND_LOCATION = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		boolean isLocationPermissionNeeded = (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED && ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED &&
				ACCESS_BACKGROUND_LOCATION != PackageManager.PERMISSION_GRANTED);
		int BLUETOOTH_CONNECT = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT);
		boolean isBluetoothPermissionNeeded = (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED && ACCESS_BACKGROUND_LOCATION != PackageManager.PERMISSION_GRANTED) || BLUETOOTH_CONNECT != PackageManager.PERMISSION_GRANTED ;
		boolean isLocationServiceEnabled = isLocationServiceEnabled();
		boolean isBluetoothEnabled = isBluetoothEnabled() ;
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if(isBluetoothPermissionNeeded || isLocationServiceEnabled == false || isBluetoothEnabled == false )
			{
				return false;
			}
			return true;
		}
		else {
			if(isLocationPermissionNeeded || isLocationServiceEnabled == false || isBluetoothEnabled == false)
			{
				return false;
			}
			return true;
		}
	}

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

    public boolean isIBeacon_Enabled() {
        return isBLE_Supported() && isBeaconEnabled;
    }

    public boolean isOSBeaconSupported() {
        return true;
    }

    public boolean isLocationServiceEnabled() {
        LocationManager locMgr = (LocationManager) getSystemService("location");
        boolean locationServicesOn = locMgr.isProviderEnabled("gps") || locMgr.isProviderEnabled("network");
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
        locOn = permissionType == 0 || permissionTypeBKG == 0;
        locOnBKG = (permissionType == 0 && permissionTypeCoarseLoc == 0) || permissionTypeBKG == 0;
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

    public boolean isSwipeOnly() {
        DatabaseHelper databaseObj = new DatabaseHelper(BaseActivity.getActivityContext);
        int nodeCount = databaseObj.getRecordsCount("Nodes");
        int swipeTypeNodeCount = databaseObj.GetRecordsCount("Nodes", " Purpose='SWIPE'");
        if (nodeCount > 0 && swipeTypeNodeCount == nodeCount) {
            return true;
        }
        return false;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        if (i == 20) {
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
        if (i > 20) {
            loadCommAppJNILib();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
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
        ClearMonitoringRegions();
        ClearRangingRegions();
        // One notifier of each kind serves every region (it looks the node up from the region), so
        // an entry is handled once; a reconnect replaces them.
        beaconManager.removeAllMonitorNotifiers();
        beaconManager.removeAllRangeNotifiers();
        ArrayList<Nodes> nodeList = Nodes.getNodesData();
        if (nodeList != null && nodeList.size() > 0) {
            int iCount = 0;
            while (iCount < nodeList.size()) {
                Nodes node = nodeList.get(iCount);
                final Region region = createRegion(node.UUID, node.Major, node.Minor, "" + iCount);
                if (region != null) {
                    if (beaconManager.getMonitoringNotifiers().isEmpty())
                    beaconManager.addMonitorNotifier(new MonitorNotifier() {
                        @Override
                        public void didEnterRegion(Region region2) {
                            if (CommApp.isSelfKillDialogvisible()) {
                                return;
                            }
                            CommApp.this.saveToPref("isDevLocationDeniedOnce", "");
                            CommApp.this.saveToPref("isBluetoothDeniedOnce", "");
                            DatabaseHelper databaseObj = new DatabaseHelper(BaseActivity.getActivityContext);
                            String uuidStr = region2.getId1().toString().toUpperCase();
                            String majorStr = region2.getId2().toString();
                            String minorStr = region2.getId3().toString();
                            final Nodes node2 = Nodes.getNode(uuidStr, majorStr, minorStr, null);
                            if (node2 == null) {
                                return;
                            }
                            String AccessLogFlag = ReplaceNullsWithEmpty(node2.AccessLogFlag);
                            BaseActivity baseactivity = BaseActivity.getActivityContext;
                            boolean isHandleBeacon = baseactivity.isToHandleBeaconDetection_GUI(node2);
                            CommApp.this.performRegionInAction(true, isHandleBeacon, node2, uuidStr, majorStr, minorStr);
                            if (AccessLogFlag.equals("1")) {
                                databaseObj.logDetails("NODE-IN", node2.ItemTransactionID, node2.NodeID, false);
                            }
                        }

                        @Override
                        public void didExitRegion(Region region2) {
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
                    if (beaconManager.getRangingNotifiers().isEmpty())
                    beaconManager.addRangeNotifier(new RangeNotifier() {
                        @Override
                        public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region2) {
                            if (CommApp.isSelfKillDialogvisible()) {
                                return;
                            }
                            CommApp.this.handleBeaconsDetected(collection);
                        }
                    });
                    if (node.Purpose != null && node.Purpose.equals("LOCATION")) {
                        try {
                            beaconManager.startMonitoringBeaconsInRegion(region);
                        } catch (RemoteException e) {
                        }
                    } else {
                        if (node.Purpose != null && node.Purpose.equals("SWIPE")) {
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
        if (deviceAppFeatures != null && deviceAppFeatures.length() != 0) {
            getDeviceAppFeatures(BaseActivity.getActivityContext, false);
        } else {
            this.m_SelectedItemType = 101;
            this.m_SelectedItemString = GetItemText(101);
            this.m_Data = Integer.toString(this.m_SelectedItemType);
            this.m_Data1 = "0";
            this.commandResult = Perform_Command(243, "");
            if (this.commandResult[0].equals("0")) {
                RxCommLog("Thread Run", "performCmdDAF Success");
                startThreadForDownloadHTML();
            }
        }
    }

    public void performCmdPatronMasterData() {
        String patronMasterData = getValueFromPref("PatronMasterData");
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
        if (CommTermParam == null) {
            return false;
        }
        String CurrentVersion = Integer.toString(versionCode);
        String ServerVersion = CommTermParam.szMobAppVer;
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
            Intent intent = packageManager.getLaunchIntentForPackage(packageIdentifier);
            if (intent != null) {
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

	public CommApp sharedInstance(Context Ctx){
		if(instance == null){
			instance = new CommApp();
		}
		return instance;
	}
	
	public ContentValues prepareUIMsgStackInsertData(Nodes curNodes)
	{
		ContentValues cv = new ContentValues();
		String pSource = "SWIPE";
		
		if(curNodes != null)
		{
			curNodes.Purpose = ReplaceNullsWithEmpty(curNodes.Purpose);
			
			if(curNodes.Purpose.toUpperCase().equals("LOCATION"))
			{
				if(curNodes.CompTypeDescription.toUpperCase().equals("GAME"))
				{
					pSource = "LOCATIONGAME";
				}
				else
				{
					pSource = "LOCATIONOFFER";
				}
			}
			else if(curNodes.Purpose.toUpperCase().equals("SWIPE"))
			{
				//pSource is already "SWIPE"
			}
			else
			{
				pSource = "";
			}
		}
		else
		{
			pSource = "";
		}
		
		curNodes.ShowClaimButton = ReplaceNullsWithEmpty(curNodes.ShowClaimButton);
		if(pSource.equals("LOCATIONOFFER") && ReplaceNullsWithEmpty(curNodes.NodeID).length()> 0){
			curNodes.ShowClaimButton.equals("0");
			pSource = pSource+"_"+curNodes.ShowClaimButton+"_"+curNodes.NodeID;
		}
		
		cv.put("PopupSource", pSource);
		cv.put("AttendancePoints", "");
		cv.put("AttendanceGameInfo", "");
		cv.put("NodeID", curNodes.NodeID);
		cv.put("GamePoints", "");
		cv.put("PerformActionMessage", "");
		cv.put("ItemType", "");
		cv.put("ItemTitle", "");
		cv.put("RecordedDateTime", GetCurrentDateTime_TimeStamp());
		cv.put("AttendanceTicketsCount", "");
		cv.put("PerformActionImageURL", "");
		
		return cv;
	}
	
	public void saveToPreferences(String key, String value){
		
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public void removeMissedBeacons(){
		String arr[]=new String[]{"PS_LOCATIONOFFER","PS_LOCATIONGAME","PS_SWIPE"};
		SharedPreferences.Editor editor = null;
		SharedPreferences prefs = null;
		prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		editor = prefs.edit();
		Map<String, ?> prefsMap = prefs.getAll();
		// remove every stored entry whose key contains one of the UI message stack prefixes
		for(int i=0;i < arr.length;i++){
			String removeKey=arr[i];
			for(Map.Entry<String, ?> entry : prefsMap.entrySet()){
				if(entry.getKey().contains(removeKey)){
					editor.remove(entry.getKey());
				}
			}
		}
		editor.commit();
	}
	
	public void removeOutDatedUiMsgStackEntryFromPref(){
		try{
			String arr[]=new String[]{"PS_LOCATIONOFFER","PS_LOCATIONGAME","PS_SWIPE"};
			for(int i=0;i < arr.length;i++){
				String removeKey=arr[i];
				String jsonData = getValueFromPref(removeKey);
				jsonData = ReplaceNullsWithEmpty(jsonData);
				if(jsonData.length() > 0){
					UIMsgStack prefObj = UIMsgStack.FromJson(jsonData);
					if(prefObj != null){
						String rd = formattedRecordedDate(prefObj.RecordedDateTime);
						String currentDate = GetCurrentDate();
						currentDate = ReplaceNullsWithEmpty(currentDate);
						if(!currentDate.equals(rd)){
							RemoveFromPref(removeKey);
						}
					}
				}
			}
		}catch(Exception e){}
		
	}
	
	public void saveSystemUpdatesToSysInfoUponTrans(SystemUpdates aSystemUpdates)
	{
		if(aSystemUpdates != null){
			try {
			aSystemUpdates.ApplySystemUpdatesNullCheck();
			int tmpuiSelfStartFlag = aSystemUpdates.uiSelfStartFlag;
			int tmpuiAppUpdateFlag = aSystemUpdates.uiAppUpdateFlag;
			 DatabaseHelper db = new DatabaseHelper(BaseActivity.getActivityContext);
			if (tmpuiSelfStartFlag == 1)
			{
			        ContentValues cv = new ContentValues();
			        cv.put("SelfStartFlag", Integer.toString(tmpuiSelfStartFlag));
			        cv.put("SelfStartFlagMsg", aSystemUpdates.szMessage);
			        db.update("SystemInfo",cv);
			}
			
			if (aSystemUpdates.uiCacheClearFlag == 1)
			{
				deleteCache(BaseActivity.getActivityContext);
			}
			if (tmpuiAppUpdateFlag != 0)
			{
				CommTermParam = getTerminlaParam();
				CommTermParam.ApplyTerminalParamNullCheck();
				
				ContentValues cv = new ContentValues();
				cv.put("AppUpdateFlag", Integer.toString(tmpuiAppUpdateFlag));
				cv.put("AppUpdateMessage", aSystemUpdates.szAppUpdateMessage);
				db.update("SystemInfo", cv);
			
			}
			if (aSystemUpdates.uiReset803SuccessFlag == 1)
			{
				BaseActivity.HandleReRegisterNotification(context);
			}
			if (aSystemUpdates.uiSet802Flag == 1)
			{
				ContentValues cv = new ContentValues();
				cv.put("su802Flag", "1");
				db.update("SystemInfo",cv);
			}
			if (aSystemUpdates.uiSet713Flag == 1)
			{
				ContentValues cv = new ContentValues();
				cv.put("su713Flag", "1");
				db.update("SystemInfo",cv);
			}
		   if (aSystemUpdates.uiSetSelfKillFlag == 1)
		   	{
				 saveToPref("SelfKillFlag", "1");
			   	}
			if (aSystemUpdates.uiSetDeviceUnlockFlag == 1)
				{
					saveToPref("SelfKillFlag", "0");
					resetDeviceLock();
				}
			if (aSystemUpdates.uiMasterUpdatedFlag == 1)
			{
				saveToPref("MasterUpdatedFlag","1");
			}
			String szSystemID=ReplaceNullsWithEmpty(aSystemUpdates.szUcSystemID);
			szSystemID=szSystemID.trim();
			if(szSystemID.length() > 0)
			{
				String savUcSystemID="";
				savUcSystemID=savUcSystemID+aSystemUpdates.szUcSystemID;
				saveToPref("ucSystemID",savUcSystemID);
			}
			if(aSystemUpdates.uiReRegisterFlag == 1)
			{
				String savReRegisterFlag="";
				savReRegisterFlag=savReRegisterFlag+aSystemUpdates.uiReRegisterFlag;
				saveToPref("ReRegisterFlag",savReRegisterFlag);
				
				isGameView = false;
				isMRPage = false;
				String tmppayload=getValueFromPref("PushUpdate");
				if(tmppayload != null && tmppayload.equals("4|512")){
					saveToPref("PushUpdate","");
				}
			}
			} catch(Exception e){
			
			}
		}
		
	}
	
	public void saveUpdatesWhileProcessing(String PushUpdate,String PushSystemID){
		
		if(PushSystemID == null || PushSystemID.length() == 0)
			PushSystemID = getAppSystemId();
        saveToPref("PushSystemID",PushSystemID);

        //to save updates while processing another message.
        String tmpPushUpdate=ReplaceNullsWithEmpty(PushUpdate);
        if(tmpPushUpdate.startsWith("2") ||
                tmpPushUpdate.equals("4|16")||
                tmpPushUpdate.startsWith("1")) {
            saveToPref("PushUpdate", tmpPushUpdate);
        }

        if (tmpPushUpdate.equals("4|64")){
			payLoad="";
			saveToPref("su802Flag",tmpPushUpdate);
		}else if(tmpPushUpdate.equals("4|128")){

			payLoad="";
			saveToPref("su713Flag",tmpPushUpdate);
		}
		
	}
	
	public void saveToPref(String key, String value){
    	SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    SharedPreferences.Editor editor = sharedPreferences.edit();
	    
	    if(sharedPreferences.contains(key)){
	    	editor.remove(key);
	    	editor.commit();
	    }
	    
	    SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
	    editor1.putString(key, value);
	    editor1.commit();
    }
	
	public void resetItemType(){
	}
	
	public void resetDeviceLock(){
		    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			String tmpSelfKillFlag="";
	        if (prefs != null)
	        {
	        	tmpSelfKillFlag=prefs.getString("SelfKillFlag","");
	            if(tmpSelfKillFlag != null && tmpSelfKillFlag.equals("0"))
	            {
	                // Dismiss dialog if it is still on screen.
	                DismissDialogsForDeviceUnlock();
	                String splashScreenOnForeground=prefs.getString("splash","");
	                splashScreenOnForeground=ReplaceNullsWithEmpty(splashScreenOnForeground);
	                if(!splashScreenOnForeground.equals("1")){
	                	saveToPref("PromptForBT", "1");
	                	isBeaconBound = false;
	                	BaseActivity.getActivityContext.promptUserForBlueTooth();
	                }
	            }
	        }
		
	}
	
	public void restartBeaconUponLocEnable(){
		
		if(!isAppLocationEnabled()){
			isCheckForAllPer = true;
		}
		if(isCheckForAllPer){
			if(isAllPermissionsOnForBeaconDetection()) {
				isCheckForAllPer = false;
				disableBluetooth();

				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}

				enableBluetooth();
			}
			
		}
	}

	public int[] screenResolution(Activity activity){
        DisplayMetrics displayMetrics = null;
        int width = 0;
        int height = 0;
        int screenSize[] = {0,0};
        try {
            displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
            screenSize[0] = width;
            screenSize[1] = height;
        }catch(Exception e){

        }

        return screenSize;
    }

	class DownloadHTMLRunnable implements  Runnable{

		@Override
		public void run() {
			try {
				DownloadRegAndAuthCodeHTML();
			} catch (Exception e) {
				e.toString();
			}
		}
	}

	public void startThreadForDownloadHTML(){

		DownloadHTMLRunnable d=new DownloadHTMLRunnable();
		new Thread(d).start();
	}

	class SendBeaconNotificationThread extends Thread {
		NotificationManagerCompat notificationManager;
		private NotificationCompat.Builder mBuilder;
		Nodes node=null;

		public SendBeaconNotificationThread(Context context1,Nodes node){
			super();
            CommApp.this.context1 = context1;
			this.node=node;
		}
		
		@SuppressLint("NotificationTrampoline")
		@Override
		public void run()
		{
			if(!isAppUpdateDialogvisible() &&
					!isSelfKillDialogvisible()) {
				String node_description = "";
				String beaconReviveString = "";
				if (this.node != null) {
					if (this.node.NodeDescription != null && this.node.NodeDescription.length() > 0) {
						node_description = node_description + this.node.NodeDescription;
					}
					if (this.node.NodeEntryImagePath != null && this.node.NodeEntryImagePath.length() > 0) {
						String imgPath = handleNewLine(this.node.NodeEntryImagePath);
						node_description = handleNewLine(node_description) + " " + imgPath;
					}
				}

				if (this.node != null) {
					// node fields joined with "~", handed to the notification tap handler
					beaconReviveString =  this.node.Purpose +
							"~" +  this.node.NodeDescription +
							"~" +  this.node.NodeEntryImagePath +
							"~" +  this.node.CompType +
							"~" +  this.node.CompTypeDescription +
							"~" +  this.node.ComptypeButtonText +
							"~" +  this.node.ComptypeImageURL+
							"~" +  this.node.ItemTransactionID+
							"~" +  this.node.ItemTransactionDetailID+
							"~" +  this.node.AndroidQueryString+
							"~" +  this.node.NodeID+
							"~" +  this.node.ShowClaimButton+
							"~" +  this.node.AccessLogFlag;

				}
				
				Date nowDate = Calendar.getInstance().getTime();
				SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy   hh:mm a");
				String now = df.format(nowDate);
				Intent notifyIntent = null;
				NotificationManager mNotificationManager = (
						NotificationManager) context1.getSystemService(Context.NOTIFICATION_SERVICE);
				mBuilder = new NotificationCompat.Builder(context1);
				mBuilder.setDefaults(Notification.DEFAULT_SOUND);
				if (Build.VERSION.SDK_INT >= 26) {
					int importance = NotificationManager.IMPORTANCE_HIGH;
					NotificationChannel mChannel = new NotificationChannel(
							NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);

					mChannel.enableLights(true);

					mChannel.enableVibration(true);
					mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

					mBuilder = new NotificationCompat.Builder(context1, NOTIFICATION_CHANNEL_ID);
					mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

					mNotificationManager.createNotificationChannel(mChannel);
					Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					mBuilder.setSound(notificationSound);
				}

				if(Constant.isAppSupportBlackColorAppIconBkg(getAppSystemId())){
					mBuilder.setSmallIcon(R.drawable.notify);
				}else {
					mBuilder.setSmallIcon(R.drawable.app_icon);
				}

				RemoteViews customLayout = new RemoteViews(getPackageName(), R.layout.custom_notification);

				customLayout.setImageViewResource(R.id.notification_image,R.drawable.app_icon);
				customLayout.setTextViewText(R.id.notification_title, context1.getString(R.string.app_name));
				customLayout.setTextViewText(R.id.notification_text,node_description);
				customLayout.setTextViewText(R.id.notification_date,now);

				mBuilder.setContent(customLayout);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

					notifyIntent = new Intent(context, NotificationtrampolineActivity.class);
				} else {
					notifyIntent = new Intent(context1, MyReceiver.class);
				}
				notifyIntent.putExtra("is_beacon_ln", true);
				notifyIntent.putExtra("beacon_ln_string", beaconReviveString);
				notifyIntent.setAction(Long.toString(System.currentTimeMillis()));
				notifyIntent.setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TASK);

				PendingIntent pendingIntent;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					pendingIntent = TaskStackBuilder.create(context1)
							.addNextIntent(notifyIntent)
							.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

				} else {
					pendingIntent =
							PendingIntent.getBroadcast(context1, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				}
				mBuilder.setContentIntent(pendingIntent);
				mBuilder.setAutoCancel(true);
				String strBNID=CommApp.ReplaceNullsWithEmpty(this.node.NodeID);
				if(strBNID.length() > 0)
				{
					BNID = CommApp.parseStringToInteger(strBNID);
				}
				mNotificationManager.notify(BNID, mBuilder.build());
			}
		}

		@Override
		public synchronized void start() {
			super.start();
            notificationManager = NotificationManagerCompat.from(context1);
		}
	}

	public void stopiBeaconManager(){
		ClearMonitoringRegions();
		ClearRangingRegions();
		if(beaconManager != null){

			beaconManager.unbind(this);

			beaconManager = null;
		}
	}

	public void setCurrentActivity(Activity activity){
		currentActivity=activity;
	}

	public void setMonitoringActivity(Activity activity){ monitoringActivity = activity; }

	public void showSelfKillModalDialog(Activity activity,String message)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String title = getResources().getString(R.string.system_name);
		if(prefs != null)
		{
			String strTemp;
			strTemp = prefs.getString("sysName","");
			if(strTemp != null)
			{
				if(strTemp.length() > 0)
				{
					title=strTemp;
				}
			}
			
		}
		
		if(activity != null && !activity.isFinishing()){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

			alertDialogBuilder.setCancelable(false).setTitle(title).setMessage(message);

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.setCanceledOnTouchOutside(false);
			CommApp.selfKillDialog = alertDialog;
			alertDialog.show();
		}
	}

}
