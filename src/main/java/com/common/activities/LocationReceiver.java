/*
 * Reacts to location provider changes by restarting beacon detection once GPS or network location
 * turns on, and by clearing the started flag when both are off. onReceive keeps the broadcast
 * pending with goAsync and hands the intent to an AsyncTask whose background step does nothing, so
 * the check runs in onPostExecute on the main thread. A started flag on the application prevents a
 * restart while detection is already running.
 */
package com.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.velverio.patron.CommApp;

public class LocationReceiver extends BroadcastReceiver {
CommApp commApp;

    @Override
    public void onReceive(Context context, Intent intent) {
        commApp = (CommApp)context.getApplicationContext();
        // goAsync keeps the broadcast pending after onReceive returns; the result is finished in
        // onPostExecute.
        PendingResult result = goAsync();
        Task asyncTask = new Task(result, intent);
        asyncTask.execute();
    }

    private class Task extends AsyncTask<String, Integer, String> {
        private final PendingResult pendingResult;
        private final Intent intent;

        private Task(PendingResult pendingResult, Intent intent) {
            this.pendingResult = pendingResult;
            this.intent = intent;
        }


        @Override
        protected String doInBackground(String... strings) {

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try{
                String action=intent.getAction();
                if (action != null && action.matches(LocationManager.PROVIDERS_CHANGED_ACTION))
                {
                    boolean gpsEnabledLocal=false;
                    LocationManager locationManager = (LocationManager)commApp.getSystemService(commApp.LOCATION_SERVICE);
                    // Either provider being enabled counts as location being on.
                    gpsEnabledLocal = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager
                            .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if(gpsEnabledLocal){
                        // When detection is already running, the result is finished early and the
                        // restart is skipped.
                        if(commApp.isBeaconManagerStarted) {
                            pendingResult.finish();
                            return;
                        }

                        if(commApp.isAllPermissionsOnForBeaconDetection()){

                            // The flag is set before the restart, and the manager is stopped
                            // before init. Without all beacon permissions nothing starts and the
                            // flag stays as it was.
                            commApp.isBeaconManagerStarted=true;
                            commApp.stopiBeaconManager();
                            commApp.initBeaconManager();
                        }
                    } else {
                        commApp.isBeaconManagerStarted=false;
                    }
                }

                pendingResult.finish();
            }catch(Exception e){
                e.toString();
            }
        }
    }

}
