package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.UrlQuerySanitizer;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Base64;
import android.widget.EditText;
import android.widget.RemoteViews;

import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.common.ms.Nodes;
import com.game.classes.PatronMasterData;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.product.util.Constant;
import com.velverio.api.WheelMenuData;
import com.velverio.database.DatabaseHelper;
import com.velverio.dialogs.AppUpdateDialog;
import com.velverio.dialogs.RxPopupDialog;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

import velverio.patron.common.R;

@SuppressLint("NewApi")
public class CommApp extends Application implements BeaconConsumer {

	public static RxPopupDialog appUpdateDialog;
	public static BeaconManager beaconManager;
	private static Context context;
	public static AlertDialog selfKillDialog;
	public static DeviceAppFeatures dvcAppFeatures;
	public static boolean isHomeFromPush;
	public static boolean toGoHome;
	public static boolean res;

	SharedPreferences preferences;
	double doubleValue;
	File contactsDir;
	final Context appContext = this;
	String updateAvailableTitle = "Update Available";
	String appPackageName = "";
	PackageInfo appPackageInfo = null;

	/**
	 * Maps 0..9 to '0'..'9' and 10..15 to 'A'..'F'; for example, 11 gives 'B'.
	 */
	public static char toHexChar(int i) {
		return (char) ((i > 9 || i < 0) ? ('A' + (i - 10)) : ('0' + i));
	}

	/**
	 * All four must hold: the user is registered, a member ID is present, MR is enabled, and a
	 * scale applies to the due-to-renew value. A missing or non-numeric szDueToRenew is looked up
	 * as "0".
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
	 * This replaces all filters already on the field, not just an earlier length filter.
	 */
	public static void setMaximumLength(EditText editText, int maxLength) {
		InputFilter FilterArray[] = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		editText.setFilters(FilterArray);
	}

	public static boolean isShareLinkEnabled() {
		boolean Ret = false;
		if (dvcAppFeatures != null && dvcAppFeatures.SHARELINKS != null && dvcAppFeatures.SHARELINKS.FLAG) {
			Ret = true;
		}
		return Ret;

	}

	public static boolean isUpdateMemberProfilePhotoEnabled() {
		boolean Ret = false;
		if (dvcAppFeatures != null && dvcAppFeatures.UpdateProfile != null && !dvcAppFeatures.UpdateProfile.FLAG) {
			return Ret;
		}
		// The message is split on '^'. A first field of exactly "0" disables the photo update. An
		// empty message, or e.g. "1^x", leaves it enabled.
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
	 * This is false until "is_registered" has been stored.
	 */
	public static boolean isUserRegistered() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		return preferences.getBoolean("is_registered", false);
	}

	public static void loadCommAppJNILib() {
		System.loadLibrary("rxpatronCommunication");
	}

