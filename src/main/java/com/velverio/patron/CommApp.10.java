package com.velverio.patron;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import androidx.core.content.ContextCompat;

import com.common.activities.BaseActivity;
import com.common.ms.MSNodes;
import com.common.ms.Nodes;
import com.game.classes.PatronMasterData;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.product.util.Constant;
import com.velverio.api.WheelMenuData;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.MessageDialogForUpdateprofile;
import com.velverio.dialogs.RxPopupDialog;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;

import velverio.patron.common.R;

/**
 * Application object holding the app-wide static state shared by activities. It is also the beacon
 * consumer bound in initBeaconManager.
 */
@SuppressLint("NewApi")
public class CommApp extends Application implements BeaconConsumer
{
	public native String getUpdateRecordByItemType(int itemType);
	String[] commandResult;
	public native TerminalParam getTerminlaParam();
	public native TicketRecord[] getTicketRecord();

	public String m_SelectedItemString;
	public int m_SelectedItemType;
	public String m_Data;
	public String m_Data1;
	public static TerminalParam CommTermParam;
	public static HashMap<String, PatronMasterData> MrScaleMap;
	public static DeviceAppFeatures dvcAppFeatures;
	public static String mrPushUrl;

	double longitude;

	Activity currentActivity = null;
	String updateAvailableTitle = "Update Available";

	public static String fullPath_Image;
	public static boolean isProgressDlgShowing;
	public static String payLoad;
	public static String CompUrl;
	public static Activity act;
	public static boolean isHomeFromPush;
	public static boolean isOnCreate;
	public static boolean payLoadWithComp;
	public static boolean payLoadWithMR;
	public static boolean isMSUpdateReceived;
	public static boolean toGoHome;
	public static boolean isMP_ForSwipe;
	public static boolean isBeaconEnabled;
	public static boolean isPointBucketViaJson;
	public static boolean isSupportLocalDataFont;

	public static int noCommWeb;

	public static boolean isPreviewHTMLShowing;
	public static boolean isQrDialogShowing;
	public static boolean isAttGamePopupShowing;
	public static boolean isRegGamePopupShowing;
	public static boolean isGameView;
	public static boolean isForMyOfferListFromGameView;

	public static int selectedItemType;
	public static MobileServiceClient mobSvcClient_;
	public static int windowSize;
	public static int previousLeftSize;
	public static int previousRightSize;
	public static boolean isTimerON;

	public static boolean isEPreviewClicked;
	public static boolean isProcessing;

	public static boolean isMRPage;

	public static boolean showPullToRefreshImg;
	public static int no_of_times_onresume;

	public static boolean isFromGame;
	public static boolean isInLocationPermissionDialog;
	public static boolean isInBluetoothPermissionDialog;

	public static Activity monitoringActivity;

	public static boolean isUpdateProfileDialogClicked;
	public static boolean isForMyOfferNoClaimedDialog;
	public static boolean isFromDeepLink;
	public static boolean isClaimedFromHTML;
	
	public static boolean quickViewLink;
	public static boolean attGameEnabled;

	public static boolean isAuthCodeHTMLFromRegAlert;

	public static boolean isForAuthCodeHTMLScreen;

	public static boolean isPatronConnectSuccess;

	public static boolean isAuthCodeHTMLDownloadSuccess;

	public static boolean isNmcHtmlPage;
	public static boolean isNmcHtmlPageFromHome;

	public static boolean isToRefreshProfileViaMoreNavigation;

	public static boolean isMemberPageFromHome;

	public static boolean isMemberPageFromList;

	public static boolean isToShowAuthCodeHtmlInHome;

	public static boolean isDlContentRedirectSuccess;
	public static boolean isDlListRedirectSuccess;
	public static boolean isDlExUrlRedirectSuccess;

	public static boolean isMemberPageViaBeacon;

	public static boolean isAppForeground;

	public static boolean isMemberPageWvFooter;
	public static boolean isMemberPageFromPhotoGallery;

	public static boolean isToRefreshProfileUponUC;

