package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.common.activities.BaseActivity;
import com.common.activities.CommonListActivity;
import com.common.activities.MembershipDetails;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.altbeacon.beacon.BeaconConsumer;

@SuppressLint("NewApi")
public class CommApp extends Application implements BeaconConsumer {
	/**
	 * Filled by Frame713Record.
	 */
	public String m_ProtocolData;
	public String m_Data;
	public String m_Data1;
	public String m_Data2;
	public String m_AppVersionName;

	/**
	 * Reset to zero by InitMobSvcParams in reset mode.
	 */
	public int m_MS_Network_FailCnt;

	public int m_SelectedItemType;

	public int RxLog;

	public boolean updateLastUpdatedTimeFlag;

	public boolean localBeaconDAF = false;

	double numericValue;

	String beaconRegionLabel = "BEACON REGION";

	/**
	 * Returns null when the text does not match; only ParseException is caught. The pattern has no
	 * zone, so the time is read in the device default time zone.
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
			// This read comes after the SelfStartFlag write above, so a self-start flag stored in
			// this same call can be picked up, pushed as a UI message and cleared in one pass. The
			// message is queued before the flag is reset to "0".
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
			// The 713 flag is stored only when the server sets it and the caller asks for it.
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
			// System ids are compared without regard to case. The list reloads only when the
			// visible activity is the CommonListActivity with activityInt 8.
			if (CommApp.isCompClaimedOverMyOfferList && currAppSystemId.toUpperCase().equals(appSystemId.toUpperCase())) {
				if (BaseActivity.getActivityContext != null && CommonListActivity.getActivityContext != null && BaseActivity.getActivityContext == CommonListActivity.getActivityContext && CommonListActivity.getActivityContext.activityInt == 8) {
					CommonListActivity.getActivityContext.loadListData(false, false, 1);
				}
			}

			// The flag is cleared only when the profile is actually refreshed; otherwise it stays
			// set for a later call.
			if (isCompClaimedOverProfilePage) {
				if (BaseActivity.getActivityContext != null && MembershipDetails.getActivityContext != null && BaseActivity.getActivityContext == MembershipDetails.getActivityContext ) {
					isCompClaimedOverProfilePage = false;
					MembershipDetails.getActivityContext.refreshProfileData();
				}
			}
		}
	}

	public int downloadInitiatedFlag;

		public int MSFetchLimit;
		public int MSNoOfPages;
		public int MSPageCount;
		public int MSTotalCount;
		public int MSSuccessCount;
		public int MSFailureCount;
		public int MSEmptyCount;
		public boolean errorFlag;

	public void InitMobSvcParams(int pagecount, int DownloadInitiatedFlag,
			int fetchlimit, int textage, boolean is_reset_flag_in_edit_mode) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		if (sp != null) {
				mobSvcURL = sp.getString("moburl", "");
			Log.i(beaconRegionLabel, "InitMobSvcParams: MOBURL" + mobSvcURL.toString());
		}

		// The client is rebuilt on every call, whatever the reset flag says. If the URL is
		// rejected, the exception is only printed and mClient keeps its previous value.
		try {
			mClient = new MobileServiceClient(mobSvcURL, MobKey,
					BaseActivity.getActivityContext);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// Counters, the fetch limit and the network failure count are reset only in reset mode, so
		// a plain call only refreshes the URL and the client.
		if (is_reset_flag_in_edit_mode == true) {
			// Must be set before ResetCounts, which reads downloadInitiatedFlag to decide whether
			// to add a page.
			this.downloadInitiatedFlag = DownloadInitiatedFlag;
			this.MSFetchLimit = fetchlimit;
			ResetCounts(pagecount, textage);
			this.updateLastUpdatedTimeFlag = false;
			m_MS_Network_FailCnt = 0;
		}
	}

	/**
	 * MSPageCount gets one extra page when a download was initiated; for example, pagecount 3 with
	 * downloadInitiatedFlag 1 gives 4. All other counters and errorFlag start from zero.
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

	/*************************************************************
	 *
	 * Initializing the mobile service client
	 *
	 *************************************************************/
	public String mobSvcURL = "";
	public String MobKey = "ABCDEFGHIJK";
	public MobileServiceClient mClient ;

	public native int IsTimeout();

