/*
 * Wraps a PopupWindow with the same showing side effects as RXDialog. Showing hides the
 * PatronQr_UI_Service overlay button and stops its animation; on Android 6.0 and later outside
 * game view it also calls setFloatingActionButton on the current activity. dismiss closes the
 * window unless its activity is finishing or destroyed, then drops the wrapped window. Unlike
 * RXDialog, it does not restore the overlay or animation.
 */
package com.velverio.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.common.activities.BaseActivity;
import com.velverio.patron.CommApp;
import com.velverio.services.PatronQr_UI_Service;

public class RxPopupWindow {


    public PopupWindow m_PopUp_Dialog;

    Context context;
          public int _dialogTheme;


    public RxPopupWindow(Context con) {
        m_PopUp_Dialog = new PopupWindow(con);
    }

    /**
     * Builds the window around an existing layout, with the width and height in pixels or a
     * LayoutParams constant such as WRAP_CONTENT.
     */
    public RxPopupWindow(View layout, int width, int height) {
        super();
        m_PopUp_Dialog = new PopupWindow(layout, width, height);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (m_PopUp_Dialog != null)
        {
            // With a null parent nothing is shown, yet the overlay button is still hidden and its
            // animation stopped.
            if(parent != null)
                m_PopUp_Dialog.showAtLocation(parent, gravity, x, y);

            if (PatronQr_UI_Service.overlayedButton != null)
                PatronQr_UI_Service.overlayedButton.setVisibility(View.INVISIBLE);

            PatronQr_UI_Service.StopAnimation();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if(!CommApp.isGameView)
                    BaseActivity.getActivityContext.setFloatingActionButton();
            }
        }
    }

    public void setContentView(View view) {
        m_PopUp_Dialog.setContentView(view);
    }
    
    public void setBackgroundDrawable(Drawable bg) {
        m_PopUp_Dialog.setBackgroundDrawable(bg);
    }

    public void setHeight(int height) {
        m_PopUp_Dialog.setHeight(height);
    }

    public void setWidth(int width) {
        m_PopUp_Dialog.setWidth(width);
    }

    public void setTouchable(boolean touchable) {
        if (m_PopUp_Dialog != null)
            m_PopUp_Dialog.setTouchable(touchable);
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        if (m_PopUp_Dialog != null)
            m_PopUp_Dialog.setOutsideTouchable(outsideTouchable);
    }

    public boolean isShowing() {
        if (m_PopUp_Dialog != null)
            return m_PopUp_Dialog.isShowing();
        else
            return false;
    }

    public void dismiss() {
        try {
            if (m_PopUp_Dialog != null) {

                if(m_PopUp_Dialog.isShowing()) {
                    // The context field decides the guard: when it is null or not an activity the
                    // window is dismissed directly, otherwise only while the activity is alive.
                    if(context == null || ! (context instanceof Activity)) {
                        m_PopUp_Dialog.dismiss();
                    }
                    else if ((context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) // Handle leaked window: if the activity is finishing or destroyed, do not dismiss
                        m_PopUp_Dialog.dismiss();
                }

                // Dropped even when dismissal was skipped, so isShowing then returns false and
                // showAtLocation does nothing.
                m_PopUp_Dialog = null;
            }


        } catch (Exception ex) {}

    }






}
