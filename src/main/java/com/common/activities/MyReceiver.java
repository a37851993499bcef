/*
 * Routes broadcast intents for the app into one of four outcomes: cancelling a stored
 * notification, relaunching an activity for a push message, relaunching one for a beacon string,
 * or acting on a push while an activity is in the foreground. The incoming intent's extras are
 * either copied into a new intent that is started as an activity, handed to the current
 * BaseActivity's handlePushNotification, turned into preference or database writes, or mapped to
 * an item type that drives updateListItems. The branches are tested in a fixed order and each
 * returns early, so the first match wins. Shared state comes from static getActivityContext fields
 * on BaseActivity and HomeActivity, from CommApp preferences and from CommApp's current activity.
 */
package com.common.activities;

import com.velverio.api.SendAppLink;

/**
 * Holds no fields, so every decision depends only on the intent and on static or application state
 * kept by CommApp, BaseActivity and HomeActivity.
 */
public class MyReceiver extends android.content.BroadcastReceiver {
    @java.lang.Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        // These locals are declared up front and reused by several branches below.
        android.content.pm.PackageInfo packageInfo;
        java.lang.String cancelAction;
        android.content.ComponentName componentName;
        android.content.Intent intent2;
        java.lang.String currentClass;
        java.lang.Exception exception;
        try {
            com.velverio.patron.CommApp.RxCommLog("Success", "returned14 MyReceiver");
            // The cancel action is derived from the package name: package "x.y" gives
            // "x.y.CANCEL_NOTIFICATION", while a null package info leaves only the suffix.
            android.content.pm.PackageInfo appPackageInfo = com.velverio.patron.CommApp.getAppPackageInfo(context);
            if (appPackageInfo != null) {
                java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
                stringBuilder.append(appPackageInfo.packageName);
                stringBuilder.append(".CANCEL_NOTIFICATION");
                cancelAction = stringBuilder.toString();
            } else {
                cancelAction = ".CANCEL_NOTIFICATION";
            }
            // The cast expects the application object to be a CommApp; a ClassCastException would
            // be caught and logged by the outer catch.
            com.velverio.patron.CommApp commApp = (com.velverio.patron.CommApp) context.getApplicationContext();
            // This branch always returns, even when the extra is missing or the id is invalid, so
            // a cancel broadcast never reaches the push handling below.
            if (intent.getAction() != null && intent.getAction().equals(cancelAction)) {
                java.lang.String cancelKey = "CancelNotification";
                if (intent.hasExtra(cancelKey) && intent.getStringExtra(cancelKey).length() > 0) {
                    // The id to cancel comes from the stored "notificationID" preference, not from
                    // the intent; the extra only has to be non-empty, and a parse result of -1 is
                    // taken to mean no usable id.
                    java.lang.String notificationId = com.velverio.patron.CommApp.getValueFromPref("notificationID");
                    if (notificationId != null && notificationId.trim().length() > 0) {
                        int parsedId = com.velverio.patron.CommApp.parseStringToInteger(notificationId);
                        if (parsedId != -1) {
                            androidx.core.app.NotificationManagerCompat.from(context).cancel(parsedId);
                        }
                    }
                }
                return;
            }
            // Default relaunch target, used when BaseActivity has no recorded activity.
            currentClass = "com.common.activities.HomeActivity";
            if (intent.hasExtra("push-update-message") && intent.getStringExtra("push-update-message").length() > 0) {
                com.velverio.patron.CommApp.RxCommLog("Success", "returned15 MyReceiver");
                packageInfo = com.velverio.patron.CommApp.getAppPackageInfo(context);
                // When BaseActivity has recorded an activity, its class name replaces the default
                // so the push can reopen the screen last in use.
                android.app.Activity activityContext = com.common.activities.BaseActivity.getActivityContext;
                if (activityContext != null) {
                    currentClass = activityContext.getComponentName().getClassName();
                }
                // If the package has no launch intent, nothing is started and the broadcast is
                // dropped.
                if (context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) == null) {
                    return;
                }
                try {
                    String targetClass;
                    // A null HomeActivity context sends the user to the splash class; otherwise
                    // currentClass is reopened, e.g. with home alive and current
                    // "x.DetailActivity", that activity is targeted.
                    if (com.common.activities.HomeActivity.getActivityContext == null) {
                        targetClass = "com.common.activity.SplashActivity";
                    } else {
                        targetClass = currentClass;
                    }
                    intent2 = new android.content.Intent();
                    componentName = new android.content.ComponentName(packageInfo.packageName, targetClass);
                    intent2.setComponent(componentName);
                    // The game payload is forwarded only when isValidBase64 accepts it; the whole
                    // incoming intent is then serialised with toUri(0) and saved under
                    // "GameTriggerPush" for later use.
                    if (intent.hasExtra("push-game") && intent.getStringExtra("push-game").length() > 0) {
                        java.lang.String stringExtra = intent.getStringExtra("push-game");
                        if (com.velverio.patron.CommApp.isValidBase64(stringExtra)) {
                            intent2.putExtra("push-game", stringExtra);
                            commApp.saveToPref("GameTriggerPush", intent.toUri(0));
                        }
                    }
                    // The splash target is started like a launcher entry by giving it the MAIN
                    // action and LAUNCHER category.
                    if (targetClass.contains("SplashActivity")) {
                        intent2.setAction("android.intent.action.MAIN");
                        intent2.addCategory("android.intent.category.LAUNCHER");
                    }
                    intent2.putExtra("is-push-received", true);
                    // These extras keep their keys and are copied without checks, so any missing
                    // one is carried over as a null value.
                    intent2.putExtra("push-update-channel", intent.getStringExtra("push-update-channel"));
                    intent2.putExtra("push-update-message", intent.getStringExtra("push-update-message"));
                    intent2.putExtra("push-comp-url", intent.getStringExtra("push-comp-url"));
                    intent2.putExtra("push-mrpush-url", intent.getStringExtra("push-mrpush-url"));
                    java.lang.String extraKey = "notification_systemID";
                    intent2.putExtra(extraKey, intent.getStringExtra(extraKey));
                    extraKey = "notification_push_ID";
                    intent2.putExtra(extraKey, intent.getStringExtra(extraKey));
                    intent2.addFlags(268435456);
                    com.velverio.patron.CommApp.RxCommLog("Success", "returned16 MyReceiver");
                    context.startActivity(intent2);
                } catch (android.content.ActivityNotFoundException unused) {
                }
                return;
            }
            // The beacon branch repeats the target choice of the push-message branch but carries
            // only the beacon string plus the "is_beacon_ln" flag.
            java.lang.String beaconKey = "beacon_ln_string";
            if (intent.hasExtra(beaconKey) && intent.getStringExtra(beaconKey).length() > 0) {
                packageInfo = com.velverio.patron.CommApp.getAppPackageInfo(context);
                android.app.Activity activityContext = com.common.activities.BaseActivity.getActivityContext;
                if (activityContext != null) {
                    currentClass = activityContext.getComponentName().getClassName();
                }
                if (context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) == null) {
                    return;
                }
                try {
                    String targetClass;
                    if (com.common.activities.HomeActivity.getActivityContext == null) {
                        targetClass = "com.common.activity.SplashActivity";
                    } else {
                        targetClass = currentClass;
                    }
                    intent2 = new android.content.Intent();
                    componentName = new android.content.ComponentName(packageInfo.packageName, targetClass);
                    intent2.setComponent(componentName);
                    if (targetClass.contains("SplashActivity")) {
                        intent2.setAction("android.intent.action.MAIN");
                        intent2.addCategory("android.intent.category.LAUNCHER");
                    }
                    intent2.putExtra("is_beacon_ln", true);
                    intent2.putExtra(beaconKey, intent.getStringExtra(beaconKey));
                    intent2.addFlags(268435456);
                    context.startActivity(intent2);
                    return;
                } catch (android.content.ActivityNotFoundException unused2) {
                    return;
                }
            }
            // The in-app path runs only while CommApp reports a current activity; otherwise the
            // push is only logged as missed.
            android.app.Activity currentActivity = commApp.getCurrentActivity();
            if (currentActivity != null) {
                com.velverio.patron.CommApp.RxCommLog("Success", "returned18 MyReceiver");
                // The cast expects every current activity to extend BaseActivity.
                BaseActivity baseActivity = (BaseActivity) currentActivity;
                String alertKey = "alert";
                // An "alert" push is rebuilt with renamed keys: alert becomes push-update-message,
                // compUrl becomes push-comp-url and mrPushUrl becomes push-mrpush-url, while the
                // channel and ID keys keep their names; unlike the relaunch branches, only
                // non-empty extras are copied.
                if (intent.hasExtra(alertKey) && intent.getStringExtra(alertKey).length() > 0) {
                    com.velverio.patron.CommApp.RxCommLog("Success", "returned19 MyReceiver");
                    intent2 = new android.content.Intent();
                    intent2.putExtra("is-push-received", true);
                    if (intent.hasExtra(alertKey) && intent.getStringExtra(alertKey).length() > 0) {
                        com.velverio.patron.CommApp.RxCommLog("Success", "returned20 MyReceiver");
                        intent2.putExtra("push-update-message", intent.getStringExtra(alertKey));
                    }
                    java.lang.String extraKey = "push-update-channel";
                    if (intent.hasExtra(extraKey) && intent.getStringExtra(extraKey).length() > 0) {
                        com.velverio.patron.CommApp.RxCommLog("Success", "returned21 MyReceiver");
                        intent2.putExtra(extraKey, intent.getStringExtra(extraKey));
                    }
                    extraKey = "compUrl";
                    if (intent.hasExtra(extraKey) && intent.getStringExtra(extraKey).length() > 0) {
                        intent2.putExtra("push-comp-url", intent.getStringExtra(extraKey));
                    }
                    extraKey = "mrPushUrl";
                    if (intent.hasExtra(extraKey) && intent.getStringExtra(extraKey).length() > 0) {
                        intent2.putExtra("push-mrpush-url", intent.getStringExtra(extraKey));
                    }
                    extraKey = "notification_push_ID";
                    if (intent.hasExtra(extraKey) && intent.getStringExtra(extraKey).length() > 0) {
                        com.velverio.patron.CommApp.RxCommLog("Success", "returned22 MyReceiver");
                        intent2.putExtra(extraKey, intent.getStringExtra(extraKey));
                    }
                    extraKey = "notification_systemID";
                    if (intent.hasExtra(extraKey) && intent.getStringExtra(extraKey).length() > 0) {
                        com.velverio.patron.CommApp.RxCommLog("Success", "returned23 MyReceiver");
                        intent2.putExtra(extraKey, intent.getStringExtra(extraKey));
                    }
                    // Open overlays, alert popups and the loading screen are closed before the
                    // rebuilt intent is handed over.
                    SendAppLink.dismissSALView();
                    com.velverio.api.GSLView.dismissGSLView();
                    com.velverio.patron.CommApp.DismissAlertPopups("");
                    baseActivity.showOrHideCommLoadingScreen(baseActivity, false, false);
                    com.velverio.patron.CommApp.RxCommLog("Success", "returned34 MyReceiver");
                    if (com.common.activities.HomeActivity.getActivityContext == null) {
                        com.velverio.patron.CommApp.RxCommLog("Success", "returned35 MyReceiver");
                    }
                    // Delivery goes through the static BaseActivity context, not through the local
                    // baseActivity taken from CommApp.
                    com.common.activities.BaseActivity.getActivityContext.handlePushNotification(intent2);
                    return;
                }
                // Channel takes priority; itemData is read only when the channel is empty, and
                // itemType only when itemData is non-empty, e.g. channel "", itemData "abc",
                // itemType "" leaves both channel and itemType empty.
                java.lang.String channel;
                java.lang.String itemType;
                java.lang.String itemData;
                if (intent.getStringExtra("push-update-channel") != null
                        && intent.getStringExtra("push-update-channel").length() > 0) {
                    channel = intent.getStringExtra("push-update-channel");
                    itemType = "";
                    itemData = "";
                } else if (intent.getStringExtra("push-update-itemData") != null
                        && intent.getStringExtra("push-update-itemData").length() > 0) {
                    itemData = intent.getStringExtra("push-update-itemData");
                    if (itemData.length() > 0 && intent.getStringExtra("push-update-itemType") != null
                            && intent.getStringExtra("push-update-itemType").length() > 0) {
                        itemType = intent.getStringExtra("push-update-itemType");
                        channel = "";
                    } else {
                        channel = "";
                        itemType = "";
                    }
                } else {
                    channel = "";
                    itemType = "";
                    itemData = "";
                }
                // With both channel and itemType empty, as in the example above, nothing further
                // happens.
                if (channel != null && channel.length() > 0 || itemType.length() > 0) {
                    // These fixed channel codes each run one action and return before any
                    // item-type dispatch.
                    if (channel.equals("4|4")) {
                        com.common.activities.BaseActivity.saveAppLockSystemUpdateToPref(context);
                        return;
                    }
                    if (channel.equals("4|8")) {
                        ((com.velverio.patron.CommApp) baseActivity.getApplication()).deleteCache(com.common.activities.BaseActivity.getActivityContext);
                        return;
                    }
                    if (channel.equals("4|256")) {
                        com.common.activities.BaseActivity.resetDeviceLockInPref(context);
                        return;
                    }
                    // Channels starting with "2" or "1", the code "4|16", and any push with an
                    // item type skip this block; everything else ends here, e.g. "4|64" sets a
                    // flag, while an unmatched "4|99" just returns.
                    if (!channel.startsWith("2") && !channel.equals("4|16") && !channel.startsWith("1")
                            && itemType.length() <= 0) {
                        com.velverio.database.DatabaseHelper databaseHelper;
                        android.content.ContentValues contentValues;
                        // Each flag write stores "1" in the SystemInfo table through a
                        // DatabaseHelper built on the static BaseActivity context.
                        if (channel.equals("4|64")) {
                            databaseHelper = new com.velverio.database.DatabaseHelper(com.common.activities.BaseActivity.getActivityContext);
                            contentValues = new android.content.ContentValues();
                            contentValues.put("su802Flag", "1");
                            databaseHelper.update("SystemInfo", contentValues);
                        } else if (channel.equals("4|128")) {
                            databaseHelper = new com.velverio.database.DatabaseHelper(com.common.activities.BaseActivity.getActivityContext);
                            contentValues = new android.content.ContentValues();
                            contentValues.put("su713Flag", "1");
                            databaseHelper.update("SystemInfo", contentValues);
                        } else if (channel.equals("4|512")) {
                            // Re-registration runs only if BaseActivity has a recorded activity;
                            // otherwise this code does nothing.
                            com.common.activities.BaseActivity activityContext = com.common.activities.BaseActivity.getActivityContext;
                            if (activityContext != null)
                                activityContext.callHandleForeReRegisterUpdate();
                        } else if (channel.equals("4|32")) {
                            com.common.activities.BaseActivity.HandleReRegisterNotification(context);
                        }
                        return;
                    }
                    // A channel is mapped through the update records with a "2|1" fallback, while
                    // an empty channel uses the text item type, e.g. itemType "T" gives
                    // getItemTypeFromText("T").
                    int itemTypeByUpdateRecord;
                    if (channel.length() > 0) {
                        itemTypeByUpdateRecord = commApp.getItemTypeByUpdateRecord(channel);
                        // fall back to the default update record when the channel is not mapped (as the trampoline does)
                        if (itemTypeByUpdateRecord == 0)
                            itemTypeByUpdateRecord = commApp.getItemTypeByUpdateRecord("2|1");
                    } else {
                        itemTypeByUpdateRecord = com.velverio.patron.CommApp.getItemTypeFromText(itemType);
                    }
                    // Zero or negative means no item type could be found, so no list is updated.
                    if (itemTypeByUpdateRecord <= 0) {
                        return;
                    }
                    // Both outcomes call updateListItems with the same arguments; the non-zero
                    // checks always hold here because values of zero or less returned above.
                    if (com.velverio.patron.CommApp.checkAndCloseAnyAlertPopupVisible()) {
                        if (itemTypeByUpdateRecord != 0) {
                            baseActivity.updateListItems(baseActivity, context, itemTypeByUpdateRecord, itemData);
                        }
                        return;
                    }
                    if (itemTypeByUpdateRecord != 0) {
                        baseActivity.updateListItems(baseActivity, context, itemTypeByUpdateRecord, itemData);
                    }
                }
            } else {
                // With no current activity the push is only logged and not queued for later.
                com.velverio.patron.CommApp.RxCommLog("Success", "Push Missed");
            }
        } catch (Exception e) {
            // Every exception from the branches above ends up here and is logged under an empty
            // tag.
            java.lang.String emptyTag = "";
            exception = e;
            com.velverio.patron.CommApp.RxCommLog(emptyTag, exception.toString());
        }
    }
}
