package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import com.common.activities.BlueToothReceiver;
import com.common.activities.LocationReceiver;
import com.game.classes.PatronMasterData;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.product.util.GPSTracker;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.MessageDialogForUpdateprofile;
import com.velverio.dialogs.MessageDialogSelfStart;
import com.velverio.dialogs.RxPopupDialog;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;

/**
 * SuppressLint("NewApi") silences lint for calls above the minimum API level in this class, so any
 * such call here needs its own runtime SDK check. BeaconConsumer makes this Application the object
 * that receives beacon service binding.
 */
@SuppressLint("NewApi") public class CommApp extends Application implements BeaconConsumer {

	// Native communication library
	static {
		// Runs once, when the class is first initialized and before any instance exists. If the
		// native library cannot be found or loaded, an UnsatisfiedLinkError is thrown here and the
		// class is unusable.
		System.loadLibrary("rxpatronCommunication");
	}

	public boolean mobSvcNodes_OnStartupFlag;
	/**
	 * Not final, so it can be switched at runtime. Every reader sees the change because the field
	 * is static.
	 */
	public static boolean ENABLE_AND_LOG = false;
	File contactsDir;
	private static Context context;
	public static boolean msNodesInitDownloadFlag = false;
	public static boolean msNodesDowloadedFlag = false;
	public static boolean isToBindForOnNewIntent = false;
	public static boolean isBeaconBound = false;
	public static int BNID = 3;
	public static String NOTIFICATION_CHANNEL_ID = "NotificationPush";
	public static String NOTIFICATION_CHANNEL_NAME = "NP";

	/**
	 * Static flags like these last as long as the process. They survive Activity recreation, but
	 * they return to their initial values when the process is killed and restarted.
	 */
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
	/**
	 * Held in a static field, so the Activity stays reachable after it is destroyed until this is
	 * set back to null.
	 */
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
	 * Static as well, so the same rule holds: clear it when the Activity goes away.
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
	public int m_MS_Network_FailCnt;
	public int MSTotalCount;
	public int MSFailureCount;
	public int MSEmptyCount;
	public int MSSuccessCount;
	public int MSFetchLimit;
	public int MSPageCount;
	public int MSNoOfPages;
	public int RxLog;

	public int downloadInitiatedFlag;
	public boolean errorFlag;
	public boolean forGoogleAuth;

	/**
	 * Built once at class initialization and shared by every user of the class.
	 */
	public static DeviceAppFeatures dvcAppFeatures = new DeviceAppFeatures();

	/**
	 * Evaluated once during static initialization, in declaration order, before onCreate of any
	 * instance. It keeps whatever getAppContext returns at that moment and does not follow later
	 * changes.
	 */
	public static Context commAppContext = getAppContext();

	// ////*******Message Type**********************************************************************************************************************
	public static final int ITEM_NONE = 0;
	/**
	 * Item type values are not contiguous. Look them up by name rather than deriving one from
	 * another.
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
	/**
	 * The facility values jump from 99 to 103 and from 105 to 112, so a facility number can't be
	 * turned into its constant by adding an offset.
	 */
	public static final int ITEM_FACILITIES1 = 98;
	public static final int ITEM_FACILITIES2 = 99;
	public static final int ITEM_QUICKVIEWS = 100;
	public static final int ITEM_DAF = 101;
	/**
	 * 103 is also the value of ITEM_CONTACT_US. The two can't be told apart by value, and they
	 * can't both be case labels in one switch.
	 */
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
	/**
	 * 34 and 23 sit below the other item values. 23 equals TRANS_VALIDATE_MEMBER_851 and 51 equals
	 * TRANS_PATRON_REGISTRATION_871, so item and transaction IDs must not share one dispatch.
	 */
	public static final int ITEM_PROMOTION = 34;
	public static final int ITEM_PHOTOGALLERY = 23;

	public static final int ITEM_PATRONWALLETTYPE = 128;



	// /// ******Self update Parameter**********
	public static final String SU_SELF_START = "4|2";
	/**
	 * The number after the bar is a different power of two in each constant, from 2 through 512.
	 * The value is compared as a whole string, so a new entry needs a string not already used
	 * here.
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
	 * JNI message IDs are plain ints. A new one must not reuse 3, 4, 28 or 60 to 63.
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

	public static TerminalParam CommTermParam;

	// ////////////////Mobile service
	// **********************************************************************************************************************************************************************************
	public static final String INBOX_TABLE="NotificationInbox";
	public static final String UIMSGSTACK_TABLE="UIMsgStack";
	public static final String SYSTEM_INFO="SystemInfo";
	public static final String MS_NODES_TABLE="Nodes";

	/* Node Type to update*/
	public final static String MASTER_UPDATE_TYPE="1";
	/**
	 * Update types are strings, so compare them with equals, not ==.
	 */
	public final static String OP_UPDATE_TYPE="2";

