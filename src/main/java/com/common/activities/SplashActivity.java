/*
 * Starts the app: it saves the layout chosen by launch extras to preferences, builds a device
 * description, and on a worker thread runs the terminal setup command. On success that thread
 * loads terminal parameters and start-up data into CommApp and preferences. It reports back
 * through messageHandler, which opens the home screen or shows an error dialog that closes the
 * splash. The messages field is shared: the worker fills it and the handler's error case reads its
 * second entry.
 */
package com.common.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import com.velverio.api.SubSystems;
import java.util.List;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.product.util.GPSTracker;
import com.velverio.dialogs.MessageDialog;
import com.velverio.patron.CommApp;

import velverio.patron.common.R;

public class SplashActivity extends BaseActivity{
    /**
     * Static reference set in onCreate and used as the context for the home intent, the dialogs
     * and the tab text call.
     */
    public static SplashActivity getActivityContext;
    RelativeLayout progressLayout;
    CommApp commApp;
    Intent commonListIntent;
    /**
     * Result of the 802 command: entry 0 is "0" on success, and entry 1 holds the text shown on
     * failure.
     */
    String messages[];
    SharedPreferences prefs;
    PackageInfo pinfo;
    String versionCodeAndName,versionName,packageName,appName,versionWithLibVersion,deviceInfo;
    double latitude = 0.0,longitude = 0.0;
    int[] screenSize;
    GPSTracker gpsTracker;
    int  screenWidth,screenHeight;

    public void Fetch_ScrollingData() {

    }
    /**
     * Returns false for every mode.
     */
    public boolean fetch_Items(int mode) {
        boolean status = false;
        return status;
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Drops any result already queued, so leaving the splash neither opens home nor shows a
        // dialog afterwards.
        messageHandler.removeMessages(1);
        messageHandler.removeMessages(2);
        messageHandler.removeMessages(3);
        finish();
    }

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityContext=this;
        setContentView(R.layout.activity_main);

        commApp = (CommApp) getApplication();
        gpsTracker = new GPSTracker(getActivityContext);
        progressLayout = (RelativeLayout)findViewById(R.id.lay_progress);
        commonListIntent = new Intent(this,CommonListActivity.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        screenSize = screenResolution();
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];

        versionName = pinfo.versionName;
        // With version code 12, version name "3.4" and library version "1.0" this gives "12.3.4
        // 1.0", and versionCodeAndName gives "12.3.4".
        versionWithLibVersion = commApp.m_AppVersionCode + "." + versionName + " " + commApp.GetLibVersion();
        packageName = pinfo.packageName;
        versionCodeAndName = commApp.m_AppVersionCode + "." + versionName;

