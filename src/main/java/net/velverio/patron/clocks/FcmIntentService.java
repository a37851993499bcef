/*
 * Handles Firebase Cloud Messaging data pushes. onMessageReceived flattens the payload, reading
 * top-level keys first and letting a nested "aps" JSON object override them, then saves any pushed
 * content item, advances a persisted notification counter and records alerts in the notification
 * inbox. Pushes for system ids outside the app's sub systems stop there. If the app is busy
 * processing or coming from a game, or the scanner screen is current and the push is silent, the
 * push is stored or posted directly. Otherwise generateNotification works out whether the app is
 * in the foreground, in the background with HomeActivity alive, or running without HomeActivity,
 * and routes the push to a broadcast to MyReceiver, a system notification through
 * BaseActivity.sendNotification1, or handlePushType, which turns update-channel codes into flags
 * in the SystemInfo table or in preferences.
 */
package net.velverio.patron.clocks;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.common.activities.MyReceiver;
import com.common.activities.ScannerActivity;
import com.common.activity.SplashActivity;
import com.common.ms.MSNodes;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velverio.api.InboxData;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.NotificationInbox;
import com.velverio.patron.CommApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance fields below hold the parsed values of the push currently being routed, so
 * generateNotification and its helpers can read them without passing them along.
 */
public class FcmIntentService extends FirebaseMessagingService {

    /**
     * The service itself serves as the Context for database helpers, preferences and broadcasts.
     */
    Context context = this;
    /**
     * Assigned from getApplication at the start of onMessageReceived and generateNotification.
     * isProcessRunning and the 4|512 branch of handlePushType dereference it, so they must run
     * after one of those assignments.
     */
    CommApp app;
    /**
     * Last notification id handed out. Each message reloads it from the "NotificationPushID"
     * preference, increments it and saves it back, so numbering continues across process restarts.
     */
    public static int NotificationPushID = 0;
    Handler handler = new Handler();
    Handler extraHandler = new Handler();

    /**
     * Takes no action when FCM reports that pending messages were dropped on the server side.
     */
    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageSent(String s) {

    }

    public void onSendError(String s, String s1) {

    }

    //FCM Functionality

    String pushUpdateChannel = "";
    /**
     * generateNotification resets the fields from pushUpdateChannel through notificationPushId to
     * empty before it reads the notificationInfo map.
     */
    String alert = "";
    String compRedirect = "";

    String msUpdate = "";
    String contentAvailable = "";
    String mrPushUrl = "";
    String game = "";
    String msUpdateData = "";
    String systemId = "";
    String notificationPushId = "";
    String pushItemData = "";
    String pushItemType = "";

    /**
     * Firebase calls this when a registration token is issued or rotated. The new value replaces
     * the DeviceToken column of SystemInfo.
     */
    @Override
    public void onNewToken(String token) {

        super.onNewToken(token);
        Log.e("Refreshed token:", token);
        // Kept where the push registration (command 803) reads it.
        ContentValues values = new ContentValues();
        values.put("DeviceToken", token);
        new DatabaseHelper(this).update("SystemInfo", values);
    }

    /**
     * A push is silent when content-available is exactly "1", whatever the alert says, or when it
     * has a non-blank update channel and a null or blank alert. Examples: ("", "", "4|8") gives
     * true; ("Hi", "", "4|8") gives false; ("Hi", "1", "") gives true. A content-available of " 1"
     * is not silent because equals is tested on the untrimmed text.
     */
    boolean isSilentPush(String alertMsg, String contentAvailable, String pushUpdateChannel) {

        boolean isSilentPush = false;

        if (contentAvailable != null && contentAvailable.trim().length() > 0 && contentAvailable.equals("1")) {

            isSilentPush = true;

        } else if (pushUpdateChannel != null && pushUpdateChannel.trim().length() > 0) {

            if (alertMsg == null || (alertMsg != null && alertMsg.trim().length() == 0)) {
                isSilentPush = true;
            }
        }
        return isSilentPush;
    }

    /**
     * Has an effect only for channel "4|4": it clears BaseActivity.monitoringTimerProcessFlag, but
     * only while the app-update dialog is visible and the flag is set. Every other channel leaves
     * the flag unchanged.
     */
    void resetMonitoringFlag(String pushUpdateChannel) {

        if (pushUpdateChannel.equals("4|4")) {

            if (CommApp.isAppUpdateDialogvisible() && BaseActivity.monitoringTimerProcessFlag) {

                BaseActivity.monitoringTimerProcessFlag = false;
            }
        }
    }

