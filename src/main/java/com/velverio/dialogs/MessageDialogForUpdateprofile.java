/*
 * Builds the same family of system AlertDialogs as MessageDialog, titled with the app's system
 * name, plus a Yes/No confirmation. The plain OK and SelfStartFlag notices clear
 * CommApp.mesgDialogForUP. The Update and Update Later prompts clear CommApp.appUpdateMsgDialog,
 * and their Update buttons open the package's Play Store page in a fresh task and finish
 * activities. None of the dialogs can be cancelled, so their buttons are the only way to close
 * them, and the Yes/No dialog touches no static state.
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

public class MessageDialogForUpdateprofile extends AlertDialog {

    /**
     * loadSystemName fills this in every constructor before setTitle reads it.
     */
    String dialogTitle = "";

    public MessageDialogForUpdateprofile(final Context context, final String msgText) {

        super(context);

        loadSystemName(context);
        this.setCancelable(false);
        this.setIcon(0);

        this.setMessage(msgText);
        this.setTitle(MessageDialogForUpdateprofile.this.dialogTitle);

        // Clears CommApp.mesgDialogForUP, not the mesgDialog field that MessageDialog uses.
        this.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                MessageDialogForUpdateprofile.this.dismiss();
                CommApp.mesgDialogForUP = null;
            }
        });
    }

    /**
     * Confirmation with Yes as the positive button and No as the negative one. Because cancel is
     * disabled, the dialog cannot be left without choosing one of them.
     */
    public MessageDialogForUpdateprofile(Context context, String msgText, final Activity activ) {

        super(context);

        loadSystemName(context);
        this.setCancelable(false);

        this.setTitle(MessageDialogForUpdateprofile.this.dialogTitle);
        this.setMessage(msgText);

        this.setButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Only closes the dialog; the caller's activity stays open.
                dialog.dismiss();

            }
        });
        this.setButton2("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Finishes the passed activity; no CommApp reference is cleared on this path.
                activ.finish();

            }
        });
    }


    /**
     * Two-button update prompt, chosen over the Update-only overload because the Activity comes
     * before the DatabaseHelper in the argument list.
     */
    public MessageDialogForUpdateprofile(final Context context, final String msgText, final String packagename, final Activity activ, final DatabaseHelper databaseHelper) {
        super(context);

        loadSystemName(context);
        this.setCancelable(false);

        this.setTitle(MessageDialogForUpdateprofile.this.dialogTitle);
        this.setMessage(msgText);
        this.setButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final CommApp RX = (CommApp) context.getApplicationContext();
                CommApp.DismissAppUpdateDialog();

                String url = "https://play.google.com/store/apps/details?id=" + packagename;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets a non-Activity context start the store page; CLEAR_TASK first
                // clears any existing task for it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);

                // Closes the passed activity and all tracked ones, clears
                // monitoringTimerProcessFlag, saves PromptForBT as "1", drops appUpdateMsgDialog
                // and stops the beacon manager.
                activ.finish();
                CommApp.finishAllActivity_UponPlayStore_Launch();
                BaseActivity.monitoringTimerProcessFlag = false;
                RX.saveToPref("PromptForBT", "1");

                CommApp.appUpdateMsgDialog = null;
                CommApp.isBeaconBound = false;
                RX.stopiBeaconManager();


            }
        });

        // The negative button writes SystemInfo before dismissing. It finishes no activity and
        // clears isBeaconBound without stopping the beacon manager.
        this.setButton2("Update Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ContentValues valueMAIN = new ContentValues();
                valueMAIN.put("AppUpdateFlag", "0");
                valueMAIN.put("AppUpdateMessage", "");
                databaseHelper.update("SystemInfo", valueMAIN);

                dialog.dismiss();
                final CommApp RX = (CommApp) context.getApplicationContext();
                CommApp.DismissAppUpdateDialog();
                BaseActivity.monitoringTimerProcessFlag = false;
                RX.saveToPref("PromptForBT", "1");
                CommApp.isBeaconBound = false;
                CommApp.appUpdateMsgDialog = null;
            }
        });
    }

    /**
     * Notice whose OK clears mesgDialogForUP before writing SelfStartFlag "0" and an empty
     * SelfStartFlagMsg to SystemInfo.
     */
    public MessageDialogForUpdateprofile(final Context context, String title, final String msgText, final DatabaseHelper databaseHelper) {
        super(context);
        this.loadSystemName(context);

        this.setCancelable(false);
        this.setIcon(0);

        this.setMessage(msgText);
        this.setTitle(MessageDialogForUpdateprofile.this.dialogTitle);

        this.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MessageDialogForUpdateprofile.this.dismiss();
                CommApp.mesgDialogForUP = null;
                ContentValues valMainFlag = new ContentValues();
                valMainFlag.put("SelfStartFlag", "0");
                valMainFlag.put("SelfStartFlagMsg", "");
                databaseHelper.update("SystemInfo", valMainFlag);

            }
        });
    }

    /**
     * Update-only variant: with no second button and cancel disabled, its Update handler is the
     * only way to close it, and it repeats the two-button prompt's Update steps.
     */
    public MessageDialogForUpdateprofile(final Context context, final String msgText, final String packagename, final DatabaseHelper databaseHelper, final Activity activ) {
        super(context);
        this.loadSystemName(context);

        this.setCancelable(false);
        this.setIcon(0);

        this.setMessage(msgText);
        this.setTitle(MessageDialogForUpdateprofile.this.dialogTitle);

        this.setButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                final CommApp RX = (CommApp) context.getApplicationContext();
                CommApp.DismissAppUpdateDialog();

                String url = "https://play.google.com/store/apps/details?id=" + packagename;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);

                activ.finish();
                CommApp.finishAllActivity_UponPlayStore_Launch();
                BaseActivity.monitoringTimerProcessFlag = false;
                RX.saveToPref("PromptForBT", "1");

                CommApp.appUpdateMsgDialog = null;
                CommApp.isBeaconBound = false;
                RX.stopiBeaconManager();

            }
        });
    }

    /**
     * Called first in every constructor so the title is ready before setTitle.
     */
    void loadSystemName(Context context) {
        // Resource name first; the active activity's system name wins when there is one
        dialogTitle = context.getResources().getString(R.string.system_name);
        if (BaseActivity.getActivityContext != null)
            dialogTitle = BaseActivity.getActivityContext.getSystemName();
    }


}