	/**
	 * commit() writes synchronously, so the new value is on disk before this returns.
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
	 * Any parse failure, including null or "12.5", gives 0. A result of 0 therefore can't be told
	 * apart from the input "0".
	 */
	public static int parseStringToInteger(String value) {
		int Ret = 0;
		try {
			Ret = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return Ret;
	}

	/**
	 * Unparseable or null input gives 0.
	 */
	public static float parseStringToFloat(String value) {
		float Ret = 0.0f;
		try {
			Ret = Float.parseFloat(value);
		} catch (Exception e) {
		}
		return Ret;
	}

	/**
	 * Unparseable or null input gives 0.
	 */
	public static double parseStringToDouble(String value) {
		double Ret = 0.0f;
		try {
			Ret = Double.parseDouble(value);
		} catch (Exception e) {
		}
		return Ret;
	}

	public static boolean isValidMobNo(String str) {
		String CountryName = BaseActivity.getActivityContext.getCountryNameFrom802();
		String MobileNumberMinimumLength = BaseActivity.getActivityContext.getMobileNumberMinimumLengthFrom802();
		String MobileNumberMaximumLength = BaseActivity.getActivityContext.getMobileNumberMaximumLength802();

		if (CountryName.toUpperCase().equals("USA")) {
			// The configured bounds are strings. Empty ones fall back to 12 and 14, and
			// unparseable ones become 0 through parseStringToInteger.
			if (MobileNumberMinimumLength.length() == 0) {
				MobileNumberMinimumLength = "12";
			}

			if (MobileNumberMaximumLength.length() == 0) {
				MobileNumberMaximumLength = "14";
			}

			int MaxLen = parseStringToInteger(MobileNumberMaximumLength);
			int MinLen = parseStringToInteger(MobileNumberMinimumLength);

			// This strips every non-alphanumeric character, including a leading "+", so the "+"
			// prefix below is always added and is counted in the length. Example: "1 555 123 4567"
			// becomes "+15551234567", 12 chars, which is valid with the default range 12..14.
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

		// Non-USA numbers are not stripped. They must be exactly 10 characters starting with "04",
		// e.g. "0412345678"; "0412 345 678" fails.
		if (str.length() != 10 || !str.startsWith("04")) {
			return false;
		}

		return true;
	}

	public static boolean isValidBase64(String inputStr) {

		boolean Ret = false;

		// Null or empty input is never valid. Otherwise, input counts as valid when Base64.decode
		// accepts it without throwing.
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

	public static boolean isValidJSON(String inputStr) {
		boolean Ret = false;
		if (inputStr == null || inputStr.length() == 0) {
			return Ret;
		}
		try {
			JsonParser parser = new JsonParser();
			JsonElement element = parser.parse(inputStr);

			// Only an object or an array counts. A bare string or number that parses is still
			// rejected.
			if (element.isJsonArray()
					|| element.isJsonObject()) {
				Ret = true;
			}
		} catch (Exception e) {
		}
		return Ret;
	}

	public static HashMap<String, Object> parseQueryString(String inputstr) {

		// Empty input gives null, not an empty map. Callers must check for both.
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
		// Unregistered names are kept too, using the sanitizer's default value handling.
		sanitizer.setAllowUnregisteredParamaters(true);

		sanitizer.parseUrl(inputstr);
		Iterator<String> iter = sanitizer.getParameterSet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			// Parameters with empty values are left out of the map.
			if (sanitizer.getValue(key) != null
					&& sanitizer.getValue(key).length() > 0) {
				map.put(key, sanitizer.getValue(key));
			}
		}
		return map;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
	 * separator keeps a sibling such as "CONTACTS2" from passing as inside "CONTACTS". If a path
	 * can't be resolved, the file counts as outside and is skipped.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String basePath = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	public void ClearMonitoringRegions() {
		if (beaconManager != null) {
			for (Region region : beaconManager.getMonitoredRegions()) {
				// Each region is stopped on its own, so one failure does not keep the rest
				// monitored.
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

					// The node description is the region's unique id.
					Region region = new Region(NodeID, id1, id2, id3);
					// A failure for one node does not stop monitoring of the remaining nodes.
					try {
						beaconManager.startMonitoringBeaconsInRegion(region);
					} catch (RemoteException e) {
						e.printStackTrace();
					}

				}
			}
		}

	}

	private void sendNotification1(Nodes nodes) {
		String Message = "";
		String ScrollMessages = "";

		// No beacon notification is raised while the update or self-kill dialog is showing.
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
			// Fields are joined with "~" in a fixed order. Whatever splits beacon_ln_string relies
			// on this order. Null fields appear as the text "null", and a "~" inside any field
			// would shift every later position.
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
		// The fixed id 2 means each new beacon notification replaces the one still shown.
		notificationManager.notify(2, notification);
	}

	public boolean CheckAndShowForAppUpdateDialog(Context mContext,Activity act) {

		if (mContext == null || act == null) {
			return false;
		}

		// Other popups are dismissed before the update check, so the update dialog is never
		// stacked on top of them.
		DismissAlertPopups("");
		DismissDialogPopupsForAppUpdate();
		// When toGoHome is set, no dialog is shown here. The flags make the home screen handle the
		// update instead.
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

			String titleMessage = BaseActivity.getActivityContext.getSystemName()
					+ " requires an update to continue";
			// Only flag "1" and flag "2" show a dialog, and each uses a different constructor. Any
			// other flag with an update available shows nothing and returns res unchanged.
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
			// With no update pending, the stored flag and message are cleared so a stale prompt is
			// not shown again.
			ContentValues values = new ContentValues();
			values.put("AppUpdateFlag", "0");
			values.put("AppUpdateMessage", "");
			dbHelper.update("SystemInfo", values);
			BaseActivity.monitoringTimerProcessFlag = false;
		}
		// res is static and is only ever set to true here.
		return res;
	}