        appName = getResources().getString(R.string.app_name);
        // Pipe-joined device fields; model "X1", no MAC, empty phone, latitude 12.5 and longitude
        // 77.25 give "RXMEMBER|X1|0||12.5|77.25|S4".
        deviceInfo = "RXMEMBER"+"|"+getDeviceName()+"|"+getMACID()+"|"+getDevicePhoneNum()+"|"+getLatitude()+"|"+getLongitude()+"|"+getSkinType();

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivityContext);
        SharedPreferences.Editor editor = prefs.edit();

        // The "scroll" and "rhrl" extras are always read, and each later one only when the earlier
        // ones are not "1"; getStringExtra returns null for a missing extra, and equals on it
        // throws.
        if (getIntent().getStringExtra("scroll").equals("1")) {
            commApp.saveToPref("scrollinLayout", "1");
        } else {
            progressLayout.setVisibility(View.GONE);
            commApp.saveToPref("staticLayout", "");
        }
        // Only the first matching layout flag is saved, and rwcLayout is also chosen for the
        // system IDs "rwc" and "embc" when no earlier extra is "1".
        if(getIntent().getStringExtra("rhrl").equals("1")){
            commApp.saveToPref("rhrLayout", "1");
        }
        else if(getIntent().getStringExtra("eppl").equals("1")){
            commApp.saveToPref("eppLayout", "1");
        }
        else if(getIntent().getStringExtra("neppl").equals("1")){
            commApp.saveToPref("nonEppLayout", "1");
        }
        else if(getIntent().getStringExtra("rwcl").equals("1") || commApp.getAppSystemId().equals("rwc") || commApp.getAppSystemId().equals("embc")){
            commApp.saveToPref("rwcLayout", "1");
        }
        editor.commit();

        // Start-up: a bad e-mail buffer gives message 3. Otherwise the terminal setup (802) and
        // the start-up data run off the UI thread, and the 802 result picks message 1 (home) or
        // 2 (messages[1]).
        if (commApp.GetEmailBufferLength() <= 0) {
            messageHandler.sendEmptyMessage(3);
            return;
        }
        // Holds the monitoring timer and the pop-ups back until home clears it.
        commApp.saveToPref("splash", "1");
        new Thread(new Runnable() {
            @Override
            public void run() {
                commApp.m_Data = "";
                commApp.m_Data1 = "";
                messages = commApp.Perform_Command(CommApp.TRANS_NEW_TERMINAL_SETUP_802, deviceInfo);
                if (messages[0].equals("0")) {
                    CommApp.CommTermParam = commApp.getTerminlaParam();
                    CommApp.CommTermParam.ApplyTerminalParamNullCheck();
                    commApp.getAppLayout(CommApp.CommTermParam.szSystemID, editor);
                    // The names emptyPreference clears: the system name and the mobile service
                    // URLs of the beacon node sync (InitMobSvcParams, MSNodes) and of the access
                    // log and system events the monitoring timer sends.
                    commApp.saveToPref("sysName", CommApp.CommTermParam.szSystemName);
                    commApp.saveToPref("moburl", CommApp.CommTermParam.szMobSvcURL);
                    commApp.saveToPref("mobAuthAppSvcURL", CommApp.CommTermParam.szAuthAppSvcURL);
                    commApp.createDirectoresOnLoad(CommApp.CommTermParam.szStorageRoot, CommApp.CommTermParam.szSystemID);
                    commApp.performCmdDeviceAppFeatures();
                    commApp.performCmdPatronMasterData();
                    commApp.performCmdPatronWalletType();
                    commApp.getTabButtonText(getActivityContext, "0", false);
                    // The venue's sub-systems, whose pushes the app takes (CommApp.getSubSystems).
                    List<SubSystems> subSystems = getSystemsListForVenueBubbles().SubSystems;
                    // At most seven IDs are saved, as subSysId1 to subSysId7; with three
                    // sub-systems only subSysId1 to subSysId3 are written, and any higher keys
                    // keep their earlier values.
                    for (int i = 0; i < subSystems.size() && i < 7; i++)
                        commApp.saveToPref("subSysId" + (i + 1), subSystems.get(i).SID);
                }
                // Sent whether or not the setup block ran, so each start-up posts exactly one
                // result to the handler.
                messageHandler.sendEmptyMessage(messages[0].equals("0") ? 1 : 2);
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Registers this screen as CommApp's current activity; onPause here does not clear it.
        commApp.setCurrentActivity(this);
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getMACID() {
        String macid="";
        WifiManager wlanMngr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo=wlanMngr.getConnectionInfo();
        // A null MAC is sent as "0" in deviceInfo.
        macid=wifiInfo.getMacAddress();
        if(macid==null){
            macid="0";
        }
        return macid;
    }
    public String getDevicePhoneNum() {
        String mPhoneNumber = "";

        // Always empty, which leaves an empty field in deviceInfo.
        return mPhoneNumber;
    }
    public double getLatitude() {
        // Also stores the reading in the latitude field; getLongitude does the same for longitude.
        latitude = gpsTracker.getLatitude();
        return latitude;
    }
    public double getLongitude() {
        longitude = gpsTracker.getLongitude();
        return longitude;
    }

    public String getSkinType() {
        String skinType = "";
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The display metrics are read, but the result is "S4" on every device.
        skinType ="S4";
        return skinType;
    }
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage runs on the UI thread, where screens can be
     * started and dialogs shown.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // A message posted after back closed the splash opens nothing.
            if (isFinishing())
                return;
            final Intent intent;
            MessageDialog messageDialog;
            switch (message.what){
                case 1:
                    intent = new Intent(getActivityContext, HomeActivity.class);
                    // The push and beacon extras of the launch go on to the home screen.
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    overridePendingTransition( R.anim.slideinleft, R.anim.slideoutleft);
                    break;
                case 2:
                    // Any dismissal of the error dialog closes the splash, so the app cannot go on
                    // after a failed setup.
                    final MessageDialog dialog = new MessageDialog(getActivityContext,messages[1]);
                    dialog.show();
                    dialog.setOnDismissListener(new AlertDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    break;
                case 3:
                    messageDialog = new MessageDialog(getActivityContext, "Invalid Email Buffer Length");
                    messageDialog.show();
                    messageDialog.setOnDismissListener(new AlertDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                default:
                    break;
            }
        }
    };
    @Override
    public int[] screenResolution() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[] {
                metrics.widthPixels,metrics.heightPixels
        };
    }
    /**
     * Cancelling the dialog closes the splash; "Update now" opens this package's store listing
     * through ACTION_VIEW and then closes the splash.
     */
    public void showUpdateDialog(final String appName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Update Available")
                .setMessage("A new version of " + appName + " is available. Please update it now.")
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("Update now",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                String url = "https://play.google.com/store/apps/details?id="+packageName;
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                finish();
                            }
                        });
        AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
