/*
 * Reacts to the Bluetooth adapter being switched on or off. Turning it on restarts the beacon
 * manager once all beacon permissions are on. Turning it off stops the manager, clears the bound
 * and started flags and resets the home screen's beacon icon. CommApp.isBeaconManagerStarted is
 * the shared state that keeps repeated STATE_ON broadcasts from restarting scanning twice.
 */
package com.common.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velverio.patron.CommApp;

import velverio.patron.common.R;

/**
 * Follows the Bluetooth adapter's state for beacon detection, as LocationReceiver does for the
 * location providers. Registered at runtime by CommApp for
 * android.bluetooth.adapter.action.STATE_CHANGED.
 */
public class BlueToothReceiver extends BroadcastReceiver {
CommApp commApp;

    @Override
    public void onReceive(Context context, Intent intent) {
        commApp = (CommApp)context.getApplicationContext();
        String action = intent.getAction();
        if (action == null || !action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
            return;

        // A missing extra yields ERROR, and TURNING_ON and TURNING_OFF match neither branch, so
        // these states change nothing.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        try{
            if (state == BluetoothAdapter.STATE_ON) {
                // Scanning is restarted once, and only when every beacon permission and the
                // location service are on. restartBeaconUponLocEnable switches the adapter off and
                // on, so its restart also arrives here.
                if(commApp.isBeaconManagerStarted)
                    return;

                // When a permission or the location service is off, the flag stays false, so a
                // later STATE_ON tries again.
                if(commApp.isAllPermissionsOnForBeaconDetection()){
                    commApp.isBeaconManagerStarted=true;
                    // stopiBeaconManager runs before initBeaconManager so a manager left over from
                    // earlier is stopped before a new one starts.
                    commApp.stopiBeaconManager();
                    commApp.initBeaconManager();
                }
            } else if (state == BluetoothAdapter.STATE_OFF) {
                // No beacon can be seen without the adapter. Clearing the flag lets the next
                // STATE_ON restart the manager.
                commApp.isBeaconManagerStarted=false;
                commApp.stopiBeaconManager();
                CommApp.isBeaconBound = false;
                if(HomeActivity.getActivityContext!=null)
                    HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.img_info);
            }
        }catch(Exception e){
            // Any exception from the CommApp calls is caught here, so the receiver always returns
            // normally.
            e.toString();
        }
    }

}
