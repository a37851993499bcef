/*
 * Tracks page loading for the auth code web view through flags on the owning IAgreeActivity, and
 * turns the page's navigations into app actions. onPageStarted clears pageLoadDone, onPageFinished
 * sets it and homeLoaded unless a navigation began mid-load, and shouldOverrideUrlLoading marks
 * such navigations. A close URL returns home; a URL with a query hands that query to the page's
 * AuthCode_Member script and schedules AuthCodeClickTask to act on the reply.
 */
package com.common.activities;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velverio.patron.CommApp;

class AuthCodeWebClient extends WebViewClient {

    final String uniqueId;
    final IAgreeActivity activity;

    AuthCodeWebClient(IAgreeActivity activity, String uniqueId) {
        super();
        this.activity = activity;
        this.uniqueId = uniqueId;
    }
    @Override
    public void onPageFinished(WebView view,String url) {
        super.onPageFinished(view, url);
        int progress = view.getProgress();
        // Only a finished load, with progress exactly 100, updates the flags; any other value
        // leaves them as they were.
        if (progress>=100)
        {
            if (progress==100){
                activity.webTouched=false;

                if (!activity.navigatedAway)
                    activity.pageLoadDone=true;


                if(activity.pageLoadDone==true && !activity.navigatedAway){
                    activity.homeLoaded=true;
                }else{
                    activity.navigatedAway=false;
                }

            }
        }
    }

    @Override
    public void onPageStarted(WebView view,String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.pageLoadDone=false;

    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView v, KeyEvent event) {
        super.shouldOverrideKeyEvent(v, event);
        return false;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A navigation that starts before the current page finished is flagged, so the next
        // onPageFinished neither marks the load done nor home loaded and instead clears the flag.
        if(activity.pageLoadDone==false) activity.navigatedAway=true;
        String[] parts;
        if (url.startsWith("buttontap://AUTHCODECLOSE")) {
            CommApp.isForAuthCodeHTMLScreen = false;
            activity.toGoHome();
        } else {
            parts = url.split("\\?");
            if (parts.length > 1) {
                activity.authCodeQuery=parts[1];
                activity.sendAuthCodeToPage(view, parts[1]);
                // The 300 ms delay gives the asynchronous script result time to land in
                // authCodeResult before AuthCodeClickTask reads it.
                activity.clickHandler.postDelayed(new AuthCodeClickTask(this), 300);
            }
        }
        activity.pageLoadDone=false;
        // Returning true stops the web view from loading any URL itself; every navigation ends
        // here.
        return true;
    }
}
