package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.common.activities.BaseActivity;
import com.common.activities.MyReceiver;
import com.common.activities.NotificationtrampolineActivity;
import com.common.ms.Nodes;
import com.product.util.Constant;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;

import velverio.patron.common.R;

@SuppressLint("NewApi")
public class CommApp extends Application implements  BeaconConsumer{

	final Context appContext = this;
	private static CommApp instance;
	private static Context context;
	public static BeaconManager beaconManager;
	public static boolean isBeaconBound;

	double longitude;
	
	public static int BNID;
    public static String NOTIFICATION_CHANNEL_ID;
    public static String NOTIFICATION_CHANNEL_NAME;

	public static AlertDialog selfKillDialog;

	public static TerminalParam CommTermParam;

	public boolean isCheckForAllPer=false;
	Activity currentActivity=null;

    public Context context1 =null;
    public static Activity monitoringActivity;
    public static boolean isGameView;

    public static boolean isMRPage;
    public static String payLoad;

    String updateAvailableTitle = "Update Available";
	
	/**
	 * Returns the static instance, created with new on the first call. The argument is not used.
	 */
	public CommApp sharedInstance(Context Ctx){
		if(instance == null){
			instance = new CommApp();
		}
		return instance;
	}
	
	/**
	 * Builds a UI message stack row. Purpose is matched case-insensitively: LOCATION with a GAME
	 * component type gives LOCATIONGAME, any other LOCATION gives LOCATIONOFFER, SWIPE stays
	 * SWIPE, and anything else gives an empty source. Every other column is blank except NodeID
	 * and the timestamp.
	 */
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
			// With a LOCATIONOFFER source and a non-empty NodeID, the claim flag and node ID are
			// appended, e.g. ShowClaimButton "1" and NodeID "42" give "LOCATIONOFFER_1_42".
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
	
	/**
	 * commit writes synchronously and blocks the calling thread until done.
	 */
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
			// Keys are matched by substring, so any key containing a prefix is removed. Removals
			// through the editor only apply at commit, so iterating the getAll snapshot is
			// unaffected.
			for(Map.Entry<String, ?> entry : prefsMap.entrySet()){
				if(entry.getKey().contains(removeKey)){
					editor.remove(entry.getKey());
				}
			}
		}
		editor.commit();
	}
	
	/**
	 * Drops a stored entry recorded on a day other than today. Both dates are compared as strings,
	 * so they must be formatted the same way. An exception ends the loop for the remaining keys.
	 */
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
	
	/**
	 * Applies each server flag on its own, in this order. When self-kill and device-unlock arrive
	 * in the same update, unlock runs second, so SelfKillFlag ends as "0".
	 */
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
			// Only a non-blank system ID is stored, so a blank one keeps the previous value. The
			// stored value is the untrimmed original.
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
				// Re-registering drops a pending "4|512" push update so it is not processed
				// afterwards.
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
        // Only updates starting with "1" or "2", or exactly "4|16", are kept as PushUpdate. A
        // prefix test also matches values such as "12|3".
        if(tmpPushUpdate.startsWith("2") ||
                tmpPushUpdate.equals("4|16")||
                tmpPushUpdate.startsWith("1")) {
            saveToPref("PushUpdate", tmpPushUpdate);
        }

        // "4|64" and "4|128" are stored under their own flag keys and clear the static payload
        // instead of being kept as PushUpdate.
        if (tmpPushUpdate.equals("4|64")){
			payLoad="";
			saveToPref("su802Flag",tmpPushUpdate);
		}else if(tmpPushUpdate.equals("4|128")){

			payLoad="";
			saveToPref("su713Flag",tmpPushUpdate);
		}
		
	}
	
	/**
	 * Removes and then writes the key, each with a synchronous commit, so the value is on disk
	 * before returning.
	 */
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
	
	/**
	 * Acts only once SelfKillFlag is "0". The Bluetooth prompt is skipped while the splash flag is
	 * "1".
	 */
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
	
	/**
	 * isCheckForAllPer stays true once location was off. The Bluetooth restart then runs once all
	 * beacon permissions are on, and the flag is cleared.
	 */
	public void restartBeaconUponLocEnable(){
		
		if(!isAppLocationEnabled()){
			isCheckForAllPer = true;
		}
		if(isCheckForAllPer){
			if(isAllPermissionsOnForBeaconDetection()) {
				isCheckForAllPer = false;
				disableBluetooth();

				try {
					// Pauses one second between disabling and enabling Bluetooth. This blocks the
					// calling thread.
					Thread.sleep(1000);
				} catch (Exception e) {
				}

				enableBluetooth();
			}
			
		}
	}

	/**
	 * Returns pixel width and height, or {0,0} if the display cannot be read.
	 */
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

		/**
		 * The context goes into the application-wide field, so all instances of this thread share
		 * the last one given.
		 */
		public SendBeaconNotificationThread(Context context1,Nodes node){
			super();
            CommApp.this.context1 = context1;
			this.node=node;
		}
		
		@SuppressLint("NotificationTrampoline")
		@Override
		public void run()
		{
			// Nothing is posted while the update or self-kill dialog is showing.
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

				// The receiver relies on this field order. A null field becomes the text "null"
				// through string concatenation.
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
				// The date shows day, full month name and year, three spaces, then 12-hour time
				// with an AM/PM marker, in the default locale.
				SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy   hh:mm a");
				String now = df.format(nowDate);
				Intent notifyIntent = null;
				NotificationManager mNotificationManager = (
						NotificationManager) context1.getSystemService(Context.NOTIFICATION_SERVICE);
				mBuilder = new NotificationCompat.Builder(context1);
				mBuilder.setDefaults(Notification.DEFAULT_SOUND);
				// Creating a channel whose ID already exists leaves its importance and vibration
				// unchanged. These settings only apply the first time.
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
				// From Android 12, activities cannot be started from a notification via a
				// broadcast receiver, so an activity is the tap target there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

					notifyIntent = new Intent(context, NotificationtrampolineActivity.class);
				} else {
					notifyIntent = new Intent(context1, MyReceiver.class);
				}
				notifyIntent.putExtra("is_beacon_ln", true);
				notifyIntent.putExtra("beacon_ln_string", beaconReviveString);
				// A unique action makes each Intent distinct. Request code 0 with
				// FLAG_UPDATE_CURRENT would otherwise overwrite the extras of earlier beacon
				// notifications.
				notifyIntent.setAction(Long.toString(System.currentTimeMillis()));
				notifyIntent.setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TASK);

				PendingIntent pendingIntent;
				// Android 12 and later require the mutability flag to be set explicitly.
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
				// BNID is the notification ID. An empty NodeID reuses the previous BNID, so the
				// new notification replaces the earlier one.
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

	/**
	 * Regions are cleared before unbinding. The manager is set to null, so beacon use afterwards
	 * needs a new one.
	 */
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

	/**
	 * The title comes from the "sysName" preference, falling back to the system_name resource. The
	 * dialog cannot be cancelled and is stored in selfKillDialog so it can be dismissed later.
	 * Nothing is shown for a finishing activity.
	 */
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
