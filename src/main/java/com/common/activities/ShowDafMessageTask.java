/*
 * Shows daf's MESSAGE through activity.showDialog; both fields must be set first, and dismissal
 * finishes the activity.
 */
package com.common.activities;

import com.velverio.patron.DAF;

class ShowDafMessageTask implements Runnable {

    DAF daf;
    IAgreeActivity activity;

    @Override
    public void run() {
        activity.showDialog(daf.MESSAGE, true);
    }
}
