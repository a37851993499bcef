package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.common.activities.BaseActivity;
import com.common.activities.CommonListActivity;
import com.common.activities.CommonWebViewActivity;
import com.common.activities.GuestRegistration;
import com.common.activities.HomeActivity;
import com.common.activities.IAgreeActivity;
import com.common.activities.MemberRegistration;
import com.common.activities.MembershipDetails;
import com.common.activities.PhotoGallery;
import com.product.util.BackgroundTask;
import com.velverio.api.GSLView;
import com.velverio.api.SendAppLink;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.CustomDialog;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.MessageDialogForUpdateprofile;
import com.velverio.dialogs.MessageDialogSelfStart;
import com.velverio.dialogs.RxPopupDialog;
import org.altbeacon.beacon.BeaconConsumer;

import velverio.patron.common.R;

/**
 * Holds app-wide static references to dialogs and popup flags so that any screen can close another
 * screen's dialogs through the static Dismiss methods below.
 */
@SuppressLint("NewApi")
public class CommApp extends Application implements BeaconConsumer {

	double longitude;
	public boolean isFromDevScanDeepLink = false;
	
	/*for MessageDialog*/
	public static  MessageDialog mesgDialog;
	public static  MessageDialog cancelDialog;
	public static  MessageDialog appUpdateMsgDialog;
	public static  MessageDialog comWebErrDialog;
	public static  MessageDialog commonAlertDialog;
	public static  MessageDialogForUpdateprofile mesgDialogForUP;
	public static  MessageDialogSelfStart mesgDialogSelfStart;
	
	/*for AlertDialog*/
	public static AlertDialog commAlertDialog ;
	public static AlertDialog commAlertNoAction;
	public static AlertDialog appUpdateAlertDialog;
	public static AlertDialog selfKillDialog;
	
	/*for RxPopupDialog*/
	public static RxPopupDialog beaconDialog;
	public static RxPopupDialog gameResDialog;
	public static RxPopupDialog attGameDialog;
	public static RxPopupDialog regGameDialog;
	public static RxPopupDialog myofferDialog;
	public static RxPopupDialog QrCodeDlg;
	public static RxPopupDialog subClubDialog;
	public static RxPopupDialog tierInfoDialog;
	public static RxPopupDialog enhancedPreviewDialog;
	
	public static boolean toGoHome;
   
	public static boolean attGameEnabled = false;
	public static boolean isPreviewHTMLShowing = false;
	public static boolean isQrDialogShowing = false;
	public static boolean isAttGamePopupShowing = false;
	public static boolean isRegGamePopupShowing = false;
	public static boolean isEPreviewClicked = false;
	public static boolean isForMyOfferNoClaimedDialog  = false;
	
	public static boolean isFromDeepLink = false;
	public static boolean isForAuthCodeHTMLScreen = false;
	public static boolean isInScanScreen = false;

	public static RxPopupDialog appUpdateDialog, appUpdatePopupDialog;

	String updateAvailableTitle = "Update Available";
	