	public static boolean isProfilePageVia723;

	public static boolean isHomeFromListAfterPullToRefresh;
	public static boolean isHomeFromProfilePageVia723;

	public static MessageDialog  mesgDialog;
	public static MessageDialog  cancelDialog;
	public static RxPopupDialog appUpdateDialog;
	public static MessageDialog  appUpdateMsgDialog;
	public static MessageDialog  comWebErrDialog;
	public static RxPopupDialog beaconDialog;
	public static RxPopupDialog authCodeHTMLDialog;
	public static RxPopupDialog QrCodeDlg;
	public static RxPopupDialog regGameDialog;
	public static RxPopupDialog attGameDialog;
	public static RxPopupDialog gameResDialog;
	public static RxPopupDialog tierInfoDialog;
	public static RxPopupDialog subClubDialog;
	public static RxPopupDialog enhancedPreviewDialog;
	public static RxPopupDialog myofferDialog;

	public static MessageDialogForUpdateprofile mesgDialogForUP;

	public static AlertDialog appUpdateAlertDialog;
	public static AlertDialog commAlertDialog;
	public static AlertDialog commAlertNoAction;
	public static MessageDialog commonAlertDialog;
	public static AlertDialog selfKillDialog;

	// for tab custom text arrangement
	public static String tab_activities_text;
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
	public static String tab_profile_text;
	public static String tab_myprofile_text;
	public static String	tab_myOffer_text;
	public static String	tab_myRewards_text;
	public static String	tab_ic_text;
	public static String	tab_offer_text;
	public static String	tab_events_text;
	public static String	tab_myclub_text;
	public static String	tab_more_text;

