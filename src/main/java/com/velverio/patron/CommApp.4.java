package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.LocationManager;
import android.net.UrlQuerySanitizer;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.preference.PreferenceManager;

import com.common.activities.BaseActivity;
import com.common.activities.CommonListActivity;
import com.common.activities.MembershipDetails;
import com.common.ms.Nodes;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RxPopupDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.altbeacon.beacon.BeaconConsumer;

@SuppressLint("NewApi")
public class CommApp extends Application implements BeaconConsumer {

	public static DeviceAppFeatures dvcAppFeatures;

	public static RxPopupDialog appUpdateDialog;
	public static RxPopupDialog appUpdatePopupDialog;
	public static AlertDialog commAlertNoAction;
	public static AlertDialog commAlertDialog;

	String updateAvailableTitle = "Update Available";

	public static void initializeParameters(CommApp commApp, Context appContext,
			Activity settingsActivity) {

		loadCommAppJNILib();
	}

	/**
	 * Never returns null. A missing key, an empty value or any error gives "".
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
	 * Returns "" for a null array or an index past the end. A null element also becomes "".
	 */
	public static String getValidatedData(String[] values, int index) {
		if (values == null)
			return "";
		if (index > values.length - 1)
			return "";
		return ReplaceNullsWithEmpty(values[index]);
	}



	/**
	 * Matches any key that contains keyToSearch, not only equal keys. Order follows the map's
	 * iteration. A non-string value throws inside the loop, and the values collected so far are
	 * returned.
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
		// The RSSI is made positive. With the defaults (30..55): -40 gives 40, which is
		// "Immediate"; -65 gives "Near" because it is below 73; -80 gives "Far"; anything weaker
		// than -100 gives "Unknown".
		int distance = -rssi;
		if (distance > 100)
			return "Unknown";
		// The node's range is checked before the fixed Near cutoff. A node range that reaches past
		// 73 still yields "Immediate" inside that range.
		if (distance >= minRssi && distance <= maxRssi)
			return "Immediate";
		if (distance < 73)
			return "Near";
		return "Far";
	}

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
	 * A rounded rectangle is drawn as a mask, then SRC_IN keeps bitmap pixels only where the mask
	 * is opaque. The mask must be drawn before the transfer mode is set. Its colour does not show
	 * in the output.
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



	public static MessageDialog cancelDialog;

	/**
	 * Either a GPS or a network provider counts as having a location device.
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
	 * Any model name containing "sdk", in any case, is treated as an emulator.
	 */
	public static boolean isEmulator() {
		String model = Build.MODEL;
		System.out.println("Build Model: " + model);
		return model != null && model.toLowerCase().contains("sdk");
	}

	/**
	 * Compares activity instances by reference, not by class.
	 */
	public static boolean isCurrentScreenProfilePage() {
		BaseActivity currAct = BaseActivity.getActivityContext;
		if (currAct == null)
			return false;
		return (currAct == MembershipDetails.getActivityContext);
	}
	/**
	 * Activity code 8 identifies the My Offers list. It maps to item type 88, the same value
	 * getItemTypeFromText gives for "MYOFFERS".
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
	 * Spaces are removed first, so the separator checks below look only at brackets and dashes.
	 * Example for USA: "+15551234567" becomes "5551234567", then "(555) 123-4567", then "+1 (555)
	 * 123-4567". An in-range number without "+" only gets "+" prefixed.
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

			// An invalid USA number is cut to the maximum length. An empty result becomes "+" so
			// the field keeps its prefix.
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
			// Other countries use the 04 mobile form. "+61412345678" becomes "0412345678", and
			// "61412345678" and "412345678" also become "0412345678".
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

			// An invalid number is cut to 10 characters. "", "0" and "04" all come back as "04",
			// the prefix that isEmptyMobNo treats as empty.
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
	 * "04" counts as empty because getFormattedMobileNumber returns it for blank input.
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

	public static MessageDialog mesgDialog, comWebErrDialog;

	/**
	 * Only the stored string "1" counts as received.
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
	 * Falls back to "Renew Now" when the MR value is empty or when reading the features throws.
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
	 * Codes without a case return 0.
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
	 * Matching ignores case. Unknown text returns 0.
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
	 * Returns 0 when "util_button" has never been stored.
	 */
	public static int getUtilEnabledButton(){
		SharedPreferences sharedPrefSettings = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		int isUtilButtonEnabled = sharedPrefSettings.getInt("util_button", 0);
		return isUtilButtonEnabled;
	}

	/**
	 * Feature checks default to enabled when the features object or the entry is missing.
	 * PinValidation, PATRONQR, PROFILEQUICKVIEWS and MR instead default to disabled.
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

	/**
	 * Enabled only when the entry exists and its flag is true.
	 */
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
	 * Returns false early only when the UpdateProfile flag is off. Otherwise the PROFILEQUICKVIEWS
	 * message is split on '^', and only segment 17 (index 16) is read as a query string. For
	 * example "isG=1&isM=0" enables guests.
	 */
	public static boolean isProfQvEnabledForGuest() {

		if(dvcAppFeatures!=null && dvcAppFeatures.PROFILEQUICKVIEWS!=null
				&& dvcAppFeatures.UpdateProfile.FLAG==false) {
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
			// A dummy scheme and host are prepended so UrlQuerySanitizer can parse the bare query
			// string. Unregistered parameters must be allowed or "isG" would be dropped.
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



		// Only the exact value "1" enables the feature. Missing, empty or other values disable it.
		if (!ReplaceNullsWithEmpty(tmp).equals("1")) {
			return false;
		}

		return true;
	}

	/**
	 * Same parsing as isProfQvEnabledForGuest, but it reads the "isM" parameter from segment index
	 * 16.
	 */
	public static boolean isProfQvEnabledForMember() {

		if(dvcAppFeatures!=null && dvcAppFeatures.PROFILEQUICKVIEWS!=null
				&& dvcAppFeatures.UpdateProfile.FLAG==false) {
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

	/**
	 * Enabled only when the entry exists and its flag is true.
	 */
	public static boolean isMREnabled() {

		if(dvcAppFeatures==null) return false;
		if(dvcAppFeatures.MR==null)
			return false;

		if(dvcAppFeatures.MR.FLAG==true) return true;

		return false;
	}

}