    /**
     * Routes one push, already flattened into the map built by onMessageReceived, according to the
     * app's state. Each early return leaves only the steps taken before it in effect.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void generateNotification(Context context, HashMap<String, String> notificationInfo) {
        app = (CommApp) getApplication();

        pushUpdateChannel = "";
        alert = "";
        compRedirect = "";
        msUpdate = "";
        contentAvailable = "";
        mrPushUrl = "";
        game = "";
        msUpdateData = "";
        systemId = "";
        notificationPushId = "";

        String packageName = "";
        PackageInfo packageInfo = null;

        // Concatenating with "" turns a missing key into the text "null" before
        // ReplaceNullsWithEmpty is applied. A null or empty map leaves the fields as reset above.
        if (notificationInfo != null && notificationInfo.size() > 0) {

            pushUpdateChannel = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("push-update-channel"));
            alert = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("alert"));
            compRedirect = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("CompRedirect"));
            mrPushUrl = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("mrPushUrl"));
            msUpdate = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("msupdate"));
            contentAvailable = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("content-available"));
            game = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("game"));
            msUpdateData = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("msupdatedata"));
            systemId = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("systemID"));
            notificationPushId = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("notification_push_ID"));

            pushItemData = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("pushItemData"));
            pushItemType = CommApp.ReplaceNullsWithEmpty("" + notificationInfo.get("pushItemType"));

            if (CommApp.isValidBase64(game)) {
                Intent tempIntent = new Intent();
                tempIntent.putExtra("push-game", game);
                tempIntent.putExtra("push-update-message", alert);
                tempIntent.putExtra("notification_push_ID", "" + notificationPushId);
            }
        }
        // Runs for every push, even with an empty id, and before any early return.
        app.saveToPref("PushSystemID", systemId);

        // Device-unlock pushes are acted on before the self-kill check below, and that check also
        // exempts them, so they work even while the self-kill dialog is showing. With a non-splash
        // activity in front, the lock is reset through CommApp; with no activity or with the
        // splash screen, only the unlock dialogs are dismissed.
        if (pushUpdateChannel.equals("4|256")) {

            BaseActivity.resetDeviceLockInPref(context);
            if (BaseActivity.getActivityContext != null && BaseActivity.getActivityContext != SplashActivity.getActivityContext) {
                app.resetDeviceLock();
            } else {
                CommApp.DismissDialogsForDeviceUnlock();
            }
        }
        // Stores channel 4|512 in the "PushUpdate" preference at once. The silent branches further
        // down may pass it to handlePushType a second time.
        if (pushUpdateChannel.equals("4|512"))
            handlePushType(pushUpdateChannel);

        //this condition is java based self kill
        if (CommApp.isSelfKillDialogvisible() && !pushUpdateChannel.equals("4|256")) {
            return;
        }

        Activity currentActivity = null;
        ComponentName currentTopActivity = null;

        // This app's package info; its package name is compared with the top task's package below
        // to decide whether the app is in front.
        packageInfo = CommApp.getAppPackageInfo(context);

        if (app != null)
            currentActivity = app.getCurrentActivity();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {

            // Only the top task is requested. Since Android 5.0 this call may be limited to the
            // caller's own tasks, so packageName may stay empty.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (taskInfo != null && taskInfo.size() > 0) {

                ActivityManager.RunningTaskInfo runntask = taskInfo.get(0);

                if (runntask != null) {

                    currentTopActivity = runntask.topActivity;

                    if (currentTopActivity != null) {

                        packageName = currentTopActivity.getPackageName();
                    }
                }
            }
        }

        CommApp.RxCommLog("CurrentActivity", "Current Activity: " + currentActivity);

        if (msUpdate != null && msUpdate.trim().length() > 0)
            CommApp.isMSUpdateReceived = true;

        // Besides answering, isProcessRunning writes "1" to the "isAppFore" preference when it
        // finds the process.
        boolean isProcessRunning = isProcessRunning(context);

        String isProcessBG = CommApp.getValueFromPref("isAppBkg");

        CommApp.RxCommLog("isAppBkg", "isAppBkg" + isProcessBG);

        // Foreground requires three things: the process is running, the top task's package is this
        // app's, and the "isAppBkg" preference is not "1". The later branches cover a running
        // process with HomeActivity alive (background) or without it (treated as killed).
        if (isProcessRunning && currentTopActivity != null
                && packageInfo != null && packageName.equals(packageInfo.packageName) && !isProcessBG.equals("1")) {

            CommApp.RxCommLog("Success", "fgnd");

            CommApp.isAppForeground = true;

            // On the splash screen, a silent push on any channel other than 4|4 is handled and
            // ends here. Silent 4|4 saves the app-lock flag and asks splash to show the self-kill
            // dialog, then continues. A plain alert is broadcast, and any other non-silent push
            // returns at the final else.
            if (BaseActivity.getActivityContext != null && BaseActivity.getActivityContext.getClass() == SplashActivity.class) {

                CommApp.RxCommLog("Success", "is Splash");

                if (isSilentPush(alert, contentAvailable, pushUpdateChannel)) {

                    CommApp.RxCommLog("Success", "checkForSilentPushReceived");

                    if (!pushUpdateChannel.equals("4|4")) {
                        handlePushType(pushUpdateChannel);
                        return;
                    } else {

                        BaseActivity.saveAppLockSystemUpdateToPref(context);

                        // The dialog is shown on the splash activity's UI thread, because
                        // onMessageReceived, which leads here, is called by Firebase on a
                        // background thread.
                        SplashActivity.getActivityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SplashActivity.getActivityContext.showSelfKillDialogUponAppUpdate();
                            }
                        });
                    }
                }
                else if ((alert.length() > 0 & pushUpdateChannel.length() == 0) && contentAvailable.length() == 0) {

                    if (alert.trim().length() > 0) {

                        CommApp.RxCommLog("Success", "alertMessage");
                        Intent messageIntent = new Intent("com.myApp.CLOCKS_INTENT");
                        messageIntent.setClass(context, MyReceiver.class);

                        messageIntent.putExtra("alert", alert);
                        messageIntent.putExtra("compUrl", compRedirect);
                        messageIntent.putExtra("mrPushUrl", mrPushUrl);
                        messageIntent.putExtra("notification_push_ID", notificationPushId);
                        messageIntent.putExtra("notification_systemID", systemId);

                        if (pushUpdateChannel.trim().length() > 0)
                            messageIntent.putExtra("push-update-channel", pushUpdateChannel);

                        context.sendBroadcast(messageIntent);
                    }
                }
                else if (isSilentPush(alert, contentAvailable, pushUpdateChannel) || pushUpdateChannel.equals("4|4")) {

                    if (pushUpdateChannel.equals("4|4")) {
                        BaseActivity.saveAppLockSystemUpdateToPref(context);
                    }
                } else {
                    CommApp.RxCommLog("Success", "returned in splash");
                    return;
                }

                if (pushUpdateChannel.equals("4|256")) {

                    BaseActivity.resetDeviceLockInPref(context);
                }
            }

            // while an update dialog is shown, only silent pushes are handled
            if (!pushUpdateChannel.equals("4|4") && (CommApp.isAppUpdateDialogvisible() ||
                    (BaseActivity.getActivityContext != null && BaseActivity.getActivityContext.getClass() == SplashActivity.class
                            && SplashActivity.getActivityContext != null && SplashActivity.getActivityContext.isAppUpdteAlertVisible))) {

                // Channel 4|4 is exempt from this block, so an app-update push continues even
                // while an update alert is up. Any other silent push only gets its handlePushType
                // flag before returning, and alert pushes are dropped.
                if (isSilentPush(alert, contentAvailable, pushUpdateChannel))
                    handlePushType(pushUpdateChannel);
                return;
            }

            // Runs for every foreground push that reaches here. msUpdateData is base64-decoded and
            // passed to MSNodes even when it is empty, and then msUpdate goes to the application's
            // sync handler.
            resetMonitoringFlag(pushUpdateChannel);
            MSNodes ms = new MSNodes(context);
            ms.parseNodesDataUponPush(CommApp.decodeFromBase64(msUpdateData));

            ((CommApp) getApplication()).handleMSNodesSync_Push(msUpdate);

            // A silent push in the foreground goes to MyReceiver as a broadcast when an activity
            // is tracked; otherwise it is stored through handlePushType. The broadcast is sent
            // only if there is a channel or an item type to carry.
            if (isSilentPush(alert, contentAvailable, pushUpdateChannel)) {

                if (currentActivity != null) {

                    // The cast throws ClassCastException if the tracked activity is not a
                    // BaseActivity.
                    BaseActivity currentActivityBase = (BaseActivity) currentActivity;

                    if ((pushUpdateChannel.trim().length() > 0 || pushItemType.trim().length() > 0)) {

                        Intent messageIntent = new Intent("com.myApp.CLOCKS_INTENT");
                        messageIntent.setClass(context, MyReceiver.class);

                        if (pushUpdateChannel.trim().length() > 0)
                            messageIntent.putExtra("push-update-channel", pushUpdateChannel);

                        if (pushItemType.trim().length() > 0)
                            messageIntent.putExtra("push-update-itemData", pushItemData);

                        if (pushItemType.trim().length() > 0)
                            messageIntent.putExtra("push-update-itemType", pushItemType);

                        context.sendBroadcast(messageIntent);
                    }
                } else {
                    handlePushType(pushUpdateChannel);
                }
            } else {

                // A valid base64 game payload with a live activity cancels the notification
                // carrying this push's id through the CANCEL_NOTIFICATION action, after a delay of
                // 10L. It then records the game source as "PUSH", clears "GameTriggerPush" and
                // hands the game to the current activity.
                if (CommApp.isValidBase64(game) && BaseActivity.getActivityContext != null) {

                    BaseActivity.deleteNotification(context, packageInfo.packageName + ".CANCEL_NOTIFICATION",
                            ((CommApp) getApplication()).parseStringToInteger(notificationPushId), 10L);

                    BaseActivity.getActivityContext.saveGameSource("PUSH");
                    app.saveToPref("GameTriggerPush", "");
                    BaseActivity.getActivityContext.insertPushGameInfo(game);
                } else {
                    // Otherwise the push is posted as a system notification, and an alert is also
                    // broadcast so MyReceiver can present it inside the running app.
                    BaseActivity.sendNotification1(context, notificationInfo);

                    if (alert.trim().length() > 0) {
                        Intent messageIntent = new Intent("com.myApp.CLOCKS_INTENT");
                        messageIntent.setClass(context, MyReceiver.class);

                        messageIntent.putExtra("alert", alert);
                        messageIntent.putExtra("compUrl", compRedirect);
                        messageIntent.putExtra("mrPushUrl", mrPushUrl);
                        messageIntent.putExtra("notification_push_ID", notificationPushId);
                        messageIntent.putExtra("notification_systemID", systemId);

                        if (pushUpdateChannel.trim().length() > 0)
                            messageIntent.putExtra("push-update-channel", pushUpdateChannel);

                        context.sendBroadcast(messageIntent);
                    }
                }
            }
        } else if (isProcessRunning && HomeActivity.getActivityContext != null) {
            {

                // Background branch: the process is running but was not judged to be in front, and
                // HomeActivity still exists.
                CommApp.isAppBackground = true;

                if (!pushUpdateChannel.equals("4|4") && (CommApp.isAppUpdateDialogvisible() ||
                        (BaseActivity.getActivityContext != null && BaseActivity.getActivityContext.getClass() == SplashActivity.class
                                && SplashActivity.getActivityContext != null && SplashActivity.getActivityContext.isAppUpdteAlertVisible))) {

                    if (isSilentPush(alert, contentAvailable, pushUpdateChannel))
                        handlePushType(pushUpdateChannel);
                    return;
                }

                // Unlike the killed branch below, the background branch still parses MS node data
                // and syncs msUpdate.
                resetMonitoringFlag(pushUpdateChannel);
                MSNodes ms = new MSNodes(context);
                ms.parseNodesDataUponPush(CommApp.decodeFromBase64(msUpdateData));
                ((CommApp) getApplication()).handleMSNodesSync_Push(msUpdate);

                // An alert is only posted as a system notification, with no in-app broadcast.
                // Without an alert, a silent channel push is stored through handlePushType, and an
                // item push with both type and data is written by savePushItem.
                if (alert != null && alert.trim().length() > 0) {
                    BaseActivity.sendNotification1(context, notificationInfo);
                } else {

                    if (pushUpdateChannel.length() > 0 && isSilentPush(alert, contentAvailable, pushUpdateChannel))
                        handlePushType(pushUpdateChannel);
                    else {

                        if (pushItemType.length() > 0 && pushItemData.length() > 0) {
                            savePushItem(pushItemType, pushItemData);
                        }
                    }
                }
            }
        } else if (isProcessRunning(context) && HomeActivity.getActivityContext == null) {

            // Reached when the process runs but HomeActivity is gone. isProcessRunning is called
            // again here, so the "isAppFore" preference is written a second time.
            CommApp.isAppKilled = true;

            if (!pushUpdateChannel.equals("4|4") && (CommApp.isAppUpdateDialogvisible() ||
                    (BaseActivity.getActivityContext != null && BaseActivity.getActivityContext.getClass() == SplashActivity.class
                            && SplashActivity.getActivityContext != null && SplashActivity.getActivityContext.isAppUpdteAlertVisible))) {

                if (isSilentPush(alert, contentAvailable, pushUpdateChannel))
                    handlePushType(pushUpdateChannel);
                return;
            }

            resetMonitoringFlag(pushUpdateChannel);

            CommApp.ReplaceNullsWithEmpty(msUpdate).length();

            // Here MS node data is not parsed and items are not saved. Only an alert notification
            // or a silent channel flag is produced.
            if (alert != null && alert.trim().length() > 0) {

                BaseActivity.sendNotification1(context, notificationInfo);
            } else {

                if (isSilentPush(alert, contentAvailable, pushUpdateChannel))
                    handlePushType(pushUpdateChannel);
            }
        }
    }

    /**
     * Maps an update-channel code to a stored flag. The first chain handles 4|4 (app-lock flag),
     * 4|8 (cache delete), 4|256 (device-lock reset), codes starting with "1" or "2" or equal to
     * 4|16 (PushUpdate column of SystemInfo), and 4|512 (PushUpdate preference). The second chain
     * sets su802Flag for 4|64 or su713Flag for 4|128. Only those two reach the line that clears
     * CommApp.payLoad. For example "4|8" deletes the cache, then returns with payLoad kept.
     */
    void handlePushType(String pushUpdateChannel) {

        if (pushUpdateChannel.equals("4|4")) {

            BaseActivity.saveAppLockSystemUpdateToPref(context);
        } else if (pushUpdateChannel.equals("4|8")){

            app = (CommApp) getApplication();
            app.deleteCache(BaseActivity.getActivityContext);
        }
        else if (pushUpdateChannel.equals("4|256")) {

            BaseActivity.resetDeviceLockInPref(context);
        } else if (pushUpdateChannel.startsWith("2") || pushUpdateChannel.equals("4|16") || pushUpdateChannel.startsWith("1")  ) {

            ContentValues updateVal = new ContentValues();
            updateVal.put("PushUpdate", pushUpdateChannel);

            DatabaseHelper dbh = new DatabaseHelper(context);
            dbh.update("SystemInfo", updateVal);
        } else if (pushUpdateChannel.equals("4|512")) {

            // Relies on app having been set by the caller; handlePushType does not assign it on
            // this path.
            app.saveToPref("PushUpdate", pushUpdateChannel);
        }
        if (pushUpdateChannel.equals("4|64")) {

            ContentValues updateVal = new ContentValues();
            updateVal.put("su802Flag", "1");

            DatabaseHelper dbh = new DatabaseHelper(context);
            dbh.update("SystemInfo", updateVal);
        } else if (pushUpdateChannel.equals("4|128")) {

            ContentValues updateVal = new ContentValues();
            updateVal.put("su713Flag", "1");

            DatabaseHelper dbh = new DatabaseHelper(context);
            dbh.update("SystemInfo", updateVal);
        } else {
            return;
        }
        CommApp.payLoad = "";
    }

