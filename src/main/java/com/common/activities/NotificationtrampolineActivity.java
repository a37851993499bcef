/*
 * Handles notification taps by cancelling a stored notification, forwarding push extras to the
 * home or splash screen, or applying a push update to the current screen. onCreate picks exactly
 * one branch from the launch intent. A package-prefixed CANCEL_NOTIFICATION action is checked
 * first, then a push-update-message extra, then a beacon_ln_string extra; anything else goes to
 * the alert or update-channel handling. The two launching branches build a fresh explicit intent
 * and call addIntentData to copy the push fields onto it. Routing reads static fields on CommApp,
 * BaseActivity and HomeActivity rather than anything passed in, and the activity finishes on every
 * path.
 */
package com.common.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.velverio.api.GSLView;
import com.velverio.api.SendAppLink;
import com.velverio.database.DatabaseHelper;
import com.velverio.patron.CommApp;

import velverio.patron.common.R;

public class NotificationtrampolineActivity extends AppCompatActivity {
	
	public CommApp AppObj;
	/**
	 * The intent that started this activity, read by onCreate for routing and by addIntentData for
	 * the extras it copies.
	 */
	Intent launchIntent;
	Context activityContext;
	NotificationtrampolineActivity hostActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activityContext = NotificationtrampolineActivity.this;
		launchIntent = getIntent();
		
		hostActivity = this;
		AppObj = (CommApp) getApplicationContext();

		// Both static flags are set before the try block, so they change even when a later step
		// throws.
		CommApp.isHomeFromListAfterPullToRefresh = true;
		CommApp.isFromNotificationTrampoline = false;
		
