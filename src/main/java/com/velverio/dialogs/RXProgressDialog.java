/*
 * Wraps a ProgressDialog so that showing it pauses the PatronQr_UI_Service animation and the
 * current activity's floating button animation, and dismissing restarts both.
 */
package com.velverio.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.common.activities.BaseActivity;
import com.velverio.services.PatronQr_UI_Service;

public class RXProgressDialog {


    public ProgressDialog m_Dialog;


    public RXProgressDialog(Context context) {
        m_Dialog = new ProgressDialog(context);
    }

    public boolean isShowing() {
        return m_Dialog.isShowing();
    }

    /**
     * Assumes BaseActivity.getActivityContext is set, since it is dereferenced without a check.
     */
    public void show() {
        m_Dialog.show();
        PatronQr_UI_Service.StopAnimation();
        BaseActivity.getActivityContext.StopFloatingActionBtnAnimation();
    }

    /**
     * Animations restart even if the dialog was not showing; unlike RXDialog the wrapped dialog is
     * kept, so it can be shown again.
     */
    public void dismiss() {
        if (m_Dialog != null && m_Dialog.isShowing())
            m_Dialog.dismiss();

        PatronQr_UI_Service.StartAnimation();
        BaseActivity.getActivityContext.StartFloatingActionBtnAnimation();
    }

    public void setMessage(String msg) {
        m_Dialog.setMessage(msg);
    }

    public void setCanceledOnTouchOutside(boolean set) {
        m_Dialog.setCanceledOnTouchOutside(set);
    }

    public void setCancelable(boolean set) {
        m_Dialog.setCancelable(set);
    }

    public void setTitle(String title) {
        m_Dialog.setTitle(title);
    }

}