	/**
	 * Closes every alert-style dialog and may send the current activity home. It always returns
	 * true, even when an exception is swallowed.
	 */
	public static boolean DismissAlertPopups(String DlgSrcChk){

		boolean cancelDialogDismissed = false;
		boolean comWebErrDialogDismissed = false;
		boolean mesgDialogDismissed = false;
		boolean commAlertDialogDismissed = false;
		
		try {
			if(cancelDialog != null){
				if(cancelDialog.isShowing()){
					// The listener is cleared before dismiss so the dialog's own dismiss handler
					// does not run during a bulk close. The same applies to every
					// setOnDismissListener(null) below.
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
					// This sets cancelDialogDismissed, not the web-error flag, so it still counts
					// toward the "a dialog was dismissed" check at 195.
					cancelDialogDismissed =  true;
					
					// Only an error dialog closed while the web view screen is current forces a
					// return home.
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
			// On the agreement and registration screens, closing an alert leaves a screen the user
			// cannot stay on, so they go home.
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
	        
	        // Home is forced only when a dialog was actually on screen. Deep-link and auth-code
	        // flows keep their current screen.
	        if(forceToHome && 
	        			(cancelDialogDismissed || commAlertDialogDismissed || mesgDialogDismissed) && 
	        			!isFromDeepLink && !isForAuthCodeHTMLScreen){
	        	toGoHome = true;
	        	// The comparison ignores case, so "att" and "Att" also match. A null DlgSrcChk
	        	// throws here, the catch swallows it, and the finally block still runs.
	        	if(DlgSrcChk.toUpperCase().equals("ATT")){
	        		BackgroundTask.backgroundActivity = HomeActivity.getActivityContext;
	        	}
	        	BaseActivity.getActivityContext.toGoHome();
	        }
		} catch (Exception e) {
		} finally {
			cancelDialog = null;
			mesgDialog = null;
			commAlertDialog = null;
			commonAlertDialog = null;
		}
		return true;
	}
	
	/*for AppUpdate alert and dialog dismissal*/
	public static boolean DismissAppUpdateDialog(){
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
		try {
			
			if(CustomDialog.performActionDialog != null){
				if(CustomDialog.performActionDialog.isShowing()){
					CustomDialog.performActionDialog.dismiss();
					UIMsgStack.lastUIMsgStackID = "";
				}
			}
			CustomDialog.performActionDialog = null;
			
			if(beaconDialog != null){
				// For a swipe popup, the swipe message stack is kept only when goHomeForSwipe is
				// set.
				if(beaconDialog.dialogPopupSource.equals("SWIPE")){
					if(!beaconDialog.goHomeForSwipe){
						UIMsgStack.deleteUIMgStack_SWIPE();
					}
				}
				if(beaconDialog.isShowing()){
					beaconDialog.dismiss();
					// The current ID is saved before it may be cleared.
					UIMsgStack.prevLastUIMsgStackID = UIMsgStack.lastUIMsgStackID;
					// The message ID is kept if the caller's source string contains this popup's
					// source.
					if(!DlgSrcChk.contains(beaconDialog.dialogPopupSource)){
						UIMsgStack.lastUIMsgStackID = "";
					}
				}
			}
			beaconDialog = null;
			
			// The game dialog is left open, and its reference kept, while the "is114InProcess"
			// preference holds any non-empty value. The finally block applies the same rule.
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
					
					 // The QR dialog overrides screen brightness. The value stored under
					 // "Device_Brightness" is restored before the dialog closes.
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

			// Unlike the other popups, this reference is cleared only when the dialog was showing.
			// It is not cleared in the finally block.
			if(enhancedPreviewDialog != null){
				if(enhancedPreviewDialog.isShowing()){
					enhancedPreviewDialog.dismiss();
					isPreviewHTMLShowing = false;
					isEPreviewClicked = false;
					enhancedPreviewDialog = null;
					
					// Loading indicators opened for the enhanced preview are closed with it.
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
		
			SendAppLink.dismissSALView();
			GSLView.dismissGSLView();
			
		} catch (Exception e) {
			String str = e.toString();
		}finally{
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
	 * A narrower close used for app updates. Swipe stacks are always deleted here and the message
	 * ID is always cleared.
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

			// A game dialog stays on screen while attGameEnabled is true.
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
			
			// The loading screen is hidden here even when no dialog was open.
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
	 * Closes the self-kill dialog after a device unlock. Unless the "splash" preference is "1", it
	 * also returns to the home screen.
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
					// When splash is "1", the dismiss listener is kept so it still runs on close.
					if(!_splash .equals("1"))
						selfKillDialog.setOnDismissListener(null);
					if(BaseActivity.getActivityContext != null){
						// runOnUiThread runs dismiss on the main thread, or at once if the caller
						// is already on it. When that is posted, the reference is cleared only
						// after the dismiss runs.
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
				// This runs whether or not the dialog was showing, as long as one existed.
				BaseActivity.monitoringTimerProcessFlag = false;
				UIMsgStack.lastUIMsgStackID = "";
			}
			if(isSelfKillDlgForUnLockDlgDismissed){
				if(BaseActivity.getActivityContext != null){
					if(!_splash .equals("1") ){
						// Navigation is skipped when home is already current. Otherwise the
						// tracked activity is switched to home to match the new screen.
						if(BaseActivity.getActivityContext != HomeActivity.getActivityContext){
							BaseActivity.getActivityContext.toGoHome();
							// The slide animation replaces the default transition for this
							// navigation.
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

}
