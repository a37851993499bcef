/*
 * Runs on the activity's click handler shortly after the auth code page submits, and reads the
 * "status|detail" reply that sendAuthCodeToPage stored on the activity. A status of "1" starts
 * member registration with the detail plus the unique id as post data. Any other status shows the
 * detail in a non-cancelable alert titled with the system name, whose OK button only dismisses it.
 */
package com.common.activities;

import android.app.AlertDialog;

import com.velverio.patron.CommApp;

class AuthCodeClickTask implements Runnable {

    final AuthCodeWebClient client;

    AuthCodeClickTask(AuthCodeWebClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // An empty result means the script reply has not been stored (not yet received, or not a
        // string), so the task does nothing and nothing reschedules it.
        if(client.activity.authCodeResult.length()>0){
            String[] parts = client.activity.authCodeResult.split("\\|");
            String status=parts[0]; //status
            String detail=parts[1];
            if (status.equals("1")){
                // Example: detail "a=1" and uniqueId "X" give "a=1&uniqueid=X"; RegisterMember
                // sends this post data in place of a bare uniqueid request.
                String uniqueIDParam=detail + "&uniqueid=" + client.uniqueId;
                client.activity.new RegisterMember("", "", "", "", "", client.uniqueId, uniqueIDParam)
                        .execute();

            } else {
                String message=detail;

                String title= client.activity.getSystemName();

                AlertDialog.Builder builder =
                        new AlertDialog.Builder(IAgreeActivity.getActivityContext); // with current context
                builder.setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new AuthCodeDismissListener(this));

                AlertDialog dialog = builder.create(); // create alert dialog

                dialog.setCanceledOnTouchOutside(false);
                CommApp.commAlertDialog=dialog;
                CommApp.commAlertDialog.show();
            }
        }

    }
}