	public native int UpdateMemberInfo(String s1, String s2);

	public native int UpdateMemberDetails(String s1, String s2);

	public native String FileRead();

	public native String GetItemText(int ItemType);

	public native String GetErrorCodeDescription(String s1);

	public native int GetEmailBufferLength();

	public native String GetLibVersion();

	public native int ResetItemType(int itemType);

	public native String[] PerformCommand(int ix1, String ix2, String ix3,
			String ix4, String ix5, String ix6, String ix7, String ix8,
			String ix9, int ix10, int ixTransactionalApp, String appSystemId,
			String unused1, String unused2, String unused3, String unused4,
			String unused5);

	/**
	 * Command 61 is in the no-dismiss list, so initialising leaves popups open.
	 */
	public void PerformCommandInIt() {
		Perform_Command(61,"");
	}

	public void SetCurrAppSystemId(String currAppSystemId) {
		saveToPref("currSysId", currAppSystemId);
	}

	/**
	 * An empty id makes Perform_Command fall back to the app system id.
	 */
	public void ResetCurrAppSystemId() {
		saveToPref("currSysId", "");
	}

	/**
	 * Falls back to fixed text when the native lookup gives null, empty text, or text that starts
	 * with "unknown" and ends with "response" or "response." in any case. For example, "Unknown
	 * server response." returns the fallback.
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

	public void Frame713Record(MemberInfo m) {

		// Builds a pipe-delimited record with fixed positions: phone is field 3, member ID field
		// 4, suburb 9, postal code 10, email 11, and the others stay empty. A null member field is
		// written as the text "null".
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

		String serialNumber1 = getSerialNoFromPreferenceOrOS();
		String filesDir = getAppFilesDir();
		// The given locID takes the place of the system id slot that Perform_Command fills from
		// the stored ids.
		String[] resp = PerformCommand(commandIx, m_Data1, m_Data2,
				m_AppVersionName, serialNumber1, filesDir, locID,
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
					// When called off the UI thread this dismissal is only queued, so it may run
					// after the native command has started.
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

		// Only the exact stored text "1" marks a transactional app; it is passed to the native
		// call as 1, otherwise 0.
		trans = isTA.equals("1") ? true : false;
		String appSystemId = this.getAppSystemId();
		String currAppSystemId = this.getCurrAppSystemId();
		String appSystemIdForCommand = this.getAppSystemId();
		String appSubSystemId1 = this.getAppSubSystemId1();
		String appSubSystemId2 = this.getAppSubSystemId2();
		String appSubSystemId3 = this.getAppSubSystemId3();
		String appSubSystemId4 = this.getAppSubSystemId4();
		String appSubSystemId5 = this.getAppSubSystemId5();

		// The current system id wins when set; an empty one from ResetCurrAppSystemId falls back
		// to the app system id. Footer key codes always use the app system id, and the twelfth
		// native argument is the app system id in every case.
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

		// Fetched after the native call, so it reflects what that command reported.
		SystemUpdates systemUpdates = getSystemUpdates();
		// Each later slot is guarded by the array length, so a short response skips the steps
		// whose slots are missing. Slots 7, 8 and 9 act only on the exact text "1".
		if (resp.length > 4) {
			final String deviceAppFeatures = resp[4];
			if (deviceAppFeatures != null && deviceAppFeatures.length() > 0) {
				// Evaluated before the new feature records are written.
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

				// resp[6] is only read when resp[8] is "1". istoRefreshPQVs is raised only when
				// the new value differs from the trimmed stored one, while the value and the quick
				// view update flag are saved every time.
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
		// Runs even when the response has no more than four elements.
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
		
		// Uses the venue id of the current activity instead of the stored system ids, so an
		// activity must be current here.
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

	public void RemoveFromPref(String key) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sp.edit();
		if (sp.contains(key)) {
			editor.remove(key);
		}
		// Commits even when the key was absent. commit writes synchronously on the calling thread.
		editor.commit();

	}

	/**
	 * Static, so it is shared by every instance. HandleAppSystemUpdates reads it but does not
	 * reset it.
	 */
	public static boolean isCompClaimedOverMyOfferList = false;
	/**
	 * Cleared by HandleAppSystemUpdates once the profile page has been refreshed.
	 */
	public boolean isCompClaimedOverProfilePage = false;
}
