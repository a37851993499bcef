package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.game.classes.PatronMasterData;
import com.product.util.Constant;
import com.product.util.GPSTracker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.altbeacon.beacon.BeaconConsumer;

import velverio.patron.common.R;

/**
 * Application-wide state: the static fields are shared by every activity for the life of the
 * process, and the instance fields live as long as the Application object.
 */
@SuppressLint("NewApi")  
public class CommApp extends Application implements BeaconConsumer { 

	public static HashMap<String, PatronMasterData> MrScaleMap;
	public static String tab_activities_text;
	public static String tab_directLink_text;
	public static String tab_events_text;
	public static String tab_ic_text;
	public static String tab_more_text;
	public static String tab_myOffer_text;
	public static String tab_myclub_text;
	public static String tab_offer_text;
	public static DeviceAppFeatures dvcAppFeatures;
	String[] commandResult;
	double latitude;
	double longitude;
	GPSTracker gpsTracker;
	public String m_Data;
	public String m_Data1;
	public String m_SelectedItemString;
	public int m_SelectedItemType;
	public String tab_f10_text;
	public String tab_f11_text;
	public String tab_f12_text;
	public String tab_f1_text;
	public String tab_f2_text;
	public String tab_f3_text;
	public String tab_f4_text;
	public String tab_f5_text;
	public String tab_f6_text;
	public String tab_f7_text;
	public String tab_f8_text;
	public String tab_f9_text;
	String updateAvailableText = "Update Available";

	/**
	 * Builds one pipe-delimited string whose fields are read by position: 0 is the fixed tag, 1
	 * the model, 2 the MAC, 3 the phone (always empty), 4 latitude, 5 longitude, 6 the skin type,
	 * 7 left empty by the doubled separator, and 8 the OS release. Removing either '|' shifts
	 * every later index.
	 */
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

	/**
	 * Falls back to a fixed message when the lookup gives nothing usable: null, empty, or text
	 * that starts with "unknown" and ends with "response" or "response.", compared
	 * case-insensitively. For example, "Unknown Response." is replaced.
	 */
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

	/**
	 * Returns "" when dateString does not parse under fromPattern. New formatters are built on
	 * every call, so no SimpleDateFormat instance is shared between threads.
	 */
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

	/**
	 * Relative paths get the app storage root in front of them. Paths that already start with the
	 * root are returned as they are, and empty input stays empty.
	 */
	public String getFormattedImagePath(String path) {
		String moddedRoomName = ReplaceNullsWithEmpty(path);
		if (moddedRoomName.length() == 0)
			moddedRoomName = "";

		if (moddedRoomName.length() > 0) {
			String appRootPath = getAppStorageRootPath();
			if (!moddedRoomName.startsWith(appRootPath)) {
				// Dropping the leading '/' means "/img/a.png" and "img/a.png" both become root +
				// "img/a.png".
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

	/**
	 * Codes are matched case-insensitively, and an unknown code gives 0. Each number here must
	 * match a case in getItemTypeText, or the page gets no title.
	 */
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

	/**
	 * An index with no case returns "". Entries backed by instance or static fields return
	 * whatever was last assigned to them, which may still be null.
	 */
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
		// Type 88 has two titles: typeID 1 uses the configured offer text, and any other value
		// uses the fixed "Claimed Offers".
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

	/**
	 * Reads only the first two fields of each '~' record and keeps the Value1 of every
	 * LANGUAGELIST record, in stored order and with duplicates.
	 */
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
		PatronMasterData patronMasterData = MrScaleMap.get(key);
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

	/**
	 * No WifiManager or no connection info leaves "", a null MAC address becomes "0", and any
	 * exception gives "".
	 */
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

	/**
	 * Rebuilds MrScaleMap from the stored record string. Records are separated by '~' and fields
	 * by '|', and fields are assigned by position 0..8. Fields past the ninth are ignored, and
	 * fields that are absent keep their defaults.
	 */
	public void getMRScaleList() {

		MrScaleMap = new HashMap<String, PatronMasterData>();
		// Parse the stored Patron Master Data records
		String getPatronMasterData = getValueFromPref("PatronMasterData");
		// split always returns at least one element, so an empty stored string still produces a
		// single record.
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
							// Field 3 holds a colour such as "RGB(12,34,56)". Stripping "RGB" and
							// the parentheses leaves "12,34,56", which gives R=12, G=34 and B=56.
							// Alpha is always forced to 255.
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
				// MRSCALELIST records are keyed by Value1, LANGUAGELIST values are appended to
				// Constant.languageList, and every other record is keyed by its Category. A later
				// record with the same key replaces the earlier one.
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

	/**
	 * Uses the same fallback rule as getEmailValidationMessage.
	 */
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
		// The resource default is set first, so a profile item from the command result can
		// override it.
		HomeActivity.myPointsText = getResources().getString(R.string.def_profile);

		m_SelectedItemType = 87;
		m_SelectedItemString = GetItemText(m_SelectedItemType);

		m_Data = Integer.toString(m_SelectedItemType);
		m_Data1 = "2";

		String[] cmdResult = commandResult = Perform_Command(243, "");


		// Only a result code of "0" lets the item list be searched. The first item whose
		// description or action description equals "PROFILE" (case-insensitive) supplies the text.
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

		// An empty result falls back to "My Profile", or to the tab_profile resource when the
		// system ID supports a footer profile. The value is then stored under "tab_profile_text".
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

	/**
	 * Splits the PinValidation message on '^' as minDigits^minNumeric^minAlpha^regex. For example,
	 * "6^2^1^X" gives {"6","2","1","X"}. Missing tokens stay "" and extra tokens are ignored. A
	 * '^' inside the regex would cut it short at that point.
	 */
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
			// The fallback text depends on the "isTA" preference being exactly "1".
			if (isTA.equals("1"))
				feedbackData = "Thank you for your interest in evaluating Northwind Loyalty Member programme software. We value your comments and feedback. Please feel free to send us an email to contact@northwind.example for any further assistance.";
			else
				feedbackData = "Thank you for your interest in evaluating Brightpoint Member programme software.  We value your comments and feedback. Please feel free to send us an email to contact@brightpoint.example for any further assistance.";
		}

		return feedbackData;
	}

	/**
	 * Takes at most the first 12 characters of ANDROID_ID and upper-cases them, so
	 * "0123456789abcdef" becomes "0123456789AB". A null ID gives "".
	 */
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

	/**
	 * Source priority: the stored DeviceID first, then the card ID for registered users or the
	 * terminal ID otherwise, and finally ANDROID_ID. Whitespace-only values count as empty.
	 */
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
			// Caching the value means later calls return it even if the sources change. An empty
			// result is stored too, but it still fails the trim check, so the next call looks the
			// value up again.
			saveToPreferences("DeviceID", keyName);
		}
		return keyName;
	}

	/**
	 * Defaults to "S2", and the checks run in order with each later match overriding earlier ones.
	 * 720x1280 gives S3, 1080x1920 gives S4, and 1440x2560 gives S6. 720x780 gives S2 because the
	 * small-screen check comes later. Anything wider than 1080 or taller than 1920 ends as S6,
	 * even if it also matched the small-screen check, because that test runs last.
	 */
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

	/**
	 * Always returns eight entries in a fixed order (system ID, then sub-systems 1 to 7), and
	 * empty IDs are kept as "". Only the first four entries are lower-cased.
	 */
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
}
