/*
 * Builds non-cancelable alert dialogs titled with a system name, whose buttons either just close
 * the dialog or act on app-wide state. Each constructor calls loadSystemName first, then sets the
 * message, title and button handlers. Handlers dismiss the dialog and clear static references held
 * by CommApp. The update variants open the store listing for a package, finish activities, save a
 * preference and stop beacon handling, while other handlers write reset values into SystemInfo
 * through DatabaseHelper.update.
 */
package com.velverio.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.common.activities.BaseActivity;
import com.velverio.database.DatabaseHelper;
import com.velverio.patron.CommApp;

import velverio.patron.common.R;

public class MessageDialogSelfStart extends AlertDialog {
    /**
     * Field initializers run after super(context), so this empty default is in place before
     * loadSystemName overwrites it and before setTitle reads it.
     */
    String title = "";

    /**
     * Shows updateMsg as the text. On OK it dismisses, clears CommApp.mesgDialog, then writes
     * SelfStartFlag "0" and an empty SelfStartFlagMsg to SystemInfo.
     */
    public MessageDialogSelfStart(Context context, String msg, String updateMsg, DatabaseHelper dbHelp) {
        super(context);

        loadSystemName(context);

        // With cancelling off, the back key cannot close the dialog, so a button is the only way
        // out.
        setCancelable(false);
        setIcon(0);



        setMessage(updateMsg);
        setTitle(this.title);


        setButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                CommApp.mesgDialog = null;

                ContentValues value = new ContentValues();
                value.put("SelfStartFlag", "0");
                value.put("SelfStartFlagMsg", "");
                dbHelp.update("SystemInfo",value);

            }
        });

    }


    public MessageDialogSelfStart(Context context, String msg) {
        super(context);
        loadSystemName(context);


        setCancelable(false);
        setIcon(0);

        setMessage(msg);
        setTitle(this.title);

        setButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                CommApp.mesgDialog = null;


            }
        });

    }  //End of MessageDialogSelfStart

    /**
     * Confirmation variant that shows title1 as the message. Yes only dismisses, while No finishes
     * the given activity without calling dismiss itself.
     */
    public MessageDialogSelfStart(Context context, String title1, Activity activity) {
        super(context);
        loadSystemName(context);

        setCancelable(false);
        setTitle(this.title);
        setMessage(title1);

        setButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        setButton2("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) activity).finish();
            }
        });

    }

    /**
     * Update prompt with two choices: Update opens the store listing for PackageName and shuts
     * down app activity, while Update Later stores reset flags and closes the dialog.
     */
    public MessageDialogSelfStart(Context context, String title1, String PackageName,
                                  Activity activity, DatabaseHelper dbHelper) {
        super(context);
        loadSystemName(context);

        setCancelable(false);
        setTitle(this.title);

        setMessage(title1);

        setButton("Update", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CommApp commAPP = (CommApp) context.getApplicationContext();
                commAPP.DismissAppUpdateDialog();

                String str = "https://play.google.com/store/apps/details?id=" + PackageName;

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(str));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context such
                // as the application context; with CLEAR_TASK the target's task is cleared first.
                intent
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);

                ((Activity) activity).finish();

                // After the viewer is launched, the remaining steps close tracked activities, set
                // monitoringTimerProcessFlag false, store PromptForBT as "1", drop
                // appUpdateMsgDialog and stop the beacon manager.
                CommApp.finishAllActivity_UponPlayStore_Launch();
                BaseActivity.monitoringTimerProcessFlag = false;
                commAPP.saveToPref("PromptForBT","1");
                CommApp.appUpdateMsgDialog = null;
                CommApp.isBeaconBound = false;
                commAPP.stopiBeaconManager();

            }
        });

        setButton2("Update Later", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes AppUpdateFlag "0" and an empty AppUpdateMessage before dismissing; unlike
                // Update it neither finishes activities nor calls stopiBeaconManager, though it
                // still clears isBeaconBound.
                ContentValues value = new ContentValues();
                value.put("AppUpdateFlag", "0");
                value.put("AppUpdateMessage", "");
                dbHelper.update("SystemInfo", value);

                dialog.dismiss();
                CommApp commapp = (CommApp) context.getApplicationContext();
                commapp.DismissAppUpdateDialog();


                BaseActivity.monitoringTimerProcessFlag = false;
                commapp.saveToPref("PromptForBT","1");

                CommApp.isBeaconBound = false;
                CommApp.appUpdateMsgDialog = null;
            }

        });

    }  //end of constructor

    /**
     * Only an Update button is set and cancelling is off, so the dialog closes only by opening the
     * store listing; the handler matches the Update branch of the constructor taking an Activity
     * before a DatabaseHelper.
     */
    public MessageDialogSelfStart(Context context, String message, final String PackageName, final DatabaseHelper dbHelp, final Activity activity) {
        super(context);

        loadSystemName(context);

        setCancelable(false);
        setIcon(0);
        setTitle(this.title);
        setMessage(message);

        setButton("Update", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CommApp commAPP = (CommApp) context.getApplicationContext();
                commAPP.DismissAppUpdateDialog();

                String str = "https://play.google.com/store/apps/details?id=" + PackageName;

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(str));
                intent
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);

                ((Activity) activity).finish();

                CommApp.finishAllActivity_UponPlayStore_Launch();
                BaseActivity.monitoringTimerProcessFlag = false;
                commAPP.saveToPref("PromptForBT","1");
                CommApp.appUpdateMsgDialog = null;
                CommApp.isBeaconBound = false;
                commAPP.stopiBeaconManager();
            }
        });
    }//  MessageDialogSelfStart

    /**
     * Takes the default from the system_name string resource, then replaces it with
     * getSystemName() of the current BaseActivity when getActivityContext is set.
     */
    void loadSystemName(Context context)
    {
        title = context.getResources().getString(R.string.system_name);
        if(BaseActivity.getActivityContext != null)
            title = BaseActivity.getActivityContext.getSystemName();
    }

}