	/**
	 * Loads tab labels through command 243 and stores them in shared preferences and the tab text
	 * fields.
	 */
	public void getTabButtonText(Context ctx, String typeID, boolean needToStopTimer)
	{
		// A null context returns before any state changes. typeID must not be null, as equals is
		// called on it.
		if(ctx == null) return;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor spEdit = sp.edit();

		m_SelectedItemType = 97;
		m_SelectedItemString = GetItemText(97);
		m_Data = Integer.toString(m_SelectedItemType);
		m_Data1 = typeID;
		commandResult = Perform_Command(243, "");

		// For typeID "0" the resource defaults are written whatever the command result. Any tab
		// the item list below does not name therefore keeps its default label.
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

		// Items are read only when the command returns "0". Otherwise the stored labels stay as
		// they are.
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
						// EVENT, WHATSUP and MOREMENU are tested by separate ifs, and the else-if
						// chain only starts at PROMOTION. EVENT and WHATSUP are ignored when
						// Constant.isSupportActivitiesToURL is true for the system ID, leaving the
						// stored text in place.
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

							// When the system ID asks for default profile text, the server label
							// is replaced by the tab_profile resource for both MEMBER and
							// MEMBERCONNECT.
							if(Constant.isAppSupportDefaultProfileTextInTabBar(getAppSystemId()))
								textValue=getResources().getString(R.string.tab_profile);

							// Only MEMBER also sets the profile tab. Both actions set the
							// my-profile tab.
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
							// FACILITIES1 and 3 to 12 are kept only in instance fields and are not
							// saved to preferences. FACILITIES2 is also stored as
							// tab_bottleshop_text.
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

			// The flag is cleared only after a successful command result. The length check skips
			// rewriting a value that is already empty.
			if(getValueFromPref("MasterUpdatedFlag").length() > 0)
			{
				saveToPref("MasterUpdatedFlag", "");
			}
		}
		// The timer flag is cleared whenever requested, even when the command failed.
		if(needToStopTimer)
			BaseActivity.monitoringTimerProcessFlag = false;
		spEdit.commit();
	}

	// Wheel menu entries are separated by '^', each entry is "SystemID|Title|HtmlUrl"
	public ArrayList<WheelMenuData> getWheelMenuHTMLInfo()
	{
		// Called first because the menu is read from CommApp.dvcAppFeatures below.
		getDeviceAppFeatures(BaseActivity.getActivityContext, false);
		// The shared list is replaced on every call, so lists returned earlier keep their old
		// entries.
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
							// An entry made only of '|' characters splits to an empty array and is
							// skipped, yet Index still uses i, so indexes can have gaps. An empty
							// entry between two '^' yields one empty field and is added with an
							// empty SystemID.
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
										// With no '/' in the URL, lastIndexOf gives -1, so the
										// whole URL becomes the file name.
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
			// Copies in 1 KB chunks until read returns -1 at end of file.
			while((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			in.close();
			out.flush();
			out.close();
			// The source is deleted only after the whole copy completed. Any exception skips this
			// and leaves the source in place.
			new File(sourcePath).delete();
		}
		catch (Exception e)
		{
			Log.e("tag", e.getMessage());
		}
	}

	/**
	 * Acts on a '|'-separated table list only after an MS update was received.
	 */
	public void handleMSNodesSync_Push(String tableNames)
	{
		if(tableNames != null && tableNames.trim().length() > 0 && isMSUpdateReceived)
		{
			// The beacon manager is stopped for any non-empty list, even one without a Nodes
			// table.
			stopiBeaconManager();
			String[] tables = tableNames.split("\\|");
			for(int i = 0; i < tables.length; i++)
			{
				// Matching is case-insensitive. Each "Nodes" entry constructs its own MSNodes, so
				// a duplicated name constructs it twice.
				if(ReplaceNullsWithEmpty(tables[i]).toUpperCase().equals("Nodes".toUpperCase()) && isIBeacon_Enabled())
				{
					new MSNodes(false, "");
				}
			}
		}
	}

	/**
	 * Joins the '|'-separated parts with single spaces, e.g. "a|b|c" becomes "a b c" and "a||b"
	 * becomes "a  b". Trailing '|' characters are dropped by split, so "a|" becomes "a". text must
	 * not be null.
	 */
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
		// Not every field resets to false: isTimerON and showPullToRefreshImg go to true, and
		// no_of_times_onresume, noCommWeb and selectedItemType go to -1.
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
		// Dialog references are only dropped here. Nothing is dismissed.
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
		// dvcAppFeatures is reset to a fresh object rather than null, so its readers still get a
		// non-null value.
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

	public void initBeaconManager()
	{
		// Returns without touching the manager when beacons are off or BLE isn't supported.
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

			// A 1100 ms background scan with no pause between scans keeps scanning continuously in
			// the background. Scheduled scan jobs are turned off.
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
		// A new BackgroundPowerSaver is created on every call that passes the two guards.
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
			// The record stays queued either way. The dismiss key is "b" followed by the record's
			// PopupSource.
			DismissDialogPopups("b" + cvUIMsgStack.getAsString("PopupSource"));
		}
	}

	public boolean isAllPermissionsOnForBeaconDetection() {
		int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
		int ACCESS_COARSE_LOCATION = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
		int ACCESS_BACKGROUND_LOCATION = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		// Below Android 12, any one of fine, coarse or background location counts as granted.
		boolean isLocationPermissionNeeded = (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED && ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED &&
				ACCESS_BACKGROUND_LOCATION != PackageManager.PERMISSION_GRANTED);
		int BLUETOOTH_CONNECT = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT);
		// On Android 12 and later this needs BLUETOOTH_CONNECT plus either fine or background
		// location. Coarse location alone is not enough here, unlike the pre-12 branch below.
		boolean isBluetoothPermissionNeeded = (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED && ACCESS_BACKGROUND_LOCATION != PackageManager.PERMISSION_GRANTED) || BLUETOOTH_CONNECT != PackageManager.PERMISSION_GRANTED ;
		boolean isLocationServiceEnabled = isLocationServiceEnabled();
		boolean isBluetoothEnabled = isBluetoothEnabled() ;
		// In both branches granted permissions are not sufficient: the location service and
		// Bluetooth must also be switched on.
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
}
