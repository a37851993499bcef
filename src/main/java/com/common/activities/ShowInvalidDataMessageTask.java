/*
 * Shows an "Invalid '<dataLabel>' data." dialog, whose dismissal finishes the activity.
 */
package com.common.activities;

class ShowInvalidDataMessageTask implements Runnable {

    IAgreeActivity activity;

    @Override
    public void run() {
        activity.showDialog("Invalid '" + activity.dataLabel + "' data.", true);
    }
}