		try {

			// The expected cancel action is the package name plus .CANCEL_NOTIFICATION, for
			// example a.b.CANCEL_NOTIFICATION for package a.b; without package info only the bare
			// suffix matches.
			PackageInfo pInfo = CommApp.getAppPackageInfo(activityContext);
			String action = ".CANCEL_NOTIFICATION" ;
			
			if(pInfo != null)
				action = pInfo.packageName+ ".CANCEL_NOTIFICATION" ;
			
			CommApp _appObj = (CommApp)activityContext.getApplicationContext();

			if(launchIntent.getAction() != null && launchIntent.getAction().equals(action)){
				// A cancel needs a non-empty CancelNotification extra, but the ID that gets
				// cancelled comes from the stored notificationID preference, not from the intent.
				if(launchIntent.hasExtra("CancelNotification") && launchIntent.getStringExtra("CancelNotification").length()>0){
					String strNotifiacationId = CommApp.getValueFromPref("notificationID");
					if(strNotifiacationId != null && strNotifiacationId.trim().length()>0){
						int iNotificationId =  CommApp.parseStringToInteger(strNotifiacationId);
						// A parsed value of -1 is skipped, so no cancel call is made for it.
						if(iNotificationId != -1){
							NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activityContext);
							notificationManager.cancel(iNotificationId);
						}
					}
				}
			}
			
			
			else if (launchIntent.hasExtra("push-update-message") && launchIntent.getStringExtra("push-update-message").length() > 0) {
			
				PackageInfo PackageInfo = CommApp.getAppPackageInfo(activityContext); 
				BaseActivity activity = BaseActivity.getActivityContext;
				// The launcher intent only serves as an existence check and is replaced below; if
				// it is null this branch does nothing and the finally block still finishes the
				// activity.
				Intent intent = activityContext.getPackageManager().getLaunchIntentForPackage(PackageInfo.packageName);
				if (intent != null){
					try{
						String PackageName = PackageInfo.packageName;
						// The target is HomeActivity when its static context is set; when
						// HomeActivity.getActivityContext is null it is the splash screen instead.
						String ActivityForIntent =  (HomeActivity.getActivityContext== null)? "com.common.activity.SplashActivity":"com.common.activities.HomeActivity";
						
						intent = new Intent();
						intent.setComponent(new ComponentName(PackageName, ActivityForIntent));

						if(launchIntent.hasExtra("push-game") && launchIntent.getStringExtra("push-game").length()>0){
							String encodedString = launchIntent.getStringExtra("push-game");
							// push-game is forwarded only if isValidBase64 accepts it, and in that
							// case the whole launch intent is also stored as a URI string under
							// the GameTriggerPush preference.
							if(CommApp.isValidBase64(encodedString)) {
								intent.putExtra("push-game", encodedString);
								_appObj.saveToPref("GameTriggerPush", launchIntent.toUri(0));
							}
						}

						// Only the splash target gets the MAIN action and LAUNCHER category,
						// matching a launcher start; HomeActivity gets neither.
						if(ActivityForIntent.contains("SplashActivity")) {
							intent.setAction(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
						}

						// addIntentData must run before startActivity, because it adds the push
						// fields and FLAG_ACTIVITY_NEW_TASK to this intent.
						addIntentData(intent, ActivityForIntent);
						
						activityContext.startActivity(intent);
						
						finish();
						
					}catch (ActivityNotFoundException localActivityNotFoundException){

					}
				}
			} else if (launchIntent.hasExtra("beacon_ln_string") && launchIntent.getStringExtra("beacon_ln_string").length() > 0) {
				PackageInfo PackageInfo = CommApp.getAppPackageInfo(activityContext);
				BaseActivity activity = BaseActivity.getActivityContext;
				Intent intent = activityContext.getPackageManager().getLaunchIntentForPackage(PackageInfo.packageName);
				if (intent != null) {
					try {
						String PackageName = PackageInfo.packageName;
						String ActivityForIntent = (HomeActivity.getActivityContext == null) ? "com.common.activity.SplashActivity" : "com.common.activities.HomeActivity";

						intent = new Intent();
						intent.setComponent(new ComponentName(PackageName, ActivityForIntent));

						if (ActivityForIntent.contains("SplashActivity")) {
							intent.setAction(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
						}

						// The beacon branch differs from the push-message branch by adding
						// is_beacon_ln and the raw beacon string and by skipping push-game
						// handling.
						intent.putExtra("is_beacon_ln", true);
						intent.putExtra("beacon_ln_string", launchIntent.getStringExtra("beacon_ln_string"));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						addIntentData(intent, ActivityForIntent);
						activityContext.startActivity(intent);
						finish();

						// The slide animation is requested right after finish, so it applies to
						// this activity's closing transition.
						overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);

					} catch (ActivityNotFoundException localActivityNotFoundException) {

					}
				}
			}

			else{
				
				String strPushUpdateChannel = "";
				String strItemType = "";
				String strItemData = "";
				
				

				CommApp _appObj1 = (CommApp)activityContext.getApplicationContext();
				// The remaining handling needs a current activity, which is cast to BaseActivity;
				// with no current activity nothing is done before finishing.
				Activity activity1 = _appObj1.getCurrentActivity();
				
				if(activity1!=null) {
					
					
					BaseActivity activity = (BaseActivity)activity1;

					// A non-empty alert marks a displayable push. Its fields are renamed into a
					// new intent, with alert becoming push-update-message, compUrl becoming
					// push-comp-url and mrPushUrl becoming push-mrpush-url, and that intent is
					// handed to the BaseActivity context.
					if(launchIntent.hasExtra("alert") && launchIntent.getStringExtra("alert").length()>0){
	
						Intent intent = new Intent();
						intent.putExtra("is-push-received",true);
						if(launchIntent.hasExtra("alert") && launchIntent.getStringExtra("alert").length() > 0)
							intent.putExtra("push-update-message", launchIntent.getStringExtra("alert"));
						if(launchIntent.hasExtra("push-update-channel") && launchIntent.getStringExtra("push-update-channel").length() > 0)
							intent.putExtra("push-update-channel", launchIntent.getStringExtra("push-update-channel"));
						if(launchIntent.hasExtra("compUrl") && launchIntent.getStringExtra("compUrl").length() > 0)
							intent.putExtra("push-comp-url", launchIntent.getStringExtra("compUrl"));
						if(launchIntent.hasExtra("mrPushUrl") && launchIntent.getStringExtra("mrPushUrl").length() > 0)
							intent.putExtra("push-mrpush-url", launchIntent.getStringExtra("mrPushUrl"));
						if (launchIntent.hasExtra("notification_push_ID") && launchIntent.getStringExtra("notification_push_ID").length() > 0)
							intent.putExtra("notification_push_ID", launchIntent.getStringExtra("notification_push_ID"));
						if (launchIntent.hasExtra("notification_systemID") && launchIntent.getStringExtra("notification_systemID").length() > 0)
							intent.putExtra("notification_systemID", launchIntent.getStringExtra("notification_systemID"));

						// The share-link view, GSL view, alert popups and loading screen are all
						// closed before the push is handled.
						SendAppLink.dismissSALView();

						GSLView.dismissGSLView();
						/* hide any visible popup*/
						CommApp.DismissAlertPopups("");
						activity.showOrHideCommLoadingScreen(activity, false, false);						

						BaseActivity.getActivityContext.handlePushNotification(intent);
					}
					else{
							
						
						// A channel takes priority over item data. Item data and type are read
						// only when no channel is present, and the type is kept only when the item
						// data is non-empty.
						if(launchIntent.getStringExtra("push-update-channel") != null && launchIntent.getStringExtra("push-update-channel").length()>0){
							strPushUpdateChannel = launchIntent.getStringExtra("push-update-channel");
						}
						else if (launchIntent.getStringExtra("push-update-itemData")!=null && launchIntent.getStringExtra("push-update-itemData").length() > 0){
							strItemData = launchIntent.getStringExtra("push-update-itemData");
							
							if(strItemData.length() > 0 && (launchIntent.getStringExtra("push-update-itemType") != null && launchIntent.getStringExtra("push-update-itemType").length() > 0))
								strItemType = launchIntent.getStringExtra("push-update-itemType");
						}
					
						// Channels are pipe-separated codes matched as exact strings: 4|4 stores
						// an app-lock update, 4|8 clears the cache and 4|256 resets the device
						// lock.
						if((strPushUpdateChannel != null && strPushUpdateChannel.length() > 0) || strItemType.length()>0) {
							if (strPushUpdateChannel.equals("4|4")) {
								BaseActivity.saveAppLockSystemUpdateToPref(activityContext);
							}
							else if (strPushUpdateChannel.equals("4|8")) {
								final CommApp ca = (CommApp) activity.getApplication();
								ca.deleteCache(BaseActivity.getActivityContext);
							}
							else if (strPushUpdateChannel.equals("4|256")){
								BaseActivity.resetDeviceLockInPref(activityContext);
							}
							else if (strPushUpdateChannel.startsWith("2") || strPushUpdateChannel.equals("4|16") || strPushUpdateChannel.startsWith("1") || strItemType.length() > 0) {

								int iItemType = 0;
								if(strPushUpdateChannel.length()>0) {
									iItemType = _appObj.getItemTypeByUpdateRecord(strPushUpdateChannel);
									// fall back to the default update record when the channel is not mapped
									if (iItemType == 0)
										iItemType = _appObj.getItemTypeByUpdateRecord("2|1");
								}
								else
									iItemType = CommApp.getItemTypeFromText(strItemType);

								// A non-positive item type stops here without any refresh; the
								// return still reaches the finally block, so the activity
								// finishes.
								if (iItemType <= 0)
									return;

								// If a visible alert popup was closed, the list is refreshed and
								// the method returns; otherwise the same refresh runs below, so
								// each path refreshes once.
								if(CommApp.checkAndCloseAnyAlertPopupVisible()){
									if (iItemType != 0)
										activity.updateListItems(activity, activityContext, iItemType, strItemData);
									return;
								}
								if (iItemType != 0)
									activity.updateListItems(activity, activityContext, iItemType, strItemData);
							}
							else if (strPushUpdateChannel.equals("4|64")){
								// Channels 4|64 and 4|128 each only set one flag column to 1 in
								// the SystemInfo table.
								DatabaseHelper dbHelper = new DatabaseHelper(BaseActivity.getActivityContext);
								ContentValues initialValues = new ContentValues();
								initialValues.put("su802Flag", "1");								
								dbHelper.update("SystemInfo", initialValues);								
							}
							else if (strPushUpdateChannel.equals("4|128")){
								DatabaseHelper dbHelper = new DatabaseHelper(BaseActivity.getActivityContext);
								ContentValues initialValues = new ContentValues();
								initialValues.put("su713Flag", "1");								
								dbHelper.update("SystemInfo", initialValues);
							}
							else if (strPushUpdateChannel.equals("4|512")){
								
								// 4|512 calls the static BaseActivity context only when it is set,
								// while 4|32 passes this activity's context to a static handler.
								final BaseActivity c = BaseActivity.getActivityContext;
								if (c != null)
									c.callHandleForeReRegisterUpdate();
							}else if(strPushUpdateChannel.equals("4|32")){
								BaseActivity.HandleReRegisterNotification(activityContext);
							}
						}
					}
				}
		}
	
	}catch(Exception e){

	}finally{
		// finish runs on every path, including early returns and caught exceptions, so each launch
		// ends with this activity finished.
		finish();
	}
	
	}

	/**
	 * Copies six push fields from the launch intent onto the given intent under the same keys, and
	 * adds is-push-received and FLAG_ACTIVITY_NEW_TASK; an absent extra is stored as a null value.
	 * When a BaseActivity context exists, that activity also receives this activity's own launch
	 * intent through onNewIntent.
	 */
	public void addIntentData(Intent intent, String ActivityForIntent){

		intent.putExtra("is-push-received",true);

		String strPushUpdateChannel = launchIntent.getStringExtra("push-update-channel");
		String strNotificationMessage = launchIntent.getStringExtra("push-update-message");
		String strCompUrl = launchIntent.getStringExtra("push-comp-url");
		String strMrPushUrl = launchIntent.getStringExtra("push-mrpush-url");
		String strNotificationSystemId = launchIntent.getStringExtra("notification_systemID");
		String strNotificationPushId = launchIntent.getStringExtra("notification_push_ID");

		intent.putExtra("push-update-channel", strPushUpdateChannel);
		intent.putExtra("push-update-message", strNotificationMessage);
		intent.putExtra("push-comp-url", strCompUrl);
		intent.putExtra("push-mrpush-url", strMrPushUrl);
		intent.putExtra("notification_systemID", strNotificationSystemId);
		intent.putExtra("notification_push_ID", strNotificationPushId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BaseActivity activity = BaseActivity.getActivityContext;
		if(activity !=null)
			activity.onNewIntent(getIntent());

	};


}