    /**
     * Writes the item type and the decoded item data into SystemInfo. Each call overwrites the
     * values left there by the previous item.
     */
    void savePushItem(String pushItemType, String pushItemData) {

        ContentValues updateVal = new ContentValues();
        updateVal.put("PushItemType", pushItemType);
        updateVal.put("PushItemData", pushItemData);

        DatabaseHelper dbh = new DatabaseHelper(context);
        dbh.update("SystemInfo", updateVal);
    }

    //Checks whether the app's process is among the running processes.
    public boolean isProcessRunning(final Context context) {

        // The process name must equal the package name exactly, so a process whose name only
        // starts with the package name does not count.
        PackageInfo packageInfo = CommApp.getAppPackageInfo(context);

        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

        if (activityManager != null) {

            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

            if (procInfos != null) {

                for (int i = 0; i < procInfos.size(); i++) {

                    if (procInfos.get(i).processName.equals(packageInfo.packageName)) {
                        // The preference is written on each match and never cleared by this
                        // method.
                        app.saveToPref("isAppFore", "1");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Entry point for every FCM message. Parsing, the item save and the counter update happen
     * before the sub-system filter, so they take effect even for pushes that are ignored
     * afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onMessageReceived(RemoteMessage message) {

        String from = message.getFrom();

        Map<String, String> params = message.getData();
        // Wraps the data map so values can be read with getString. A key that is absent from the
        // map is skipped by the containsKey checks rather than read.
        JSONObject object = new JSONObject(params);

        app = (CommApp) getApplication();

        CommApp.RxCommLog("", "Received  keys: " + object.keys());
        CommApp.RxCommLog("", "Received  bundle: " + object.toString());

        // These locals are separate from the fields of the same meaning, and each starts empty so
        // that an absent key yields "".
        String pushUpdateChanel = "";
        String alertMsg = "";
        String soundMsg = "";
        String compUrl = "";
        String mrUrl = "";
        String msUpdate = "";
        String msUpdateData = "";
        String contentAvailable = "";
        String game = "";
        String systemID = "";
        String pushItemData = "";
        String pushItemType = "";

        try {

            if (params.size() > 0) {

                if(params.containsKey("alert")){

                    alertMsg = object.getString("alert");
                }
                if (params.containsKey("sound")) {

                    soundMsg = object.getString("sound");
                }
                if (params.containsKey("CompRedirect")) {

                    compUrl = object.getString("CompRedirect");
                }
                if(params.containsKey("MEMBERSHIPEXPIRY")){

                    // The top-level key MEMBERSHIPEXPIRY feeds the same value that the nested
                    // "aps" object supplies as "MR".
                    mrUrl = object.getString("MEMBERSHIPEXPIRY");
                }
                if (params.containsKey("msupdate")) {

                    msUpdate = object.getString("msupdate");
                }
                if (params.containsKey("msupdatedata")) {

                    msUpdateData = object.getString("msupdatedata");
                }
                if (params.containsKey("content-available")) {

                    contentAvailable = object.getString("content-available");
                }
                if (params.containsKey("game")) {

                    game = object.getString("game");
                }
                if (params.containsKey("systemid")) {

                    systemID = object.getString("systemid");
                }
                if (params.containsKey("ItemData")) {

                    // Item data is kept only when it is valid base64, and it is stored decoded;
                    // otherwise pushItemData stays empty.
                    String dataPushItem = object.getString("ItemData");

                    if (CommApp.isValidBase64(dataPushItem)) {

                        pushItemData = CommApp.decodeFromBase64(dataPushItem);
                    }
                }
                if (params.containsKey("ItemType")) {

                    pushItemType = object.getString("ItemType");
                }
                // ItemData and ItemType are read before "update", so this check can see them. Any
                // item content cancels the update channel, and an item push is never routed as a
                // channel update.
                if (params.containsKey("update")) {
                    pushUpdateChanel = object.getString("update");

                    if (pushItemType.length() != 0 || pushItemData.length() != 0) {
                        pushUpdateChanel = "";
                    }
                }
            }
        } catch (JSONException e) {

        }

        try {

            // The "aps" value is parsed as its own JSON object, and any field it has overwrites
            // the top-level value. Prefixing with "" turns numbers and booleans into text, so a
            // content-available of 1 becomes "1" and matches isSilentPush.
            if (params.containsKey("aps")) {

                String aps = object.getString("aps");

                if (aps != null && aps.length() > 0) {

                    aps = "" + aps;

                    if (aps != null) {

                        JSONObject apsObj = new JSONObject(aps);

                        if (apsObj.has("alert")) {
                            alertMsg = "" + apsObj.get("alert");
                        }
                        if (apsObj.has("sound")) {
                            soundMsg = "" + apsObj.get("sound");
                        }
                        if (apsObj.has("CompRedirect")) {
                            compUrl = "" + apsObj.get("CompRedirect");
                        }
                        if (apsObj.has("MR")) {
                            mrUrl = "" + apsObj.get("MR");
                        }
                        if (apsObj.has("msupdate")) {
                            msUpdate = "" + apsObj.get("msupdate");
                        }
                        if (apsObj.has("msupdatedata")) {
                            msUpdateData = "" + apsObj.get("msupdatedata");
                        }
                        if (apsObj.has("content-available")) {
                            contentAvailable = "" + apsObj.get("content-available");
                        }
                        if (apsObj.has("game")) {
                            game = "" + apsObj.get("game");
                        }
                        if (apsObj.has("systemid")) {
                            systemID = "" + apsObj.get("systemid");
                        }
                        if (params.containsKey("ItemData")) {

                            String dataPushItem = object.getString("ItemData");

                            if (CommApp.isValidBase64(dataPushItem)) {

                                pushItemData = CommApp.decodeFromBase64(dataPushItem);
                            }
                        }
                        if (params.containsKey("ItemType")) {

                            pushItemType = "" + apsObj.get("ItemType");
                        }
                        // As in the top-level block, the channel comes from the top-level "update"
                        // key and is used only when no item type or data was found.
                        if (params.containsKey("update")) {
                            String updateChannel = object.getString("update");

                            if (pushItemType.length() == 0 && pushItemData.length() == 0) {
                                pushUpdateChanel = updateChannel;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }

        // A content item is applied only when type, data and a payload system id are all present.
        // The fallback system id below is looked up later, so it does not count here. LCUT records
        // when content was last updated.
        if (pushItemData.length() > 0 && pushItemType.length() > 0 && systemID.length() > 0) {

            CommApp.RxCommLog("AppObj", "" + app);

            app.PerformCommandInIt();

            int dataType = app.getItemType(pushItemType);
            app.addorUpdateItem(dataType, pushItemData, systemID);


            CommApp.RxCommLog("Content Updated", "Content Updated");

            String currDate = CommApp.GetCurrentDateTimeWithMilliSecs_TimeStamp();
            app.saveToPref("LCUT", currDate);
        }

        //Increment Notification ID even without showing in the Notification
        NotificationPushID = ((CommApp) getApplication()).parseStringToInteger(CommApp.getValueFromPrefWithContext(context, "NotificationPushID"));
        // Example: a stored value of 2147483646 becomes Integer.MAX_VALUE after the increment and
        // is reset to 0, so the next push gets 1.
        NotificationPushID++;

        if (NotificationPushID == Integer.MAX_VALUE)
            NotificationPushID = 0;

        ((CommApp) getApplicationContext()).saveToPref("NotificationPushID", NotificationPushID + "");

        CommApp.RxCommLog("", "Alert: " + alertMsg);

        if (pushUpdateChanel == null)
            pushUpdateChanel = "";

        // Pushes without a system id are attributed to the app's own system id, so the map and the
        // sub-system check below always use one.
        if (systemID == null || systemID.length() == 0)
            systemID = ((CommApp) getApplication()).getAppSystemIdWithContext(context);

        if (msUpdate != null && msUpdate.length() > 0)
            CommApp.isMSUpdateReceived = true;

        System.out.println(soundMsg);

        // The map's keys are the ones generateNotification and sendNotification1 read, which
        // differ in places from the payload keys ("systemID", "mrPushUrl"). isRemoteNotification
        // marks it as coming from FCM.
        HashMap<String, String> notificationInfo = new HashMap<String, String>();

        notificationInfo.put("push-update-channel", "" + pushUpdateChanel);
        notificationInfo.put("alert", "" + alertMsg);
        notificationInfo.put("sound", "" + soundMsg);
        notificationInfo.put("CompRedirect", "" + compUrl);
        notificationInfo.put("mrPushUrl", "" + mrUrl);
        notificationInfo.put("msupdate", "" + msUpdate);
        notificationInfo.put("msupdatedata", "" + msUpdateData);
        notificationInfo.put("content-available", "" + contentAvailable);
        notificationInfo.put("game", "" + game);
        notificationInfo.put("systemID", "" + systemID);
        notificationInfo.put("isRemoteNotification", "1");
        notificationInfo.put("notification_push_ID", "" + NotificationPushID);
        notificationInfo.put("pushItemData", "" + pushItemData);
        notificationInfo.put("pushItemType", "" + pushItemType);

        // Sub-system ids are compared in lower case. The return below comes after the counter
        // increment and any item save, so those still take effect for ignored pushes.
        String subSystemId = CommApp.ReplaceNullsWithEmpty(systemID).toLowerCase();

        // Ignore pushes for system ids that are not among the sub systems
        if (!app.getSubSystems(context).contains(subSystemId)) {

            return;
        }

        // An alert is kept as an unread message of the notification inbox (the home inbox icon).
        if (alertMsg.trim().length() > 0) {
            // The inbox record reuses the new NotificationPushID as its ID, so the entry, the
            // system notification and the broadcast all carry the same number. The title is the
            // "sysName" preference.
            InboxData inboxData = new InboxData();
            inboxData.ID = "" + NotificationPushID;
            inboxData.MsgDT = CommApp.GetCurrentDateTime();
            inboxData.PublishDt = inboxData.MsgDT;
            inboxData.Title = CommApp.getValueFromPref("sysName");
            inboxData.Description = alertMsg;
            inboxData.SrcChannel = "PUSH";
            inboxData.Status = "N";
            ArrayList<InboxData> inboxDataList = new ArrayList<InboxData>();
            inboxDataList.add(inboxData);
            NotificationInbox.InsertNotificationInboxTableRecords(inboxDataList);
        }

        Activity gloableactivity = BaseActivity.getActivityContext;

        // While the scanner screen is current, a silent push is not routed. "scanscreen_update" is
        // set to "1" and the channel and system id are handed to saveUpdatesWhileProcessing. A
        // non-silent push continues below.
        if(gloableactivity != null && gloableactivity == ScannerActivity.scannerActivityContext) {
            if (isSilentPush(alertMsg, contentAvailable, pushUpdateChanel)) {

                app.saveToPref("scanscreen_update", "1");

                app = (CommApp) getApplication();
                app.saveUpdatesWhileProcessing(pushUpdateChanel, systemID);
                return;
            }
        }

        // While processing or coming from a game, silent updates are saved instead of generating a notification
        if (!CommApp.isProcessing && !CommApp.isFromGame) {

            if (CommApp.isValidBase64(game)) {

            }
            // Normal path: the push is routed according to whether the app is in the foreground,
            // in the background, or running without HomeActivity.
            generateNotification(context, notificationInfo);

        } else {

            // Deferred path: a silent push is queued for later with its channel and system id, and
            // any other push becomes a system notification at once. The 4|4 and 4|256 flags, MS
            // node data and the alert broadcast below are handled regardless of which happened.
            if (isSilentPush(alertMsg, contentAvailable, pushUpdateChanel)) {

                app = (CommApp) getApplication();
                app.saveUpdatesWhileProcessing(pushUpdateChanel, systemID);

            } else {

                BaseActivity.sendNotification1(context, notificationInfo);
            }

            if (pushUpdateChanel.equals("4|4")) {

                BaseActivity.saveAppLockSystemUpdateToPref(context);
            }
            if (pushUpdateChanel.equals("4|256")) {

                BaseActivity.resetDeviceLockInPref(context);
            }

            if (CommApp.ReplaceNullsWithEmpty(msUpdateData).length() > 0) {
                MSNodes ms = new MSNodes(context);
                ms.parseNodesDataUponPush(CommApp.decodeFromBase64(msUpdateData));
            }

            // The alert is also broadcast to MyReceiver with the same id as the notification, so
            // the receiver can match it to the notification.
            if (alertMsg != null & alertMsg.length() > 0) {
                Intent messageIntent = new Intent("com.myApp.CLOCKS_INTENT");

                messageIntent.setClass(context, MyReceiver.class);

                messageIntent.putExtra("alert", alertMsg);
                messageIntent.putExtra("compUrl", compUrl);
                messageIntent.putExtra("mrPushUrl", mrUrl);
                messageIntent.putExtra("notification_push_ID", NotificationPushID+"");
                messageIntent.putExtra("notification_systemID", systemID);

                if (pushUpdateChanel.trim().length() > 0)

                    messageIntent.putExtra("push-update-channel", pushUpdateChanel);

                context.sendBroadcast(messageIntent);
            }
        }
    }
}
