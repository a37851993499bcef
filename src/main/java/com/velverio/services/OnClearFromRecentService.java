/*
 * Background service whose callbacks log their events and set CommApp.isAppBackground to false
 * when the app's task is removed or the service is destroyed. It offers no binding.
 */
package com.velverio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.velverio.patron.CommApp;

public class OnClearFromRecentService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommApp.RxCommLog("ClearFromRecentService", "Service Started");
        // START_NOT_STICKY stops the system from recreating the service after killing it, unless a
        // new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        Log.e("ClearFromRecentService", "END");

        CommApp.isAppBackground=false;

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        CommApp.RxCommLog("ClearFromRecentService", "Service Destroyed");
        CommApp.isAppBackground=false;

    }
}
