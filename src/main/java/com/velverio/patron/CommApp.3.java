package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.common.activities.BaseActivity;
import com.common.activities.CommonListActivity;
import com.common.activities.CommonWebViewActivity;
import com.common.activities.GuestRegistration;
import com.common.activities.HomeActivity;
import com.common.activities.IAgreeActivity;
import com.common.activities.MemberRegistration;
import com.common.activities.MembershipDetails;
import com.common.activities.PhotoGallery;
import com.game.classes.PatronMasterData;
import com.product.util.BackgroundTask;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.CustomDialog;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.MessageDialogForUpdateprofile;
import com.velverio.dialogs.MessageDialogSelfStart;
import com.velverio.dialogs.RxPopupDialog;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;

@SuppressLint("NewApi")
public class CommApp extends Application implements BeaconConsumer {

	/**
	 * RxCommLog prints only while this is true.
	 */
	public static boolean ENABLE_AND_LOG = false;

	private static Context context;
	public static MessageDialog  mesgDialog,cancelDialog,comWebErrDialog, appUpdateMsgDialog,commonAlertDialog;
	public static AlertDialog commAlertDialog,commAlertNoAction;
	public static MessageDialogForUpdateprofile mesgDialogForUP;
	public static MessageDialogSelfStart mesgDialogSelfStart;
	public static RxPopupDialog QrCodeDlg;
	public static AlertDialog appUpdateAlertDialog;
	double e;
	public static boolean toGoHome = false,isForMyOfferNoClaimedDialog = false,isFromDeepLink = false,isForAuthCodeHTMLScreen = false;

	public static BeaconManager beaconManager;
	public static RxPopupDialog beaconDialog;
	public static RxPopupDialog appUpdatePopupDialog;
	public static HashMap<String,PatronMasterData> MrScaleMap;
	public static void RxCommLog(String tag, String data) {
	if(ENABLE_AND_LOG)Log.v(tag, data);
	}

	/**
	 * Runs on the UI thread of the current base activity. If there is none, the call fails inside
	 * the try and nothing is dismissed.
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
	public static String GetCurrentDateTimeWithMilliSecs_TimeStamp() {
		Calendar now = Calendar.getInstance();
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe to
		// share.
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
	 * Accepts both "T" and space between date and time. Text after the seconds, such as
	 * milliseconds, is ignored by parse. Returns null when the text does not match, and throws on
	 * null input.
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
	public static String GetCurrentDateTime_TimeStamp() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat writeFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");

		String __now = writeFormat.format(now.getTime());
		return __now;
	}
	public static String GetCurrentDateTime() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat writeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String __now = writeFormat.format(now.getTime());
		return __now;
	}

	public static String GetCurrentDate() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd");
		String __now = writeFormat.format(now.getTime());
		return __now;
	}
	public static String GetCurrentDateAtt() {
		Date now = Calendar.getInstance().getTime();
		SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd");
		String __now = writeFormat.format(now);
		return __now;
	}
	
	/**
	 * A negative count moves the time back; 90 gives a time one minute thirty seconds after now.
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
	 * Finishes every listed screen that is still open. HomeActivity is not in this list.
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
	 * Unlike the other lists, this one includes HomeActivity and leaves out IAgreeActivity and the
	 * current base activity.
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
	 * Also clears each static reference, so later checks against these screens see them as closed.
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
	 * MembershipDetails is left out so the profile screen stays open.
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


	public static void OpenInPlayStore(String appURL ,Activity act)
	{
		try {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appURL)));
		} catch (android.content.ActivityNotFoundException anfe) {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appURL)));
		}
	}

	/**
	 * Closes every tracked popup without running its dismiss listeners and clears each field, so
	 * no stale dialog points at a finishing activity. Exceptions are swallowed.
	 */
	public static void DismissDialogsForSelfKill(Activity act) {
		try{
			if(cancelDialog != null){
				if(cancelDialog.isShowing()){
					// The listener is removed first so dismiss() does not run the dialog's own
					// follow-up actions while the app is shutting down.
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
					// Clears the last shown message id along with the dialog so the same queued
					// message can be shown again later.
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
	 * Builds the digits least significant first, prepending each. For 300 the remainders are 12, 2
	 * and 1, giving the digits for 1, 2, 12 in that order. An input of 0 returns an empty string.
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
	 * Uses the platform default charset, and the DEFAULT flag wraps the output with line breaks.
	 * Returns "" if encoding fails, including on null input.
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
	 * Returns "" when the input is not valid Base64.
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
	 * Reduces a "yyyy-MM-dd'T'HH:mm:ss" value to its date part. If parsing fails the input comes
	 * back with every dot removed, and null input returns null.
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
	 * Returns null when the map has not been filled or has no entry for this merchant.
	 */
	public static PatronMasterData getAppliedMrScale(String merchantID){
		PatronMasterData patronMaster = null;
		if(MrScaleMap !=null && MrScaleMap.containsKey(merchantID)){
			  patronMaster = MrScaleMap.get(merchantID);
		}
		return patronMaster;
	}
	public static Context getAppContext() {
		return context;
	}

	/**
	 * Returns null if the package lookup fails.
	 */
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
	 * Dismisses every tracked alert and message dialog and clears its field. Returns true if any
	 * of them was showing, so the caller can tell whether the back press was used up by closing a
	 * popup.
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
						// Counts only when the error dialog sat over the web view screen; a closed
						// web error on any other screen does not trigger the home check on its
						// own.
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
			// Home is refreshed only from registration screens, the list, web view, gallery or
			// membership screens, and only when a popup was actually showing and neither the
			// deep-link nor the auth-code flag is set.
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

}
