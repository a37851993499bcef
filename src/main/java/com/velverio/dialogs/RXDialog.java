/*
 * Wraps an android.app.Dialog and ties its visibility to other on-screen elements. Showing it
 * hides the PatronQr_UI_Service overlay button and stops that service's animation; on Android 6.0
 * and later it also hides the current activity's movable floating button. Dismissing reverses
 * these steps. setContentView marks two layouts as secure. dismiss drops the wrapped dialog, so
 * show and isShowing then do nothing or return false.
 */
package com.velverio.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.common.activities.BaseActivity;
import com.velverio.patron.CommApp;
import com.velverio.services.PatronQr_UI_Service;

import velverio.patron.common.R;

public class RXDialog {


    public Dialog m_PopUp_Dialog;
    public int _dialogTheme;

    public <T extends View> T findViewById(int id) {
        return m_PopUp_Dialog.findViewById(id);
    }

    public RXDialog(Context context) {
        m_PopUp_Dialog = new Dialog(context);
        
    }

    public RXDialog(Context context, int dialogTheme) {
        m_PopUp_Dialog = new Dialog(context, dialogTheme);

        
    }



    public void setContentView(int id) {
        try
        {

            // FLAG_SECURE keeps window content out of screenshots and non-secure displays; it is
            // cleared for every other layout so a reused window does not stay secure. Any
            // exception, such as getWindow returning null, is swallowed so the layout is still
            // set.
            if(id == R.layout.popup_patronqr_card_details ||
                    id == R.layout.popup_patronqr_guest )
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        } catch (Exception ex) {}

        m_PopUp_Dialog.setContentView(id);
    }

    public boolean isShowing() {
        if (m_PopUp_Dialog != null)
            return m_PopUp_Dialog.isShowing();
        else
            return false;
    }

    public void show() {
        if (m_PopUp_Dialog != null) {
            m_PopUp_Dialog.show();

            if (PatronQr_UI_Service.overlayedButton != null)
                PatronQr_UI_Service.overlayedButton.setVisibility(View.INVISIBLE);
            PatronQr_UI_Service.StopAnimation();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // getActivityContext is dereferenced without a check, so a current BaseActivity
                // must be registered whenever show runs on 6.0 or later.
                if (BaseActivity.getActivityContext._movableFloatingActionBtn != null) {
                    BaseActivity.getActivityContext._movableFloatingActionBtn.setVisibility(View.GONE);

                    // Searches the dialog's own view tree for rootFloatBtnLayout and empties it
                    // when present.
                    RelativeLayout root = (RelativeLayout) this.findViewById(R.id.rootFloatBtnLayout);
                    if(root != null)
                    {
                        root.removeAllViews();
                    }
                }

                BaseActivity.getActivityContext.StopFloatingActionBtnAnimation();
            }




        }
    }

    public void dismiss() {
        try {
            if (m_PopUp_Dialog != null) {

                if (m_PopUp_Dialog.isShowing()) {
                    // getBaseContext unwraps the dialog's context one level to reach what it was
                    // created with; when that is not an activity, dismissal goes ahead
                    // unconditionally.
                    Context dismissContext = ((ContextWrapper) m_PopUp_Dialog.getContext()).getBaseContext();
                    if (dismissContext instanceof Activity) {//Handle leaked window: if the activity is finishing or destroyed, do not dismiss
                        if (!((Activity) dismissContext).isFinishing() && !((Activity) dismissContext).isDestroyed()) {
                            m_PopUp_Dialog.dismiss();
                        }
                    } else {
                        m_PopUp_Dialog.dismiss();
                    }

                }


                // Cleared even when dismissal was skipped, and the overlay and floating button are
                // restored either way.
                m_PopUp_Dialog = null;

                if (PatronQr_UI_Service.overlayedButton != null)
                    PatronQr_UI_Service.overlayedButton.setVisibility(View.VISIBLE);

                PatronQr_UI_Service.StartAnimation();


                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // In game view the floating button is not restored, but its animation still
                    // restarts.
                    if(!CommApp.isGameView) {
                        if (BaseActivity.getActivityContext._movableFloatingActionBtn != null)
                            BaseActivity.getActivityContext.setFloatingActionButton();
                    }

                    BaseActivity.getActivityContext.StartFloatingActionBtnAnimation();
                }
            }


        } catch (Exception ex) {}

    }

    public void setCancelable(boolean set) {
        if (m_PopUp_Dialog != null)
            m_PopUp_Dialog.setCancelable(set);
    }

    public void setCanceledOnTouchOutside(boolean set) {
        if (m_PopUp_Dialog != null)
            m_PopUp_Dialog.setCanceledOnTouchOutside(set);
    }


    public Window getWindow() {
        if (m_PopUp_Dialog != null)
            return m_PopUp_Dialog.getWindow();
        return null;
    }








}
