/*
 * Shows a "No '<dataLabel>' data." dialog, whose dismissal finishes the activity.
 */
package com.common.activities;

class ShowNoDataMessageTask implements Runnable {

    IAgreeActivity activity;

    @Override
    public void run() {
        activity.showDialog("No '" + activity.dataLabel + "' data.", true);
    }
}
