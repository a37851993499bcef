/*
 * Shows system AlertDialogs titled with the app's system name, one kind per constructor: a single
 * OK message, an Update/Update Later prompt, an OK notice that resets SelfStartFlag, and an
 * Update-only prompt. None can be cancelled, so the buttons are the only way they close, and each
 * button handler clears one static dialog reference on CommApp. The Update handlers open the
 * package's Play Store page in a fresh task, finish the given activity and every tracked one, and
 * stop the beacon manager. The two prompt constructors differ only in the order of their Activity
 * and DatabaseHelper arguments, and that order decides whether Update Later is offered.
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

public class MessageDialog extends AlertDialog {

    /**
     * loadSystemName replaces this value in every constructor before setTitle reads it.
     */
    String dialogTitle = "";

    public MessageDialog(final Context context, final String msgText) {

        super(context);

        loadSystemName(context);
        this.setCancelable(false);
        // Resource id 0 sets no icon.
        this.setIcon(0);

        this.setMessage(msgText);
        this.setTitle(MessageDialog.this.dialogTitle);

        // setButton with a label adds the positive button; its handler clears CommApp.mesgDialog
        // after dismissing.
        this.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                MessageDialog.this.dismiss();
                CommApp.mesgDialog = null;
            }
        });
    }

    /**
     * Update/Update Later prompt. Putting the Activity before the DatabaseHelper selects this
     * overload over the Update-only one. Unlike the other three constructors, it makes no icon
     * call.
     */
    public MessageDialog(final Context context, final String msgText, final String packagename, final Activity activ, final DatabaseHelper databaseHelper) {
        super(context);
        loadSystemName(context);

        this.setCancelable(false);

        this.setTitle(MessageDialog.this.dialogTitle);
        this.setMessage(msgText);
        this.setButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final CommApp RX = (CommApp) context.getApplicationContext();
                CommApp.DismissAppUpdateDialog();

                String url = "https://play.google.com/store/apps/details?id=" + packagename;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because context may not be an Activity; CLEAR_TASK clears any
                // existing task for the store activity before it starts.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);

                // After the launch, the passed activity and all tracked activities are finished,
                // monitoringTimerProcessFlag is cleared, PromptForBT is saved as "1" and the
                // beacon manager is stopped.
                activ.finish();
                CommApp.finishAllActivity_UponPlayStore_Launch();
                BaseActivity.monitoringTimerProcessFlag = false;
                RX.saveToPref("PromptForBT", "1");

                CommApp.appUpdateMsgDialog = null;
                CommApp.isBeaconBound = false;
                RX.stopiBeaconManager();


            }
        });

        // setButton2 adds the negative button. It writes SystemInfo before dismissing, and unlike
        // Update it finishes no activity and clears isBeaconBound without stopping the beacon
        // manager.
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
     * Notice whose OK clears CommApp.mesgDialog before the SystemInfo write, so the reference is
     * already null even if the update fails.
     */
    public MessageDialog(final Context context, String title, final String msgText, final DatabaseHelper databaseHelper) {
        super(context);
        this.loadSystemName(context);

        this.setCancelable(false);
        this.setIcon(0);

        this.setMessage(msgText);
        this.setTitle(MessageDialog.this.dialogTitle);

        this.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MessageDialog.this.dismiss();
                CommApp.mesgDialog = null;
                ContentValues valMainFlag = new ContentValues();
                valMainFlag.put("SelfStartFlag", "0");
                valMainFlag.put("SelfStartFlagMsg", "");
                databaseHelper.update("SystemInfo", valMainFlag);

            }
        });
    }

    /**
     * Update-only prompt: with no negative button and cancel disabled, Update is the only way out,
     * and it runs the same steps as the two-button prompt's Update.
     */
    public MessageDialog(final Context context, final String msgText, final String packagename, final DatabaseHelper databaseHelper, final Activity activ) {
        super(context);
        this.loadSystemName(context);

        this.setCancelable(false);
        this.setIcon(0);

        this.setMessage(msgText);
        this.setTitle(MessageDialog.this.dialogTitle);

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
     * Called first in each constructor so dialogTitle is set before setTitle uses it.
     */
    void loadSystemName(Context context) {
        // Resource name first; the active activity's system name wins when there is one
        dialogTitle = context.getResources().getString(R.string.system_name);
        if (BaseActivity.getActivityContext != null)
            dialogTitle = BaseActivity.getActivityContext.getSystemName();
    }

}