	public  MobileServiceClient mClient;
	public static MobileServiceClient mobSvcClient_;
	public String mobSvcNodes_PDT = "";
	public String mobSvcURL = "";

	/**
	 * Null until assigned, so callers must create the map before using it.
	 */
	public static HashMap<String, PatronMasterData>  MrScaleMap;

	public final static String _MRCompType="MEMBERSHIPEXPIRY";

	public boolean updateLastUpdatedTimeFlag;

	public boolean m_ProcessFlag;

	/**
	 * The number at the end of each TRANS name is not the constant's value. For example,
	 * TRANS_BALANCE_CHECK_720 is 38. The values in this group are all distinct, and a new one must
	 * keep them so.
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
	/**
	 * 243 lies far outside the range of the other transaction values.
	 */
	public static final int TRANS_GET_MASTER_DATA_501 = 243;
	public static final int TRANS_NEW_TERMINAL_SETUP_802 = 18;

	public static final int TRANS_VALIDATE_MEMBER_851 = 23;

	public static final int ITEM_CONTACT_US = 103;

	public static String fullPath_Image="";
	/**
	 * The Application object itself. It lives for the whole process, so holding it does not pin
	 * any Activity.
	 */
	final Context appContext = this;

	public int m_SelectedItemType;
	public String m_SelectedItemString;
	/**
	 * -1 is outside every ITEM_ value above, including ITEM_NONE (0), so it can't be mistaken for
	 * a real type.
	 */
	public static int selectedItemType = -1;


	String[] commandResult;

	String beaconRegionLabel = "BEACON REGION";
	public boolean localBeaconDAF = false;
	public boolean remoteBeaconDAF = false;
	public static BeaconManager beaconManager;
	private BackgroundPowerSaver backgroundPowerSaver;
	public boolean isBeaconManagerStarted = false;


	public boolean isCheckForAllPer= false;
	public String dUIDFor501MyOffer = "";
	public boolean isFromDevScanDeepLink = false;
	public String systemIDFromSmartLink = "";
	public boolean errorCodeFlag = false;
	public boolean isPinValidated = false;
	public boolean isCompClaimedOverProfilePage = false;
	public boolean RXSMARTPRINT = false;
	public String deepLinkForSplash = "";

	public  static AlertDialog appUpdateAlertDialog;
	public  static AlertDialog selfKillDialog;
	public  static RxPopupDialog appUpdateDialog;
	public  static RxPopupDialog appUpdatePopupDialog;
	public static RxPopupDialog locPermissionDialog;
	public static RxPopupDialog bluetoothPermissionDialog;
	public static RxPopupDialog PushNotificationPermissionDialog;
	public static RxPopupDialog beaconDialog;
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
	/**
	 * Kept separately from the lists, so it must be updated whenever PreviousLeftTextArray or
	 * PreviousLeftUrlArray changes size.
	 */
	public static int previousLeftSize = 0;

	public static ArrayList<String> PreviousRightTextArray;
	public static ArrayList<String> PreviousRightUrlArray;
	/**
	 * Same rule for the right-hand lists.
	 */
	public static int previousRightSize = 0;

	public String m_Password;
	public String m_Username;
	public String MobKey = "ABCDEFGHIJK";
	public static int windowSize;
	public static String tab_events_text;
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
	public String m_AppVersionName;
	public int m_AppVersionCode;
	Activity currentActivity = null;
	String updateAvailableTitle = "Update Available";
	String extraText = "";
	PackageInfo appPackageInfo = null;

	public String m_Data;
	public String m_Data1;
	public String m_Data2;
	public String m_ProtocolData;
	public String m_SystemID;

	private static CommApp instance;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds it. The Application is
	 * created on the main thread, so posts run there.
	 */
	Handler handler = new Handler();

	public Context context1 = null;

	GPSTracker gpsTracker;

	double latitude;
	double longitude;

	public static MessageDialog commonAlertDialog;
	public static MessageDialog appUpdateMsgDialog;
	public static MessageDialog cancelDialog;
	public static MessageDialog comWebErrDialog;
	public static MessageDialog mesgDialog;
	public static MessageDialogForUpdateprofile mesgDialogForUP;
	public static MessageDialogSelfStart mesgDialogSelfStart;
	SharedPreferences preferences;
	public BlueToothReceiver mReceiver;
	public LocationReceiver mGpsSwitchStateReceiver;
	public static AlertDialog commAlertDialog;
	public static AlertDialog commAlertNoAction;


}