	public static void updateSystemInfoWithEmptyVal(Context mContext) {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext);
		SystemInfo DbObj = SystemInfo.getSystemInfo();
		if (DbObj == null) {
			return;
		}
		ContentValues ConValues = new ContentValues();

		// Only null or empty columns are written, so existing values are kept. SuccessFlag803
		// defaults to "0"; every other column defaults to "".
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
	 * This reports true only for a non-empty serial number.
	 */
	public boolean CheckForGetSerialNo() {
		String Ret = getSerialNoFromPreferenceOrOS();
		if (Ret.length() == 0) {
			return false;
		}
		return true;
	}

	public boolean CheckForSelfKill(Activity act) {

		// No dialog is shown on a null or finishing activity, and the method reports false.
		if (act == null || act.isFinishing()) {
			return false;
		}

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(act);

		if (preferences != null
				&& preferences.getString("SelfKillFlag", "") != null
				&& preferences.getString("SelfKillFlag", "").equals("1")) {
			final String selfKillMessage = getSelfKillMessage();
			// Other dialogs are dismissed before the modal self-kill dialog is shown. Beacon
			// scanning stops only after the dialog is up.
			DismissDialogsForSelfKill(act);
			showSelfKillModalDialog(act, selfKillMessage);
			stopiBeaconManager();
			return true;
		}

		return false;
	}

	public static boolean isSelfKillDialogvisible() {

		boolean IsVisible = false;

		// Any error while checking counts as not visible.
		try {
			if (selfKillDialog != null && selfKillDialog.isShowing()) {
				IsVisible = true;
			}
		} catch (Exception e) {
		}

		return IsVisible;
	}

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
				// Index 0 is ignored. Indexes 1 to 6 are the relative URLs of the six registration
				// files in this fixed order, and entries past 6 are ignored.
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
				// Only index 1 of the auth code info is used.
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
				for (int i = 0; i < wheelMenuHTMLInfo.size(); i++) {
					String htmlUrl = wheelMenuHTMLInfo.get(i).HtmlUrl;
					String fullUrl = getAppStorageRootPath() + htmlUrl;
					String fileName = wheelMenuHTMLInfo.get(i).FileName;
					File wheelMenuFile = new File(contactsDir, fileName);
					// The file name comes from the wheel menu data, so it is only written when it
					// resolves inside contactsDir. Files that already exist are never downloaded
					// again.
					if (isDownloaded && isInsideDir(contactsDir, wheelMenuFile) && !wheelMenuFile.exists()
							&& fullUrl != null && fullUrl.length() > 0) {
						isDownloaded = downloadFile(fullUrl, wheelMenuFile);
					}
				}
			}
		}

		// Relative URLs get the storage root prepended only when present. An empty URL stays
		// empty, so its file is skipped below.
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
			// The downloads form a chain: each later file is only tried if the previous attempt
			// succeeded or was not needed. After the first failure, the remaining files wait for a
			// later call. Files that already exist are never fetched again.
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
}
